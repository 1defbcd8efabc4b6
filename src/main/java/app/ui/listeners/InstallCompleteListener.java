package app.ui.listeners;

import com.google.android.play.core.install.InstallState;

import galsatro.motion.cricket.activities.MainActivity;

public final class InstallCompleteListener implements e.o.b.f.a.f.a {

    public final MainActivity activity;

    public InstallCompleteListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object o) {
        InstallState installState = (InstallState) o;
        // Acts only when c() returns 11. Every other install state is ignored here.
        if (installState.c() == 11) {
            activity.appUpdateManager.a();
        }
    }
}
