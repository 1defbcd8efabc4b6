/*
 * Uses a clip's sound by first downloading its video. A tap collapses the bottom sheet, shows a
 * spinner the user cannot cancel, and enqueues a download of the clip's video into a new mp4 file
 * in the cache directory. ClipSoundDownloadObserver gets the spinner and that file and follows the
 * work by its id, so it decides what happens once the download ends.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import androidx.work.WorkRequest;
import androidx.work.WorkManager;

import com.kaopiz.kprogresshud.KProgressHUD;

import app.items.ClipItem;
import app.util.AppUtils;
import app.util.FileUtils;
import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.data.models.Clip;

import java.io.File;

public final class UseClipSoundClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final BottomSheetBehavior bottomSheet;
    public final ClipItem clipItem;

    public UseClipSoundClickListener(MainActivity activity, BottomSheetBehavior bottomSheet, ClipItem clipItem) {
        this.activity = activity;
        this.bottomSheet = bottomSheet;
        this.clipItem = clipItem;
    }

    @Override
    public final void onClick(View view) {
        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        Clip clip = clipItem.clip;
        KProgressHUD dialog = new KProgressHUD(activity);
        dialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        dialog.setLabel(activity.getString(R.string.progress_title));
        dialog.setCancellable(false);
        dialog.show();
        // The file is created before the request so its path can be given as the download target
        // and later to the observer.
        File output = FileUtils.createFile(activity.getCacheDir(), ".mp4");
        WorkRequest request = AppUtils.createDownloadRequest(clip.video, output, false);
        WorkManager workManager = WorkManager.getInstance(activity);
        workManager.enqueue(request);

        // Observing with the activity ties updates to its lifecycle; a destroyed activity gets no
        // further calls.
        workManager.getWorkInfoByIdLiveData(request.getId()).observe(activity, new ClipSoundDownloadObserver(activity, dialog, output));
    }
}
