/*
 * Runs when the logout task completes and does not check whether it succeeded. It hides the
 * progress dialog, deletes stored preference keys, empties the cache table and the in-memory liked
 * and followed sets, and then restarts the app.
 */
package app.ui.listeners;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.pixplicity.easyprefs.library.Prefs;

import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.data.dbs.ClientDatabase;
import galsatro.motion.cricket.data.models.Clip;
import galsatro.motion.cricket.data.models.User;

public final class LogoutCompleteListener implements OnCompleteListener {
    public final MainActivity activity;
    public final KProgressHUD dialog;

    public LogoutCompleteListener(final MainActivity activity, final KProgressHUD dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onComplete(final Task task) {
        // The isShowing check skips dismissing a HUD that is already gone.
        if (this.dialog.isShowing())
            this.dialog.dismiss();
        // Each of these keys goes to Prefs.remove.
        Prefs.remove("clip_seen_until");
        Prefs.remove("device_id");
        Prefs.remove("fcm_token_synced_at");
        Prefs.remove("launch_count");
        Prefs.remove("preferred_languages");
        Prefs.remove("promotions_seen_until");
        Prefs.remove("server_token");
        // The cache rows and the static LIKED and FOLLOWING sets are emptied, so the restarted app
        // holds none of the previous user's cached data or like and follow state.
        MainApplication.container.get(ClientDatabase.class).cacheDao().clearAll();
        Clip.LIKED.clear();
        User.FOLLOWING.clear();
        // The restart comes last, after all cleanup, with both arguments null.
        this.activity.restartApp(null, null);
    }
}
