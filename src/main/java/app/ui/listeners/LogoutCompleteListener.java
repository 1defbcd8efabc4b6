package app.ui.listeners;

import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.data.dbs.ClientDatabase;
import galsatro.motion.cricket.data.models.Clip;
import galsatro.motion.cricket.data.models.User;

import e.o.b.d.o.f_2;
import e.o.b.d.o.l_2;
import e.s.a.e_2;
import e.s.a.g_2;

public final class LogoutCompleteListener implements f_2 {
    public final MainActivity activity;
    public final e_2 dialog;

    public LogoutCompleteListener(final MainActivity activity, final e_2 dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Runs whatever the task's outcome, because task is never read.
     */
    @Override
    public final void onComplete(final l_2 task) {
        if (this.dialog.b())
            this.dialog.a();
        // Each of these keys goes to g_2.H.
        g_2.H("clip_seen_until");
        g_2.H("device_id");
        g_2.H("fcm_token_synced_at");
        g_2.H("launch_count");
        g_2.H("preferred_languages");
        g_2.H("promotions_seen_until");
        g_2.H("server_token");
        // The app restarts only after the keys, the cache table and the in-memory liked and
        // followed sets are all cleared.
        MainApplication.container.get(ClientDatabase.class).cacheDao().clearAll();
        Clip.LIKED.clear();
        User.FOLLOWING.clear();
        this.activity.restartApp(null, null);
    }
}
