package galsatro.motion.cricket.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.ReturnCode;

import java.util.Locale;

/**
 * Shifts "audio" by "delay" milliseconds into "output": a positive delay puts silence before
 * it, a negative one cuts that much from its start.
 */
public class DelayAudioWorker extends Worker {

    public DelayAudioWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        String audio = getInputData().getString("audio");
        long delay = getInputData().getLong("delay", 0);
        String output = getInputData().getString("output");
        String[] arguments;
        if (delay < 0) {
            arguments = new String[]{"-y", "-ss", String.format(Locale.US, "%.3f", -delay / 1000.0),
                    "-i", audio, "-vn", "-c:a", "aac", output};
        } else {
            arguments = new String[]{"-y", "-i", audio, "-vn", "-af", "adelay=delays=" + delay + ":all=1",
                    "-c:a", "aac", output};
        }
        FFmpegSession session = FFmpegKit.executeWithArguments(arguments);
        if (!ReturnCode.isSuccess(session.getReturnCode())) {
            return Result.failure();
        }
        // No output data: in a chain WorkManager merges it into the next request's input, where
        // "output" would replace that request's own output path.
        return Result.success();
    }
}
