/*
 * Starts recording from the main screen, gated by the activity's access checker. Without access,
 * it only calls requestAccess(). With access, a RecordRequestEvent goes to the default EventBus
 * when something subscribes to that event type; otherwise RecorderActivity is opened directly.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import app.events.RecordRequestEvent;
import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.activities.RecorderActivity;

public final class RecordClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public RecordClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MainActivity activity = this.activity;
        if (activity.accessChecker.isGranted()) {
            // A registered subscriber takes over the request, otherwise open the recorder directly
            if (EventBus.getDefault().hasSubscriberForEvent(RecordRequestEvent.class)) {
                EventBus.getDefault().post(new RecordRequestEvent());
            } else {
                activity.startActivity(new Intent(activity, RecorderActivity.class));
            }
        } else {
            activity.requestAccess();
        }
    }
}
