package app.feed.paging;

import android.annotation.SuppressLint;

import c.s.t_2;
import c.x.y;

import app.api.ApiService;
import app.feed.state.LoadState;
import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.data.models.User;
import galsatro.motion.cricket.data.models.Wrappers;

@SuppressLint("LongLogTag")
public class UserSource extends y<Integer, User> {

    public final int userId;
    public final boolean followingOnly;

    public final t_2<LoadState> loadState;

    public UserSource(int userId, boolean followingOnly) {
        loadState = new t_2<>(LoadState.IDLE);
        this.userId = userId;
        this.followingOnly = followingOnly;
    }

    public static class UserSourceFactory extends c.x.d_2.b_2<Integer, User> {

        public final int userId;
        public final boolean followingOnly;

        public t_2<UserSource> source;

        public UserSourceFactory(int userId, boolean followingOnly) {
            source = new t_2<>();
            this.userId = userId;
            this.followingOnly = followingOnly;
        }

        @Override
        public c.x.d_2<Integer, User> a() {
            // Each new source copies the factory's userId and followingOnly, so a rebuilt source
            // reads the same list.
            UserSource source = new UserSource(userId, followingOnly);
            this.source.j(source);
            return source;
        }
    }

    // Loads page params.a and passes params.a + 1 on as the next key.
    @Override
    public void d(y.d_2<Integer> params, final y.a<Integer, User> callback) {
        // LOADING is set before the request is sent, and each outcome below moves it to LOADED or
        // ERROR.
        loadState.j(LoadState.LOADING);

        MainApplication.container.get(ApiService.class).getFollowers(userId, followingOnly, params.a)
                .a0(new t.f_2<Wrappers.Paginated<User>>() {

                    @Override
                    public void b(t.d_2<Wrappers.Paginated<User>> call, t.y<Wrappers.Paginated<User>> response) {
                        int code = response.a.u;
                        if (response.a()) {
                            Wrappers.Collection<User> body = response.b;
                            // The next key comes from params.a, not from the response body.
                            // Loading page 2 passes 3 on whatever the reply holds.
                            callback.a(body.data, params.a + 1);
                            loadState.j(LoadState.LOADED);
                        } else {
                            // callback is not called for a failed response; loadState alone
                            // records it.
                            loadState.j(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void a(t.d_2<Wrappers.Paginated<User>> call, Throwable t) {
                        loadState.j(LoadState.ERROR);
                    }
                });
    }

    @Override
    public void e(y.d_2<Integer> params, y.a<Integer, User> callback) {
        // Earlier pages are never loaded.
    }

    // Loads the first page and passes 2 on as the next key.
    @Override
    public void f(y.c_2<Integer> params, final y.b_2<Integer, User> callback) {
        loadState.j(LoadState.LOADING);

        MainApplication.container.get(ApiService.class).getFollowers(userId, followingOnly, 1)
                .a0(new t.f_2<Wrappers.Paginated<User>>() {

                    @Override
                    public void b(t.d_2<Wrappers.Paginated<User>> call, t.y<Wrappers.Paginated<User>> response) {
                        int code = response.a.u;
                        if (response.a()) {
                            Wrappers.Collection<User> body = response.b;
                            // Page 1 goes out with null as the previous key, matching e, which
                            // loads nothing earlier.
                            callback.a(body.data, null, 2);
                            loadState.j(LoadState.LOADED);
                        } else {
                            loadState.j(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void a(t.d_2<Wrappers.Paginated<User>> call, Throwable t) {
                        loadState.j(LoadState.ERROR);
                    }
                });
    };
}
