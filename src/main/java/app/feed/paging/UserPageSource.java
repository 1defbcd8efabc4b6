package app.feed.paging;

import android.annotation.SuppressLint;

import c.s.t_2;
import c.x.y;

import app.api.ApiService;
import app.feed.paging.state.LoadState;
import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.data.models.User;
import galsatro.motion.cricket.data.models.Wrappers;

/**
 * Keys are 1-based page numbers; the first load hands on 2, and each later load hands on its key
 * plus one.
 */
@SuppressLint("LongLogTag")
public class UserPageSource extends y<Integer, User> {
    /**
     * One field across all loads of this source: LOADING while a request runs, then LOADED or
     * ERROR.
     */
    public final t_2<LoadState> state = new t_2<>(LoadState.IDLE);


    // Loads the page that follows params.a.
    @Override
    public void d(d_2<Integer> params, a<Integer, User> callback) {
        state.j(LoadState.LOADING);
        // params.a must not be null: it is unboxed for the +1 in the success branch.
        MainApplication.services.a(ApiService.class).getSuggestedUsers(params.a).a0(new t.f_2<Wrappers.Paginated<User>>() {
            @Override
            public void b(t.d_2<Wrappers.Paginated<User>> call, t.y<Wrappers.Paginated<User>> response) {
                if (response.a()) {
                    Wrappers.Paginated<User> res = response.b;
                    // Key 5 fetches page 5 and hands on 6.
                    callback.a(res.data, params.a + 1);
                    state.j(LoadState.LOADED);
                } else {
                    state.j(LoadState.ERROR);
                }
            }

            @Override
            public void a(t.d_2<Wrappers.Paginated<User>> call, Throwable t) {
                state.j(LoadState.ERROR);
            }
        });
    }

    // Earlier pages are never loaded.
    @Override
    public void e(d_2<Integer> params, a<Integer, User> callback) {
    }

    // Loads the first page.
    @Override
    public void f(c_2<Integer> params, b_2<Integer, User> callback) {
        state.j(LoadState.LOADING);
        MainApplication.services.a(ApiService.class).getSuggestedUsers(1).a0(new t.f_2<Wrappers.Paginated<User>>() {
            @Override
            public void b(t.d_2<Wrappers.Paginated<User>> call, t.y<Wrappers.Paginated<User>> response) {
                if (response.a()) {
                    Wrappers.Paginated<User> res = response.b;
                    // A null previous key means nothing loads before page 1.
                    callback.a(res.data, null, 2);
                    state.j(LoadState.LOADED);
                } else {
                    state.j(LoadState.ERROR);
                }
            }

            @Override
            public void a(t.d_2<Wrappers.Paginated<User>> call, Throwable t) {
                state.j(LoadState.ERROR);
            }
        });
    }

    public static class UserPageSourceFactory extends c.x.d_2.b_2<Integer, User> {
        public t_2<UserPageSource> sourceLiveData = new t_2<>();

        public UserPageSourceFactory() {
            super();
        }


        @Override
        public c.x.d_2<Integer, User> a() {
            // A new source per call, passed to sourceLiveData before it is returned.
            UserPageSource source = new UserPageSource();
            sourceLiveData.j(source);
            return source;
        }
    }
}
