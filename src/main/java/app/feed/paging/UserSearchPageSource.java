package app.feed.paging;

import c.s.t_2;
import c.x.y;

import app.api.ApiService;
import app.feed.paging.state.LoadState;
import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.data.models.User;
import galsatro.motion.cricket.data.models.Wrappers;

/**
 * query is final, so a changed query takes effect only in sources the factory builds afterwards.
 */
public class UserSearchPageSource extends y<Integer, User> {
    /**
     * Set to LOADING before each request and to LOADED or ERROR when it ends.
     */
    public final t_2<LoadState> state = new t_2<>(LoadState.IDLE);

    public final String query;

    public UserSearchPageSource(String query) {
        super();
        this.query = query;
    }


    // Loads the page that follows params.a.
    @Override
    public void d(d_2<Integer> params, a<Integer, User> callback) {
        state.j(LoadState.LOADING);
        // Page params.a is requested as is; params.a must not be null, since it is unboxed for the
        // +1.
        MainApplication.services.a(ApiService.class).searchUsers(query, params.a).a0(new t.f_2<Wrappers.Paginated<User>>() {
            @Override
            public void b(t.d_2<Wrappers.Paginated<User>> call, t.y<Wrappers.Paginated<User>> response) {
                if (response.a()) {
                    Wrappers.Paginated<User> res = response.b;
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
        MainApplication.services.a(ApiService.class).searchUsers(query, 1).a0(new t.f_2<Wrappers.Paginated<User>>() {
            @Override
            public void b(t.d_2<Wrappers.Paginated<User>> call, t.y<Wrappers.Paginated<User>> response) {
                if (response.a()) {
                    Wrappers.Paginated<User> res = response.b;
                    // Hands on 2 with no previous key: pages run 1, 2, 3 forward only.
                    callback.a(res.data, null, 2);
                    state.j(LoadState.LOADED);
                } else {
                    state.j(LoadState.ERROR);
                }
            }

            // A Throwable sets ERROR and leaves the callback uncalled.
            @Override
            public void a(t.d_2<Wrappers.Paginated<User>> call, Throwable t) {
                state.j(LoadState.ERROR);
            }
        });
    }

    public static class UserSearchPageSourceFactory extends c.x.d_2.b_2<Integer, User> {
        public t_2<UserSearchPageSource> sourceLiveData = new t_2<>();
        public String query;

        public UserSearchPageSourceFactory(String query) {
            super();
            this.query = query;
        }


        @Override
        public c.x.d_2<Integer, User> a() {
            // Reads query at build time, so each source keeps the factory's value from that
            // moment.
            UserSearchPageSource source = new UserSearchPageSource(query);
            sourceLiveData.j(source);
            return source;
        }
    }
}
