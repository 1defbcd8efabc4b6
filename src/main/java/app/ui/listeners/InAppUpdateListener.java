package app.ui.listeners;

import galsatro.motion.cricket.activities.MainActivity;

public final class InAppUpdateListener implements e.o.b.f.a.i.c_2 {
    public final MainActivity activity;

    @Override
    public final void a(Object t) {
        // The update flow starts only when o() returns 3; any other value does nothing.
        if (((e.o.b.f.a.a.a) t).o() == 3) {
            // Start the app update flow
            try {
                activity.appUpdateManager.e((e.o.b.f.a.a.a) t, 1/* tells the flow to update immediately */, activity, 60613);
            } catch (Exception e) {
                // ignore for now
            }
        }
    }

    public InAppUpdateListener(MainActivity activity) {
        this.activity = activity;
    }
}
