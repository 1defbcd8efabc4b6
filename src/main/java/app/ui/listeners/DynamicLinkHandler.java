package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.activities.SplashActivity;
import galsatro.motion.cricket.data.models.User;

/**
 * Leaves the splash for the main screen once the link the app was opened with, if any, is known.
 * The main screen gets the signed-in user (null for a guest) and that link.
 */
public final class DynamicLinkHandler implements OnCompleteListener<PendingDynamicLinkData> {
    public final SplashActivity activity;
    public final User user;

    public DynamicLinkHandler(SplashActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public final void onComplete(Task<PendingDynamicLinkData> task) {
        // A failed lookup opens the main screen without a link.
        Uri link = task.isSuccessful() && task.getResult() != null ? task.getResult().getLink() : null;
        String user = null;
        if (this.user != null) {
            try {
                user = MainApplication.container.get(ObjectMapper.class).writeValueAsString(this.user);
            } catch (JsonProcessingException ignored) {
                // The main screen then loads the user itself.
            }
        }
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("user", user);
        intent.setData(link);
        activity.startActivity(intent);
        activity.finish();
    }
}
