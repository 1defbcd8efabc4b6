package app.ui.listeners2;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import galsatro.motion.cricket.fragments.MusicNotesFragment;

/**
 * Gets the result of a follow or unfollow of the clip's author, sent after the local state was
 * already changed; a refused or failed request turns that change back.
 */
public class ClipAuthorFollowCallback implements Callback<okhttp3.ResponseBody> {
    public final MusicNotesFragment fragment;

    public ClipAuthorFollowCallback(MusicNotesFragment fragment) {
        this.fragment = fragment;
    }

    @Override // retrofit2.Callback
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        fragment.viewModel.user.followed(!fragment.viewModel.user.followed());
        fragment.updateFollow();
    }

    @Override // retrofit2.Callback
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response != null) {
            // The status code is read but not used.
            response.raw().code();
        }
        if (!response.isSuccessful()) {
            onFailure(call, null);
        }
    }
}
