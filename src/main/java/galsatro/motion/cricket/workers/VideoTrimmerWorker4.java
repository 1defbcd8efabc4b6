package galsatro.motion.cricket.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.ReturnCode;

import java.util.Locale;

/**
 * Cuts the part of "input" between "start" and "end" (milliseconds) into "output".
 */
public class VideoTrimmerWorker4 extends Worker {

    public VideoTrimmerWorker4(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        String input = getInputData().getString("input");
        String output = getInputData().getString("output");
        long start = getInputData().getLong("start", 0);
        long end = getInputData().getLong("end", 0);
        // Re-encoded rather than copied, so the cut falls on the exact frame, not the keyframe before.
        FFmpegSession session = FFmpegKit.executeWithArguments(new String[]{
                "-y", "-ss", seconds(start), "-i", input, "-t", seconds(end - start), output});
        if (!ReturnCode.isSuccess(session.getReturnCode())) {
            return Result.failure();
        }
        return Result.success(new Data.Builder().putString("output", output).build());
    }

    private static String seconds(long ms) {
        return String.format(Locale.US, "%.3f", ms / 1000.0);
    }
}
