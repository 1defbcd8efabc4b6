package app.ui.listeners2;

import galsatro.motion.cricket.fragments.ProfileFragment;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Gets the result of a follow or unfollow request, sent after the local state was already changed.
 */
public class ProfileFollowCallback implements Callback<ResponseBody> {

    public ProfileFollowCallback(ProfileFragment fragment) {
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
