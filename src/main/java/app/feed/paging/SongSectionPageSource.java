package app.feed.paging;

import android.annotation.SuppressLint;

import c.s.t_2;
import c.x.y;

import app.api.ApiService;
import app.feed.paging.state.LoadState;
import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.data.models.SongSection;
import galsatro.motion.cricket.data.models.Wrappers;

/**
 * Same 1-based keys as the other sources: page 1 first with 2 handed on, then key n requests page
 * n and hands on n + 1.
 */
@SuppressLint("LongLogTag")
public class SongSectionPageSource extends y<Integer, SongSection> {
    /**
     * LOADING is set before each request; LOADED follows only after the callback has been given
     * the data.
     */
    public final t_2<LoadState> state = new t_2<>(LoadState.IDLE);


    // Loads the page that follows params.a.
    @Override
    public void d(d_2<Integer> params, a<Integer, SongSection> callback) {
        state.j(LoadState.LOADING);
        // The first argument is always null here, for every page.
        MainApplication.services.a(ApiService.class).searchSongSections(null, params.a).a0(new t.f_2<Wrappers.Paginated<SongSection>>() {
            @Override
            public void b(t.d_2<Wrappers.Paginated<SongSection>> call, t.y<Wrappers.Paginated<SongSection>> response) {
                if (response.a()) {
                    Wrappers.Paginated<SongSection> res = response.b;
                    callback.a(res.data, params.a + 1);
                    state.j(LoadState.LOADED);
                } else {
                    // A non-success response sets ERROR without calling the callback.
                    state.j(LoadState.ERROR);
                }
            }

            @Override
            public void a(t.d_2<Wrappers.Paginated<SongSection>> call, Throwable t) {
                state.j(LoadState.ERROR);
            }
        });
    }

    // Earlier pages are never loaded.
    @Override
    public void e(d_2<Integer> params, a<Integer, SongSection> callback) {
    }

    // Loads the first page.
    @Override
    public void f(c_2<Integer> params, b_2<Integer, SongSection> callback) {
        state.j(LoadState.LOADING);
        MainApplication.services.a(ApiService.class).searchSongSections(null, 1).a0(new t.f_2<Wrappers.Paginated<SongSection>>() {
            @Override
            public void b(t.d_2<Wrappers.Paginated<SongSection>> call, t.y<Wrappers.Paginated<SongSection>> response) {
                if (response.a()) {
                    Wrappers.Paginated<SongSection> res = response.b;
                    // No previous key is given, so only later pages follow the first.
                    callback.a(res.data, null, 2);
                    state.j(LoadState.LOADED);
                } else {
                    state.j(LoadState.ERROR);
                }
            }

            @Override
            public void a(t.d_2<Wrappers.Paginated<SongSection>> call, Throwable t) {
                state.j(LoadState.ERROR);
            }
        });
    }

    public static class SongSectionPageSourceFactory extends c.x.d_2.b_2<Integer, SongSection> {
        public t_2<SongSectionPageSource> sourceLiveData = new t_2<>();

        public SongSectionPageSourceFactory() {
            super();
        }


        @Override
        public c.x.d_2<Integer, SongSection> a() {
            // A fresh source per call; this factory keeps no arguments.
            SongSectionPageSource source = new SongSectionPageSource();
            sourceLiveData.j(source);
            return source;
        }
    }
}
