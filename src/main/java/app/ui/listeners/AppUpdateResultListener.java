package app.ui.listeners;

import galsatro.motion.cricket.activities.MainActivity;

public final class AppUpdateResultListener implements e.o.b.f.a.i.c_2 {

    public final MainActivity activity;

    public AppUpdateResultListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object o) {
        e.o.b.f.a.a.a updateInfo = (e.o.b.f.a.a.a) o;
        // The update is only started when o() returns 2 and j(...) is non-null. Any exception
        // while starting it is swallowed.
        if (updateInfo.o() == 2
                && updateInfo.j(e.o.b.f.a.a.c_2.c(0)) != null
        ) {
            try {
                activity.appUpdateManager
                        .e(updateInfo, 0, activity, 60613);
            } catch (Exception ignored) {
            }
        }
    }
}
