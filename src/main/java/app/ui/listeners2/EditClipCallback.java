/*
 * Retrofit callback for a request that returns one wrapped Clip for EditClipFragment. It reports
 * the outcome through the fragment's view model. On success it stores the clip and then sets
 * status to LOADED. On a network failure or an unsuccessful response it sets status to ERROR.
 */
package app.ui.listeners2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.feed.state.LoadState;

import galsatro.motion.cricket.data.models.Clip;
import galsatro.motion.cricket.data.models.Wrappers;
import galsatro.motion.cricket.fragments.EditClipFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditClipCallback implements Callback<Wrappers.Single<Clip>> {
    public final EditClipFragment fragment;

    public EditClipCallback(EditClipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(@NonNull Call<Wrappers.Single<Clip>> call, @NonNull Throwable t) {
        // A failure before any response arrives leaves the stored clip as it was; only status
        // changes.
        fragment.viewModel.status.setValue(LoadState.ERROR);
    }

    @Override
    public void onResponse(@NonNull Call<Wrappers.Single<Clip>> call, @Nullable Response<Wrappers.Single<Clip>> response) {
        if (response != null) {
            int code = response.code();
        }
        // Only a non-null response that passes response.isSuccessful() counts as success. Everything else, a
        // null response included, ends in ERROR.
        if (response != null && response.isSuccessful()) {
            // The Clip is unwrapped from the Single wrapper's data field; a successful response is
            // expected to carry that body.
            Clip body = response.body().data;
            // clip is set before status, so an observer reacting to LOADED already finds the new
            // clip in the view model.
            fragment.viewModel.clip.setValue(body);
            fragment.viewModel.status.setValue(LoadState.LOADED);
        } else {
            fragment.viewModel.status.setValue(LoadState.ERROR);
        }
    }

}
