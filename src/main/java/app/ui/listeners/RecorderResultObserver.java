package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.AdjustAudioActivity;
import galsatro.motion.cricket.activities.RecorderActivity;
import galsatro.motion.cricket.workers.MergeAudioVideoWorker2;

import java.io.File;
import java.util.HashMap;
import java.util.Objects;

import androidx.lifecycle.Observer;

import app.util.FileUtils;

/**
 * Reacts to state changes of the recording job. On success it opens the adjustment screen, merges
 * the song into the video, or goes straight on with the video alone.
 */
public final class RecorderResultObserver implements Observer {
    public final RecorderActivity activity;
    public final File outputFile;
    public final Uri sourceUri;

    public RecorderResultObserver(RecorderActivity recorderActivity, File file, Uri uri) {
        this.activity = recorderActivity;
        this.outputFile = file;
        this.sourceUri = uri;
    }

    @Override
    public final void onChanged(Object obj) {
        RecorderActivity recorderActivity = this.activity;
        File outputFile = this.outputFile;
        Uri sourceUri = this.sourceUri;
        c.k0.r_2 workInfo = (c.k0.r_2) obj;
        Objects.requireNonNull(recorderActivity);
        c.k0.r_2.a workInfoState = workInfo.b;
        // The dialog stored on the activity is closed on any of the three end states.
        if (workInfoState == c.k0.r_2.a.CANCELLED || workInfoState == c.k0.r_2.a.FAILED || workInfoState == c.k0.r_2.a.SUCCEEDED) {
            recorderActivity.progressDialog.a();
        }
        if (workInfo.b == c.k0.r_2.a.SUCCEEDED) {
            boolean skip = recorderActivity.getResources().getBoolean(R.bool.skip_adjustment_screen);
            String videoPath = outputFile.getAbsolutePath();
            if (!skip) {
                // Without a source URI, the "song" extra is null.
                String audioPath = null;
                if (sourceUri != null) {
                    audioPath = sourceUri.getPath();
                }
                Intent intent = new Intent(recorderActivity, AdjustAudioActivity.class);
                intent.putExtra("video", videoPath);
                intent.putExtra("song", audioPath);
                // selectedSong must be non-null here, or reading its id throws.
                intent.putExtra("song_id", recorderActivity.selectedSong.id);
                recorderActivity.startActivity(intent);
                recorderActivity.finish();
            } else if (sourceUri != null) {
                String audioPath2 = sourceUri.getPath();
                e.s.a.e_2 progressDialog = new e.s.a.e_2(recorderActivity);
                progressDialog.e(e.s.a.e_2.b_2.SPIN_INDETERMINATE);
                progressDialog.d(recorderActivity.getString(R.string.progress_title));
                progressDialog.c(false);
                progressDialog.f();
                // Stored on the activity, so code that closes recorderActivity.progressDialog
                // closes this new dialog rather than the one already closed above.
                recorderActivity.progressDialog = progressDialog;
                File output = FileUtils.createTempFile(recorderActivity.getCacheDir(), ".mp4");
                HashMap hashMap = new HashMap();
                hashMap.put("audio", audioPath2);
                hashMap.put("video", videoPath);
                hashMap.put("output", output.getAbsolutePath());
                c.k0.e_2 data = new c.k0.e_2(hashMap);
                c.k0.e_2.f(data);
                c.k0.t_2.a builder = new c.k0.n_2.a(MergeAudioVideoWorker2.class);
                builder.b.f = data;
                c.k0.t_2 request = (c.k0.n_2) builder.a();
                c.k0.w.l_2 workManager = c.k0.w.l_2.d(recorderActivity);
                workManager.b(request);
                workManager.e(request.a).f(recorderActivity, new RecorderWorkObserver(recorderActivity, output));
            } else {
                // No audio to merge, so only the recorded video goes on.
                recorderActivity.openNextScreen(videoPath);
            }
        }
    }
}
