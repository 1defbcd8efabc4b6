package app.ui.listeners2;

import galsatro.motion.cricket.data.models.User;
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

    /**
     * The same flip as FollowClickListener's: the count first, from the followed state it undoes.
     */
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        User user = fragment.viewModel.user.getValue();
        user.followersCount = user.followed() ? user.followersCount - 1 : user.followersCount + 1;
        user.followed(!user.followed());
        fragment.viewModel.user.postValue(user);
    }
}
