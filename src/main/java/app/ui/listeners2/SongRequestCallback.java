/*
 * Retrofit callback for a single-song request that reports through the clip grid fragment's view
 * model: the song LiveData gets the loaded song, and songLoadState becomes LOADED or ERROR.
 */
package app.ui.listeners2;

import galsatro.motion.cricket.data.models.Song;
import galsatro.motion.cricket.data.models.Wrappers;
import galsatro.motion.cricket.fragments.ClipGridFragment;

import app.feed.state.LoadState;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SongRequestCallback implements Callback<Wrappers.Single<Song>> {
    public final ClipGridFragment fragment;

    public SongRequestCallback(ClipGridFragment clipGridFragment) {
        this.fragment = clipGridFragment;
    }

    @Override
    public void onFailure(Call<Wrappers.Single<Song>> call, Throwable t) {
        // Network and conversion failures set ERROR and leave the song value untouched.
        this.fragment.viewModel.songLoadState.postValue(LoadState.ERROR);
    }

    @Override
    public void onResponse(Call<Wrappers.Single<Song>> call, Response<Wrappers.Single<Song>> response) {
        if (response != null) {
            int code = response.code();
        }
        // A null response and one where isSuccessful() is false both count as ERROR.
        if (response == null || !response.isSuccessful()) {
            this.fragment.viewModel.songLoadState.postValue(LoadState.ERROR);
            return;
        }
        // body().data is the song unwrapped from its single-item wrapper; it is posted before the
        // LOADED state, and postValue allows both updates from any thread.
        this.fragment.viewModel.song.postValue(response.body().data);
        this.fragment.viewModel.songLoadState.postValue(LoadState.LOADED);
    }
}
