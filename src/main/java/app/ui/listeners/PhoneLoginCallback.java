package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.PhoneLoginServerActivity;
import galsatro.motion.cricket.data.models.Token;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the server's token reply. The dialog is closed on every outcome.
 */
public class PhoneLoginCallback implements Callback<Token> {
    public final PhoneLoginServerActivity activity;
    public final e.s.a.e_2 progressDialog;

    public PhoneLoginCallback(PhoneLoginServerActivity activity, e.s.a.e_2 dialog) {
        this.activity = activity;
        this.progressDialog = dialog;
    }

    @Override
    public void onFailure(Call<Token> call, Throwable throwable) {
        Toast.makeText(activity, R.string.error_internet, Toast.LENGTH_SHORT).show();
        this.progressDialog.a();
    }

    @Override
    public void onResponse(Call<Token> call, Response<Token> response) {
        // Closing first means every branch below, including a null response, leaves no dialog
        // open.
        this.progressDialog.a();
        if (response != null) {
            if (response.a()) {
                Intent intent = new Intent();
                intent.putExtra("token", response.b);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else if (response.a.u == 422) {
                try {
                    PhoneLoginServerActivity.showValidationErrors(activity, new JSONObject(response.c.j()));
                } catch (Exception ignored) {
                }
            } else {
                Toast.makeText(activity, R.string.error_server, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
