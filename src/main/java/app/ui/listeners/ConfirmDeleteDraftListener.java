package app.ui.listeners;

import android.app.Activity;
import android.content.DialogInterface;

import org.greenrobot.eventbus.EventBus;

import app.events.ResetDraftsEvent;
import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.activities.UploadActivity;
import galsatro.motion.cricket.data.dbs.ClientDatabase;
import galsatro.motion.cricket.data.entities.Draft;

import java.io.File;

/**
 * Deletes the draft the upload screen was opened with, and its files, then closes the screen.
 */
public final class ConfirmDeleteDraftListener implements DialogInterface.OnClickListener {

    public final UploadActivity activity;

    public ConfirmDeleteDraftListener(UploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Draft draft = activity.draft;
        MainApplication.container.get(ClientDatabase.class).drafts().delete(draft);
        for (String path : new String[]{draft.video, draft.screenshot, draft.preview}) {
            if (path != null) {
                new File(path).delete();
            }
        }
        EventBus.getDefault().post(new ResetDraftsEvent());
        // The drafts grid is stopped while this screen is open, so it reloads on RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
