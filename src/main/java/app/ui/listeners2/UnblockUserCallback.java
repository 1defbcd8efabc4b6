/*
 * Completes an unblock request for a profile user. A successful response clears the user's
 * blocking flag, posts the same user object back to the profile view model so its observers see
 * the change, and asks the fragment to refresh. Failures and unsuccessful responses leave the
 * profile unchanged.
 */
package app.ui.listeners2;

import galsatro.motion.cricket.data.models.User;
import galsatro.motion.cricket.fragments.ProfileFragment;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UnblockUserCallback implements Callback<ResponseBody> {
    public final ProfileFragment fragment;
    public final User user;

    public UnblockUserCallback(ProfileFragment fragment, User user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response != null) {
            int code = response.code();
        }

        if (response != null && response.isSuccessful()) {
            user.blocking = false;
            // postValue hands the update to the main thread, so observers receive it later rather
            // than during this call.
            fragment.viewModel.user.postValue(user);
            fragment.refresh();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable error) {

    }
}
