package app.ui.listeners2;

import galsatro.motion.cricket.fragments.FollowersFragment;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Neither callback changes any state; the response code is read and not acted on.
 */
public class FollowersRequestCallback implements Callback<ResponseBody> {
    public FollowersRequestCallback(FollowersFragment followersFragment) {
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response != null) {
            int code = response.code();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
    }
}
