/*
 * Wraps one RecordingCallback from the recorder activity in a final field, with no behavior of its
 * own.
 */
package app.ui.listeners;

import galsatro.motion.cricket.activities.RecorderActivity;

public final class RecorderHolder {

    public final RecorderActivity.RecordingCallback holder;

    public RecorderHolder(RecorderActivity.RecordingCallback holder) {
        this.holder = holder;
    }
}
