package app.ui.listeners;

import android.content.Intent;
import android.text.TextUtils;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.AdjustAudioActivity;
import galsatro.motion.cricket.activities.TrimmerActivity;
import galsatro.motion.cricket.workers.MergeAudioVideoWorker2;

import java.io.File;
import java.util.HashMap;
import java.util.Objects;

import androidx.lifecycle.Observer;

import app.util.FileUtils;

/**
 * Reacts to state changes of the job that produced videoFile. On success it either merges the
 * chosen audio into it or opens the adjustment screen.
 */
public final class TrimmerWorkObserver2 implements Observer {
    public final TrimmerActivity activity;
    public final e.s.a.e_2 progressDialog;
    public final File videoFile;

    public TrimmerWorkObserver2(TrimmerActivity trimmerActivity, e.s.a.e_2 loadingDialog, File file) {
        this.activity = trimmerActivity;
        this.progressDialog = loadingDialog;
        this.videoFile = file;
    }

    @Override
    public final void onChanged(Object obj) {
        TrimmerActivity trimmerActivity = this.activity;
        e.s.a.e_2 loadingDialog = this.progressDialog;
        File file = this.videoFile;
        c.k0.r_2 workInfo = (c.k0.r_2) obj;
        Objects.requireNonNull(trimmerActivity);
        c.k0.r_2.a workInfoState = workInfo.b;
        // The dialog closes on any of the three end states. Other states leave it showing.
        if (workInfoState == c.k0.r_2.a.CANCELLED || workInfoState == c.k0.r_2.a.FAILED || workInfoState == c.k0.r_2.a.SUCCEEDED) {
            loadingDialog.a();
        }
        // Only SUCCEEDED goes on. A cancel or failure ends here with nothing shown beyond closing
        // the dialog.
        if (workInfo.b != c.k0.r_2.a.SUCCEEDED) {
            return;
        }
        if (trimmerActivity.getResources().getBoolean(R.bool.skip_adjustment_screen)) {
            // Null or empty audio means there is nothing to merge, so the file goes straight on.
            if (TextUtils.isEmpty(trimmerActivity.audioPath)) {
                trimmerActivity.openNextScreen(file);
                return;
            }
            e.s.a.e_2 progressDialog = new e.s.a.e_2(trimmerActivity);
            progressDialog.e(e.s.a.e_2.b_2.SPIN_INDETERMINATE);
            progressDialog.d(trimmerActivity.getString(R.string.progress_title));
            progressDialog.c(false);
            progressDialog.f();
            // The merge writes to a new temporary .mp4 in the cache directory.
            // TrimmerWorkObserver, not this class, watches that job.
            File output = FileUtils.createTempFile(trimmerActivity.getCacheDir(), ".mp4");
            HashMap hashMap = new HashMap();
            hashMap.put("audio", trimmerActivity.audioPath);
            hashMap.put("video", file.getAbsolutePath());
            hashMap.put("output", output.getAbsolutePath());
            c.k0.e_2 data = new c.k0.e_2(hashMap);
            c.k0.e_2.f(data);
            c.k0.t_2.a builder = new c.k0.n_2.a(MergeAudioVideoWorker2.class);
            builder.b.f = data;
            c.k0.t_2 request = (c.k0.n_2) builder.a();
            c.k0.w.l_2 workManager = c.k0.w.l_2.d(trimmerActivity);
            workManager.b(request);
            workManager.e(request.a).f(trimmerActivity, new TrimmerWorkObserver(trimmerActivity, progressDialog, output));
            return;
        }
        // Without skipping, the audio path is passed even when null or empty, and this screen
        // finishes.
        Intent intent = new Intent(trimmerActivity, AdjustAudioActivity.class);
        intent.putExtra("video", file.getAbsolutePath());
        intent.putExtra("song", trimmerActivity.audioPath);
        intent.putExtra("song_id", trimmerActivity.songId);
        trimmerActivity.startActivity(intent);
        trimmerActivity.finish();
    }
}
