/*
 * Records a clip as a series of camera snapshot segments, holding all progress in a Recording view
 * model that outlives configuration changes. onCreate hands this activity to the listener objects
 * on each control, and the record button leads through resetRecorder to startRecording, which
 * picks a fresh cache file and starts a snapshot. When the camera reports a finished video,
 * RecordingCallback posts a SpeedAdjustRunnable on the main-thread handler. Song and sticker picks
 * return through onActivityResult. progressDialog must be set before onVideoProcessed or
 * onPictureTaken runs, since both dismiss it.
 */
package galsatro.motion.cricket.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.slider.Slider;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.munon.turboimageview.TurboImageView;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.VideoResult;

import app.ui.listeners.CameraFacingClickListener;
import app.ui.listeners.StopRecordingRunnable;
import app.ui.listeners.CollapseSheetClickListener;
import app.ui.listeners.CountdownClickListener;
import app.ui.listeners.CameraFilterSelectListener;
import app.ui.listeners.FlashToggleClickListener;
import app.ui.listeners.MergeVideosClickListener;
import app.ui.listeners.RecorderBackClickListener;
import app.ui.listeners.RecorderExitListener;
import app.ui.listeners.RecorderFilterClickListener;
import app.ui.listeners.RecorderSpeedClickListener;
import app.ui.listeners.RecorderTimerClickListener;
import app.ui.listeners.RecorderStickerClickListener;
import app.ui.listeners.RecorderRecordClickListener;
import app.ui.listeners.RecorderSongClickListener;
import app.ui.listeners.SpeedAdjustRunnable;
import app.ui.listeners.SpeedRadioListener;
import app.ui.listeners.StickerDownloadObserver;
import app.ui.listeners.StickerRemoveClickListener;
import app.ui.listeners.TimeLabelFormatter;
import app.ui.listeners.TouchDispatchListener;
import app.ui.main.filters.FilterAdapter;
import app.util.AppUtils;
import app.util.FileUtils;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.data.models.Song;
import galsatro.motion.cricket.data.models.Sticker;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Records a clip as one or more segments, each at its own speed, with the song that came in the
 * "audio" (Uri) and "song" extras or was picked here, then merges them and goes on.
 */
public class RecorderActivity extends AppCompatActivity {

    /**
     * Request codes matched in onActivityResult; a result under any other code is ignored.
     */
    private static final int SONG_CODE = 60606;
    private static final int STICKER_CODE = 60608;

    /**
     * Tied to this activity's lifecycle in onCreate, so the camera opens and closes with it.
     */
    public CameraView cameraView;
    /**
     * Main-looper handler. The countdown stop and the speed step both run through it on the UI
     * thread, and resetRecorder cancels pending stops on it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The progress HUD of the running step; whoever shows one stores it here for its observer.
     */
    public KProgressHUD progressDialog;
    public Recording recording;
    /**
     * Ends a timed recording; the countdown schedules it.
     */
    public final Runnable stopRecordingRunnable = new StopRecordingRunnable(this);

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppUtils.wrapLocale(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorder);

        // The provider returns the same Recording after a rotation, so recorded clips survive. The
        // extras are copied only on first creation, so a song picked later is not overwritten by
        // the launch intent's values when the activity is recreated.
        recording = new ViewModelProvider(this).get(Recording.class);
        if (savedInstanceState == null) {
            recording.songUri = getIntent().getParcelableExtra("audio");
            recording.song = getIntent().getParcelableExtra("song");
        }

        cameraView = findViewById(R.id.camera);
        cameraView.setLifecycleOwner(this);
        cameraView.addCameraListener(new RecordingCallback());

        TurboImageView stickers = findViewById(R.id.stickers);
        // Touches on the controls layer go to a listener that is given the sticker view.
        findViewById(R.id.controls).setOnTouchListener(new TouchDispatchListener(stickers));
        View remove = findViewById(R.id.remove);
        remove.setOnClickListener(new StickerRemoveClickListener(stickers, remove));
        findViewById(R.id.sticker).setOnClickListener(new RecorderStickerClickListener(this));

        findViewById(R.id.close).setOnClickListener(new RecorderBackClickListener(this));
        findViewById(R.id.facing).setOnClickListener(new CameraFacingClickListener(this));
        findViewById(R.id.flash).setOnClickListener(new FlashToggleClickListener(this));
        findViewById(R.id.song).setOnClickListener(new RecorderSongClickListener(this));
        findViewById(R.id.done).setOnClickListener(new MergeVideosClickListener(this));

        SegmentedGroup speeds = findViewById(R.id.speeds);
        // The five speed buttons are passed in order from slowest (0.5x) to fastest (2x).
        speeds.setOnCheckedChangeListener(new SpeedRadioListener(this,
                findViewById(R.id.speed05x),
                findViewById(R.id.speed075x),
                findViewById(R.id.speed1x),
                findViewById(R.id.speed15x),
                findViewById(R.id.speed2x)));
        findViewById(R.id.speed).setOnClickListener(new RecorderSpeedClickListener(this, speeds));

        RecyclerView filters = findViewById(R.id.filters);
        findViewById(R.id.filter).setOnClickListener(new RecorderFilterClickListener(this, filters));
        // The record listener receives the filter list, the speed group and the sticker view
        // alongside the activity.
        findViewById(R.id.record).setOnClickListener(new RecorderRecordClickListener(this, filters, speeds, stickers));

