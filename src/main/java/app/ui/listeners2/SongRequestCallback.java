package app.ui.listeners2;

import galsatro.motion.cricket.data.models.Song;
import galsatro.motion.cricket.data.models.Wrappers;
import galsatro.motion.cricket.fragments.ClipGridFragment;

import app.data.LoadState;

/**
 * Feeds a single-song request into the fragment's view model as songs plus a load state.
 */
public class SongRequestCallback implements t.f_2<Wrappers.Single<Song>> {
    public final ClipGridFragment fragment;

    public SongRequestCallback(ClipGridFragment clipGridFragment) {
        this.fragment = clipGridFragment;
    }

    @Override
    public void a(t.d_2<Wrappers.Single<Song>> call, Throwable th) {
        // Any thrown failure ends in ERROR, and songs are left untouched.
        this.fragment.viewModel.loadState.j(LoadState.ERROR);
    }

    @Override
    public void b(t.d_2<Wrappers.Single<Song>> call, t.y<Wrappers.Single<Song>> response) {
        if (response != null) {
            int code = response.a.u;
        }
        // A null response and one where a() is false both count as ERROR.
        if (response == null || !response.a()) {
            this.fragment.viewModel.loadState.j(LoadState.ERROR);
            return;
        }
        // Songs are set before LOADED, so the state never reports LOADED without this song.
        this.fragment.viewModel.songs.j(response.b.data);
        this.fragment.viewModel.loadState.j(LoadState.LOADED);
    }
}
