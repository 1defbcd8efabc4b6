package app.feed.paging;

import android.annotation.SuppressLint;

import c.s.t_2;
import c.x.y;

import app.api.ApiService;
import app.feed.state.LoadState;
import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.data.models.ClipSection;
import galsatro.motion.cricket.data.models.Wrappers;

@SuppressLint("LongLogTag")
public class ClipSectionSource extends y<Integer, ClipSection> {

    public final t_2<LoadState> loadState;

    public ClipSectionSource() {
        // Each instance starts at IDLE and holds its own state, so a new source from the factory
        // starts over at IDLE.
        loadState = new t_2<>(LoadState.IDLE);
    }

    public static class ClipSectionSourceFactory extends c.x.d_2.b_2<Integer, ClipSection> {

        public t_2<ClipSectionSource> source;

        public ClipSectionSourceFactory() {
            source = new t_2<>();
        }

        @Override
        public c.x.d_2<Integer, ClipSection> a() {
            ClipSectionSource source = new ClipSectionSource();
            // Each call builds a fresh source and hands it to `source`, so the factory's holder
            // refers to each new instance in turn.
            this.source.j(source);
            return source;
        }
    }

    // Loads page params.a and passes params.a + 1 on as the next key.
    @Override
    public void d(y.d_2<Integer> params, final y.a<Integer, ClipSection> callback) {
        loadState.j(LoadState.LOADING);

        // The first argument is null for every page, initial or later.
        MainApplication.container.get(ApiService.class).searchClipSections(null, params.a)
                .a0(new t.f_2<Wrappers.Paginated<ClipSection>>() {

                    @Override
                    public void b(t.d_2<Wrappers.Paginated<ClipSection>> call, t.y<Wrappers.Paginated<ClipSection>> response) {
                        int code = response.a.u;
                        if (response.a()) {
                            Wrappers.Collection<ClipSection> body = response.b;
                            callback.a(body.data, params.a + 1);
                            loadState.j(LoadState.LOADED);
                        } else {
                            // callback is not called on this path; only loadState records the
                            // failed response.
                            loadState.j(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void a(t.d_2<Wrappers.Paginated<ClipSection>> call, Throwable t) {
                        loadState.j(LoadState.ERROR);
                    }
                });
    }

    @Override
    public void e(y.d_2<Integer> params, y.a<Integer, ClipSection> callback) {
        // Earlier pages are never loaded.
    }

    // Loads the first page and passes 2 on as the next key.
    @Override
    public void f(y.c_2<Integer> params, final y.b_2<Integer, ClipSection> callback) {
        loadState.j(LoadState.LOADING);

        MainApplication.container.get(ApiService.class).searchClipSections(null, 1)
                .a0(new t.f_2<Wrappers.Paginated<ClipSection>>() {

                    @Override
                    public void b(t.d_2<Wrappers.Paginated<ClipSection>> call, t.y<Wrappers.Paginated<ClipSection>> response) {
                        int code = response.a.u;
                        if (response.a()) {
                            Wrappers.Collection<ClipSection> body = response.b;
                            // A null previous key matches e, which never loads earlier pages.
                            callback.a(body.data, null, 2);
                            loadState.j(LoadState.LOADED);
                        } else {
                            loadState.j(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void a(t.d_2<Wrappers.Paginated<ClipSection>> call, Throwable t) {
                        loadState.j(LoadState.ERROR);
                    }
                });
    };
}