        BottomSheetBehavior<View> timerSheet = BottomSheetBehavior.from(findViewById(R.id.timer_sheet));
        Slider selection = findViewById(R.id.selection);
        selection.setLabelFormatter(TimeLabelFormatter.instance);
        findViewById(R.id.timer).setOnClickListener(new RecorderTimerClickListener(this, timerSheet));
        findViewById(R.id.timer_sheet).findViewById(R.id.header_back).setOnClickListener(new CollapseSheetClickListener(timerSheet));
        findViewById(R.id.start).setOnClickListener(new CountdownClickListener(this, timerSheet));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no data, leaves the song and stickers as they were.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == SONG_CODE) {
            // A local audio file comes back without a song.
            recording.song = data.getParcelableExtra("song");
            // Both fields are overwritten together, so picking a local file clears any earlier
            // song, and openNextScreen then sends a song_id of 0.
            recording.songUri = data.getParcelableExtra("audio");
        } else if (requestCode == STICKER_CODE) {
            Sticker sticker = data.getParcelableExtra("sticker");
            File dir = new File(getCacheDir(), "stickers");
            dir.mkdirs();
            // The sticker id is the file name, so picking the same sticker twice writes to the
            // same cache file.
            File image = new File(dir, String.valueOf(sticker.id));
            OneTimeWorkRequest request = AppUtils.createDownloadRequest(sticker.image, image, false);
            WorkManager workManager = WorkManager.getInstance(this);
            workManager.enqueue(request);
            // The observer is bound to this activity's lifecycle, so it stops receiving download
            // updates once the activity is destroyed.
            workManager.getWorkInfoByIdLiveData(request.getId()).observe(this, new StickerDownloadObserver(this, image));
        }
    }

    /**
     * Records a new segment into a new cache file; the camera callback takes it from there.
     */
    public void startRecording() {
        // recording.file is replaced on every start, so whatever handles a finished segment must
        // read it before the next segment begins.
        recording.file = FileUtils.createFile(getCacheDir(), ".mp4");
        // Only snapshots carry the live filter.
        cameraView.takeVideoSnapshot(recording.file);
    }

    /**
     * The record button: a segment stopped by hand leaves the countdown's stop pending, which
     * must not cut the next segment short.
     */
    public void resetRecorder() {
        // removeCallbacks does nothing when no timed stop is pending.
        handler.removeCallbacks(stopRecordingRunnable);
        startRecording();
    }

    public void confirmDiscard() {
        // Cancel only closes the dialog; yes hands the decision to RecorderExitListener.
        new MaterialAlertDialogBuilder(this)
                .setMessage(R.string.confirmation_discard_recording)
                .setNegativeButton(R.string.cancel_button, null)
                .setPositiveButton(R.string.yes_button, new RecorderExitListener(this))
                .show();
    }

    /**
     * The merged video, with its song if any, goes to filters or upload.
     */
    public void openNextScreen(String path) {
        Intent intent;
        // A boolean resource decides whether the filter screen comes before upload.
        if (getResources().getBoolean(R.bool.filters_enabled)) {
            intent = new Intent(this, FilterActivity.class);
        } else {
            intent = new Intent(this, UploadActivity.class);
        }
        intent.putExtra("video", path);
        // For example, with a picked song of id 12 this sends 12; with no song, or with a local
        // audio file, it sends 0.
        intent.putExtra("song_id", recording.song == null ? 0 : recording.song.id);
        startActivity(intent);
        // Finishing removes the recorder from the back stack, so back does not return to a spent
        // recording.
        finish();
    }

    /**
     * The song has been merged into the video.
     */
    public void onVideoProcessed(String path) {
        // Precondition: the step that started the processing has already stored its HUD in
        // progressDialog.
        progressDialog.dismiss();
        openNextScreen(path);
    }

    /**
     * Camera events: a finished segment is added (after its speed change), a picture becomes the
     * thumbnail of the filter list.
     */
    public class RecordingCallback extends CameraListener {

        /**
         * Gives the SpeedAdjustRunnable, which receives this callback, a way to reach the outer
         * activity.
         */
        public final RecorderActivity activity = RecorderActivity.this;

        @Override
        public void onVideoTaken(VideoResult result) {
            // Posting defers the speed step to a later main-thread message instead of running it
            // inside the camera callback.
            handler.post(new SpeedAdjustRunnable(this));
        }

        @Override
        public void onPictureTaken(PictureResult result) {
            byte[] data = result.getData();
            Bitmap picture = BitmapFactory.decodeByteArray(data, 0, data.length);
            // The picture is decoded and centre-cropped to a 250 by 250 thumbnail, which every
            // filter row in the adapter shares.
            FilterAdapter adapter = new FilterAdapter(activity, ThumbnailUtils.extractThumbnail(picture, 250, 250));
            adapter.listener = new CameraFilterSelectListener(activity);
            RecyclerView filters = findViewById(R.id.filters);
            filters.setAdapter(adapter);
            filters.setVisibility(View.VISIBLE);
            // Closes the HUD that was shown while the picture was being taken.
            progressDialog.dismiss();
        }
    }

    /**
     * What is recorded so far; kept across configuration changes.
     */
    public static class Recording extends ViewModel {
        /**
         * Finished segments in the order they were recorded.
         */
        public final List<Clip> clips = new ArrayList<>();
        /**
         * The song's audio as a file Uri, or null to keep the recorded sound.
         */
        public Uri songUri;
        public Song song;
        /**
         * The segment being recorded.
         */
        public File file;
        /**
         * Playback speed for the next segment; 1f is normal speed.
         */
        public float speed = 1f;
    }

    /**
     * One finished segment: the file path and its duration.
     */
    public static class Clip {
        public String path;
        public long duration;
    }
}
