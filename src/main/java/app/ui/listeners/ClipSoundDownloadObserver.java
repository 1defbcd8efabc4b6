package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import com.kaopiz.kprogresshud.KProgressHUD;

import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.activities.RecorderActivity;

import java.io.File;

public final class ClipSoundDownloadObserver implements Observer {

    public final MainActivity activity;
    public final KProgressHUD progressDialog;
    public final File outputFile;

    public ClipSoundDownloadObserver(MainActivity activity, KProgressHUD progressDialog, File outputFile) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.outputFile = outputFile;
    }

    @Override
    public final void onChanged(Object o) {
        File output = this.outputFile;
        WorkInfo info = (WorkInfo) o;

        WorkInfo.State state = info.getState();
        // dismiss() runs only for terminal states, not for ENQUEUED, RUNNING or BLOCKED updates.
        if (state == WorkInfo.State.CANCELLED || state == WorkInfo.State.FAILED || state == WorkInfo.State.SUCCEEDED) {
            progressDialog.dismiss();
        }

        // Only success opens the recorder, passing the output file as the "audio" extra; failure
        // or cancel ends with the progressDialog call alone.
        if (info.getState() == WorkInfo.State.SUCCEEDED) {
            Intent intent = new Intent(activity, RecorderActivity.class);
            intent.putExtra("audio", Uri.fromFile(output));
            activity.startActivity(intent);
        }
    }
}
