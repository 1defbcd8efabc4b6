package app.ui.listeners2;

import galsatro.motion.cricket.fragments.ProfileFragment;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Gets the result of a follow or unfollow request, sent after the local state was already changed.
 * A refused or failed request turns that change back.
 */
public class ProfileFollowCallback implements Callback<ResponseBody> {
    public final ProfileFragment fragment;

    public ProfileFollowCallback(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response != null) {
            int code = response.code();
        }
        if (!response.isSuccessful()) {
            onFailure(call, null);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        fragment.flipFollow(fragment.viewModel.user.getValue());
    }
}
