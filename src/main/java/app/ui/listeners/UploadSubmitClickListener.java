package app.ui.listeners;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Size;
import android.view.View;
import android.widget.Toast;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.kaopiz.kprogresshud.KProgressHUD;

import org.greenrobot.eventbus.EventBus;

import app.data.Session;
import app.drafts.DraftDao;
import app.events.ResetDraftsEvent;
import app.media.gif.BitmapGifWriter;
import app.util.AppUtils;
import app.util.FileUtils;
import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.UploadActivity;
import galsatro.motion.cricket.data.dbs.ClientDatabase;
import galsatro.motion.cricket.data.entities.Draft;
import galsatro.motion.cricket.workers.UploadWorker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Sends the clip with the form's fields, its screenshot and a GIF preview to the server as work
 * tagged "upload", which UploadWorkObserver follows. Without a logged-in user the clip is saved
 * as a draft instead, to be uploaded from the drafts grid later.
 */
public final class UploadSubmitClickListener implements View.OnClickListener {
    /**
     * The preview shows this many frames, taken this far apart from the start, this wide.
     */
    private static final int PREVIEW_FRAMES = 6;
    private static final long PREVIEW_FRAME_INTERVAL_US = TimeUnit.MILLISECONDS.toMicros(500);
    private static final int PREVIEW_WIDTH = 240;

    public final UploadActivity activity;

    public UploadSubmitClickListener(UploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        boolean loggedIn = new Session().isLoggedIn();
        // A draft's files are kept with the app's files; an upload's are only needed until it is
        // sent.
        File dir = loggedIn ? activity.getCacheDir() : activity.getFilesDir();
        Draft opened = activity.draft;
        String screenshot = opened != null ? opened.screenshot : saveScreenshot(dir);
        String preview = opened != null ? opened.preview : savePreview(dir);

        DraftDao drafts = MainApplication.container.get(ClientDatabase.class).drafts();
        // The form replaces the draft it was opened with.
        if (opened != null) {
            drafts.delete(opened);
        }
        if (loggedIn) {
            upload(screenshot, preview);
        } else {
            drafts.insert(draft(screenshot, preview));
            activity.deleteInputOnExit = false;
            Toast.makeText(activity, R.string.message_draft_saved, Toast.LENGTH_LONG).show();
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
        if (opened != null || !loggedIn) {
            EventBus.getDefault().post(new ResetDraftsEvent());
        }
    }

    private void upload(String screenshot, String preview) {
        UploadActivity.UploadViewModel form = activity.viewModel;
        KProgressHUD dialog = new KProgressHUD(activity);
        dialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        dialog.setLabel(activity.getString(R.string.progress_title));
        dialog.setCancellable(false);
        dialog.show();

        Map<String, Object> input = new HashMap<>();
        input.put("video", activity.videoPath);
        input.put("screenshot", screenshot);
        input.put("preview", preview);
        input.put("song", activity.songId);
        input.put("description", form.description);
        input.put("language", form.language);
        input.put("private", form.isPrivate);
        input.put("comments", form.commentsEnabled);
        input.put("location", form.location);
        input.put("latitude", form.latitude);
        input.put("longitude", form.longitude);
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(UploadWorker.class)
                .setInputData(new Data.Builder().putAll(input).build())
                .addTag("upload")
                .build();
        WorkManager workManager = WorkManager.getInstance(activity);
        workManager.enqueue(request);
        workManager.getWorkInfoByIdLiveData(request.getId())
                .observe(activity, new UploadWorkObserver(activity, dialog));
    }

    private Draft draft(String screenshot, String preview) {
        UploadActivity.UploadViewModel form = activity.viewModel;
        Draft draft = new Draft();
        draft.video = activity.videoPath;
        draft.screenshot = screenshot;
        draft.preview = preview;
        draft.description = form.description;
        draft.language = form.language;
        draft.isPrivate = form.isPrivate;
        draft.hasComments = form.commentsEnabled;
        draft.location = form.location;
        draft.latitude = form.latitude;
        draft.longitude = form.longitude;
        // A song id of 0 or less means none.
        draft.songId = activity.songId > 0 ? activity.songId : null;
        return draft;
    }

    /**
     * The frame shown as the thumbnail, as a PNG file in dir; null when the video gives none.
     */
    private String saveScreenshot(File dir) {
        Bitmap frame = AppUtils.getVideoFrame(activity.videoPath, TimeUnit.SECONDS.toMicros(3));
        if (frame == null) {
            return null;
        }
        File file = FileUtils.createFile(dir, ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getPath();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The first seconds of the video as an animated GIF file in dir; null when the video gives
     * no frames.
     */
    private String savePreview(File dir) {
        List<Bitmap> frames = new ArrayList<>();
        for (int i = 0; i < PREVIEW_FRAMES; i++) {
            Bitmap frame = AppUtils.getVideoFrame(activity.videoPath, i * PREVIEW_FRAME_INTERVAL_US);
            if (frame != null) {
                frames.add(frame);
            }
        }
        if (frames.isEmpty()) {
            return null;
        }
        Bitmap first = frames.get(0);
        Size size = new Size(PREVIEW_WIDTH, PREVIEW_WIDTH * first.getHeight() / first.getWidth());
        File file = FileUtils.createFile(dir, ".gif");
        try {
            return new BitmapGifWriter(size).encodeGif(frames, file.getPath()) ? file.getPath() : null;
        } catch (IOException e) {
            return null;
        }
    }
}
