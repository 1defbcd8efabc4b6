/*
 * On click, refuses with a toast while a video is recording; otherwise a visible list is hidden
 * and its adapter detached, and a hidden list instead leads to a blocking spinner and a picture
 * capture.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.kaopiz.kprogresshud.KProgressHUD;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.RecorderActivity;

/**
 * Toggles the gallery list, except when cameraView.isTakingVideo() returns true, which only shows a
 * toast.
 */
public final class RecorderFilterClickListener implements View.OnClickListener {

    public final RecorderActivity activity;
    public final RecyclerView filterList;

    public RecorderFilterClickListener(RecorderActivity activity, RecyclerView filterList) {
        this.activity = activity;
        this.filterList = filterList;
    }

    @Override
    public final void onClick(View view) {
        RecyclerView filterList = this.filterList;
        if (activity.cameraView.isTakingVideo())
            Toast.makeText(activity, R.string.recorder_error_in_progress, Toast.LENGTH_SHORT).show();
        else if (filterList.getVisibility() == View.VISIBLE) {
            // Detaching the adapter removes its rows, so the list holds no items while hidden.
            filterList.setAdapter(null);
            filterList.setVisibility(View.GONE);
        } else {
            KProgressHUD dialog = new KProgressHUD(activity);
            dialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
            dialog.setLabel(activity.getString(R.string.progress_title));
            dialog.setCancellable(false);
            dialog.show();
            // Stored on the activity, replacing any earlier dialog reference there.
            activity.progressDialog = dialog;
            // The list is not made visible on this path; only the capture starts, with the spinner
            // left on activity.progressDialog, where other activity code can dismiss it.
            activity.cameraView.takePicture();
        }
    }
}
