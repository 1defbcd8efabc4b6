package app.feed.paging;

import android.annotation.SuppressLint;

import c.s.t_2;
import c.x.y;

import app.api.ApiService;
import app.feed.paging.state.LoadState;
import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.data.models.Thread;
import galsatro.motion.cricket.data.models.Wrappers;

/**
 * Pages are keyed by number from 1; a next key is handed on only on success, so an error yields no
 * further key from that request.
 */
@SuppressLint("LongLogTag")
public class ThreadPageSource extends y<Integer, Thread> {
    /**
     * LOADED is set after the callback; ERROR is set on both the non-success and the failure path.
     */
    public final t_2<LoadState> state = new t_2<>(LoadState.IDLE);


    // Loads the page that follows params.a.
    @Override
    public void d(d_2<Integer> params, a<Integer, Thread> callback) {
        state.j(LoadState.LOADING);
        MainApplication.services.a(ApiService.class).getThreads(params.a).a0(new t.f_2<Wrappers.Paginated<Thread>>() {
            @Override
            public void b(t.d_2<Wrappers.Paginated<Thread>> call, t.y<Wrappers.Paginated<Thread>> response) {
                if (response.a()) {
                    Wrappers.Paginated<Thread> res = response.b;
                    // Hands on params.a + 1, e.g. page 2 hands on 3.
                    callback.a(res.data, params.a + 1);
                    state.j(LoadState.LOADED);
                } else {
                    state.j(LoadState.ERROR);
                }
            }

            @Override
            public void a(t.d_2<Wrappers.Paginated<Thread>> call, Throwable t) {
                state.j(LoadState.ERROR);
            }
        });
    }

    // Earlier pages are never loaded.
    @Override
    public void e(d_2<Integer> params, a<Integer, Thread> callback) {
    }

    // Loads the first page.
    @Override
    public void f(c_2<Integer> params, b_2<Integer, Thread> callback) {
        state.j(LoadState.LOADING);
        MainApplication.services.a(ApiService.class).getThreads(1).a0(new t.f_2<Wrappers.Paginated<Thread>>() {
            @Override
            public void b(t.d_2<Wrappers.Paginated<Thread>> call, t.y<Wrappers.Paginated<Thread>> response) {
                if (response.a()) {
                    Wrappers.Paginated<Thread> res = response.b;
                    // Page 1 is requested with a fixed 1 and hands on 2, matching the +1 rule for
                    // later pages.
                    callback.a(res.data, null, 2);
                    state.j(LoadState.LOADED);
                } else {
                    state.j(LoadState.ERROR);
                }
            }

            @Override
            public void a(t.d_2<Wrappers.Paginated<Thread>> call, Throwable t) {
                state.j(LoadState.ERROR);
            }
        });
    }

    public static class ThreadPageSourceFactory extends c.x.d_2.b_2<Integer, Thread> {
        public t_2<ThreadPageSource> sourceLiveData = new t_2<>();

        public ThreadPageSourceFactory() {
            super();
        }


        @Override
        public c.x.d_2<Integer, Thread> a() {
            // Each call yields a fresh source with its own IDLE state, also passed to
            // sourceLiveData.
            ThreadPageSource source = new ThreadPageSource();
            sourceLiveData.j(source);
            return source;
        }
    }
}
