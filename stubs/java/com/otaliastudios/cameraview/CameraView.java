// Stand-in for CameraView (com.otaliastudios.cameraview.CameraView), the camera device. It shows
// no preview; a recording writes a real video of ffmpeg's test pattern and a test tone, as long
// as the time between takeVideoSnapshot and stopVideo, and a picture is one test-pattern frame.
// Preview frames are only those a test hands to deliverFrame.
package com.otaliastudios.cameraview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.ReturnCode;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.filter.Filter;
import com.otaliastudios.cameraview.filter.NoFilter;
import com.otaliastudios.cameraview.frame.Frame;
import com.otaliastudios.cameraview.frame.FrameProcessor;
import com.otaliastudios.cameraview.size.Size;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Facing, flash and filter are only stored and never change any output, and "open" is just a flag
 * set by open and cleared by close.
 */
public class CameraView extends FrameLayout {
    private static final long MIN_VIDEO_MS = 100;

    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private final List<CameraListener> listeners = new ArrayList<>();
    private final List<FrameProcessor> frameProcessors = new ArrayList<>();
    private boolean opened;
    private Facing facing = Facing.BACK;
    private Flash flash = Flash.OFF;
    private Filter filter = new NoFilter();
    private File videoFile;
    private long videoStartedAt;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        // Like the real view, the camera opens on resume and closes on pause, which ends a
        // recording in progress.
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_RESUME) {
                open();
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                close();
            }
        });
    }

    public void open() {
        opened = true;
    }

    public void close() {
        stopVideo();
        opened = false;
    }

    public boolean isOpened() {
        return opened;
    }

    public void addFrameProcessor(FrameProcessor processor) {
        frameProcessors.add(processor);
    }

    /**
     * The device side, not a member of the real view: what the camera sees, one NV21 preview
     * frame, goes to the frame processors while the camera is open.
     */
    public void deliverFrame(byte[] nv21, int width, int height) {
        if (!opened) {
            return;
        }
        Frame frame = new Frame(nv21, new Size(width, height));
        for (FrameProcessor processor : new ArrayList<>(frameProcessors)) {
            processor.process(frame);
        }
    }

    public void addCameraListener(CameraListener listener) {
        listeners.add(listener);
    }

    public Facing toggleFacing() {
        facing = facing == Facing.BACK ? Facing.FRONT : Facing.BACK;
        return facing;
    }

    public Flash getFlash() {
        return flash;
    }

    public void setFlash(Flash flash) {
        this.flash = flash;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    public Filter getFilter() {
        return filter;
    }

    public boolean isTakingVideo() {
        return videoFile != null;
    }

    public void takeVideoSnapshot(File file) {
        if (isTakingVideo()) {
            return;
        }
        videoFile = file;
        videoStartedAt = SystemClock.elapsedRealtime();
    }

    public void stopVideo() {
        if (!isTakingVideo()) {
            return;
        }
        File file = videoFile;
        videoFile = null;
        long lengthMs = Math.max(SystemClock.elapsedRealtime() - videoStartedAt, MIN_VIDEO_MS);
        // FFmpegKit.executeWithArguments runs to the end on the calling thread, so stopVideo, and
        // close with it, blocks for the whole encode, where the real view finishes recording in
        // the background. A stop 40 ms after the start still gives a 0.100 s clip because of
        // MIN_VIDEO_MS.
        FFmpegSession session = FFmpegKit.executeWithArguments(new String[]{
                "-y", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=25", "-f", "lavfi", "-i", "sine",
                "-t", String.format(Locale.US, "%.3f", lengthMs / 1000.0), "-pix_fmt", "yuv420p",
                "-c:v", "libx264", "-c:a", "aac", "-shortest", file.getAbsolutePath()});
        if (ReturnCode.isSuccess(session.getReturnCode())) {
            VideoResult result = new VideoResult(file);
            dispatch(listener -> listener.onVideoTaken(result));
        } else {
            System.err.println("CameraView: recording failed\n" + session.getOutput());
        }
    }

    public void takePicture() {
        try {
            File file = File.createTempFile("picture", ".jpg", getContext().getCacheDir());
            // This also blocks the caller while the frame is encoded, rather than returning at
            // once as the real view does.
            FFmpegSession session = FFmpegKit.executeWithArguments(new String[]{
                    "-y", "-f", "lavfi", "-i", "testsrc=size=320x240", "-frames:v", "1", file.getAbsolutePath()});
            if (!ReturnCode.isSuccess(session.getReturnCode())) {
                System.err.println("CameraView: picture failed\n" + session.getOutput());
                return;
            }
            PictureResult result = new PictureResult(Files.readAllBytes(file.toPath()));
            file.delete();
            dispatch(listener -> listener.onPictureTaken(result));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private interface Event {
        void send(CameraListener listener);
    }

    private void dispatch(Event event) {
        uiHandler.post(() -> {
            for (CameraListener listener : new ArrayList<>(listeners)) {
                event.send(listener);
            }
        });
    }
}
