package app.ui.listeners;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.IOException;

import galsatro.motion.cricket.MainApplication;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps the id the server gave this device ({"data": {"id": ...}}) and when its push token was
 * last sent. A failure leaves both as they were, so the token is sent again next time.
 */
public final class DeviceSyncCallback implements Callback<ResponseBody> {

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (!response.isSuccessful()) {
            return;
        }
        try {
            JsonNode device = MainApplication.container.get(ObjectMapper.class).readTree(response.body().string()).path("data");
            Prefs.getPreferences().edit().putInt("device_id", device.path("id").asInt()).apply();
            Prefs.putLong("fcm_token_synced_at", System.currentTimeMillis());
        } catch (IOException ignored) {
            // Sent again next time.
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
    }
}
