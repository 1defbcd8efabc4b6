package app.ui.listeners;

import galsatro.motion.cricket.activities.SuggestionsActivity;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SuggestionsCallback implements Callback<ResponseBody> {

    public SuggestionsCallback(SuggestionsActivity activity) {
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response != null) {
            int code = response.code();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
    }
}
