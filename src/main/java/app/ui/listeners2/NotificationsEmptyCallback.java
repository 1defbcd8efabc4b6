/*
 * Retrofit callback for a notifications request that changes nothing in the UI, whether the
 * request fails or succeeds. The fragment given to the constructor is not stored.
 */
package app.ui.listeners2;

import galsatro.motion.cricket.fragments.NotificationsFragment;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationsEmptyCallback implements Callback<ResponseBody> {

    public NotificationsEmptyCallback(NotificationsFragment fragment) {}

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {

    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response != null) {
            int statusCode = response.code();
        }
    }

}
