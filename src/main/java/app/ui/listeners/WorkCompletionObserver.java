/*
 * Watches a WorkManager job's info and, once the job has succeeded, uploads the given file through
 * the activity with the given session.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import app.data.Session;

import galsatro.motion.cricket.activities.MainActivity;

import java.io.File;

public final class WorkCompletionObserver implements Observer<WorkInfo> {
    public final MainActivity activity;
    public final File file;
    public final Session session;

    public WorkCompletionObserver(final MainActivity activity, final File file, final Session session) {
        this.activity = activity;
        this.file = file;
        this.session = session;
    }

    @Override
    public final void onChanged(final WorkInfo workInfo) {
        // Any state other than SUCCEEDED is ignored, and the upload runs again each time SUCCEEDED
        // is delivered.
        if (workInfo.getState() == WorkInfo.State.SUCCEEDED)
            this.activity.uploadFile(this.activity, this.file, this.session);
    }
}
