package app.ui.listeners;

import galsatro.motion.cricket.activities.SplashActivity;
import galsatro.motion.cricket.data.models.User;
import galsatro.motion.cricket.data.models.Wrappers;

import t.d_2;
import t.f_2;
import t.y;

/**
 * Routes the splash screen once the user request ends.
 */
public class UserFetchCallback implements f_2<Wrappers.Single<User>> {
    public final SplashActivity activity;

    public UserFetchCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(d_2<Wrappers.Single<User>> call, y<Wrappers.Single<User>> response) {
        final int statusCode = response != null ? response.a.u : 0;
        // user is null when the response is null or a() is false.
        final User user = response != null && response.a() ? response.b.data : null;
        this.activity.routeToNextScreen(user);
    }

    @Override
    public void a(d_2<Wrappers.Single<User>> call, Throwable error) {
        // A failure routes the same way as a response with no user.
        this.activity.routeToNextScreen(null);
    }
}
