/*
 * Watches a WorkManager job's WorkInfo for the audio-adjust screen. Once the job ends it hides the
 * progress HUD. Only on success does it report RESULT_OK, open the next screen with the produced
 * file and the activity's song id, and finish the activity.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import com.kaopiz.kprogresshud.KProgressHUD;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.AdjustAudioActivity;
import galsatro.motion.cricket.activities.FilterActivity;
import galsatro.motion.cricket.activities.UploadActivity;

import java.io.File;

public final class AdjustAudioDoneObserver implements Observer {

    public final AdjustAudioActivity activity;
    public final KProgressHUD dialog;
    public final File file;

    public AdjustAudioDoneObserver(AdjustAudioActivity activity, KProgressHUD dialog, File file) {
        this.activity = activity;
        this.dialog = dialog;
        this.file = file;
    }

    @Override
    public final void onChanged(Object o) {
        WorkInfo info = (WorkInfo) o;
        WorkInfo.State state = info.getState();
        // The work has reached a final state
        if (state == WorkInfo.State.CANCELLED || state == WorkInfo.State.FAILED || state == WorkInfo.State.SUCCEEDED) {
            dialog.dismiss();
        }
        // A CANCELLED or FAILED job only dismisses the HUD and leaves the activity open with no
        // result set here.
        if (info.getState() == WorkInfo.State.SUCCEEDED) {
            activity.setResult(Activity.RESULT_OK);
            Intent intent;
            // The filters_enabled boolean resource picks the next screen: true opens
            // FilterActivity, false goes straight to UploadActivity, and both get the same two
            // extras.
            if (activity.getResources().getBoolean(R.bool.filters_enabled)) {
                intent = new Intent(activity, FilterActivity.class);
            } else {
                intent = new Intent(activity, UploadActivity.class);
            }
            intent.putExtra("video", file.getAbsolutePath());
            intent.putExtra("song_id", activity.songId);
            activity.startActivity(intent);
            // finish() comes after startActivity, so this screen leaves the back stack once the
            // next one is launched.
            activity.finish();
        }
    }
}
