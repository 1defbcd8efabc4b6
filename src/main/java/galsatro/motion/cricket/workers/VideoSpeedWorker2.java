package galsatro.motion.cricket.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.ReturnCode;

/**
 * Plays "input" at "speed" times its rate into "output": 2 gives half the length, 0.5 twice it.
 * The sound keeps its pitch.
 */
public class VideoSpeedWorker2 extends Worker {

    public VideoSpeedWorker2(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        String input = getInputData().getString("input");
        String output = getInputData().getString("output");
        float speed = getInputData().getFloat("speed", 1f);
        // atempo takes 0.5 to 2, the range of the recorder's speeds.
        FFmpegSession session = FFmpegKit.executeWithArguments(new String[]{
                "-y", "-i", input, "-vf", "setpts=PTS/" + speed, "-af", "atempo=" + speed, output});
        if (!ReturnCode.isSuccess(session.getReturnCode())) {
            return Result.failure();
        }
        return Result.success(new Data.Builder().putString("output", output).build());
    }
}
