package app.feed.paging;

import c.s.t_2;
import c.x.y;

import app.api.ApiService;
import app.feed.state.LoadState;
import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.data.models.Notification;
import galsatro.motion.cricket.data.models.Wrappers;

/**
 * No filter parameters. Every request carries only the page number, starting from 1.
 */
public class NotificationSource extends y<Integer, Notification> {

    public final t_2<LoadState> loadState;

    public NotificationSource() {
        loadState = new t_2<>(LoadState.IDLE);
    }

    public static class NotificationSourceFactory extends c.x.d_2.b_2<Integer, Notification> {

        public t_2<NotificationSource> source;

        public NotificationSourceFactory() {
            source = new t_2<>();
        }

        @Override
        public c.x.d_2<Integer, Notification> a() {
            // The factory holds nothing but `source`, so every source it builds starts out the
            // same, at IDLE.
            NotificationSource source = new NotificationSource();
            this.source.j(source);
            return source;
        }
    }


    // Loads page params.a and passes params.a + 1 on as the next key.
    @Override
    public void d(y.d_2<Integer> params, final y.a<Integer, Notification> callback) {
        // LOADING is set before the request is sent, and each outcome below moves it to LOADED or
        // ERROR.
        loadState.j(LoadState.LOADING);

        MainApplication.container.get(ApiService.class).getNotifications(params.a)
                .a0(new t.f_2<Wrappers.Paginated<Notification>>() {

                    @Override
                    public void b(t.d_2<Wrappers.Paginated<Notification>> call, t.y<Wrappers.Paginated<Notification>> response) {
                        int code = response.a.u;
                        if (response.a()) {
                            Wrappers.Collection<Notification> body = response.b;
                            // The next key depends only on params.a. Loading page 3 passes 4 on,
                            // whatever the reply holds.
                            callback.a(body.data, params.a + 1);
                            loadState.j(LoadState.LOADED);
                        } else {
                            // callback is not called for a failed response, so no items arrive for
                            // this key.
                            loadState.j(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void a(t.d_2<Wrappers.Paginated<Notification>> call, Throwable t) {
                        loadState.j(LoadState.ERROR);
                    }
                });
    }

    @Override
    public void e(y.d_2<Integer> params, y.a<Integer, Notification> callback) {
        // Earlier pages are never loaded.
    }

    // Loads the first page and passes 2 on as the next key.
    @Override
    public void f(y.c_2<Integer> params, final y.b_2<Integer, Notification> callback) {
        loadState.j(LoadState.LOADING);

        MainApplication.container.get(ApiService.class).getNotifications(1)
                .a0(new t.f_2<Wrappers.Paginated<Notification>>() {

                    @Override
                    public void b(t.d_2<Wrappers.Paginated<Notification>> call, t.y<Wrappers.Paginated<Notification>> response) {
                        int code = response.a.u;
                        if (response.a()) {
                            Wrappers.Collection<Notification> body = response.b;
                            // A null previous key matches e, which loads nothing before page 1.
                            callback.a(body.data, null, 2);
                            loadState.j(LoadState.LOADED);
                        } else {
                            loadState.j(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void a(t.d_2<Wrappers.Paginated<Notification>> call, Throwable t) {
                        loadState.j(LoadState.ERROR);
                    }
                });
    };
}
