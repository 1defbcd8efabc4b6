/*
 * Runs a single FFmpegKit command as a WorkManager job. It maps the first video stream of "video"
 * and the first audio stream of "audio", copies the video without re-encoding and encodes the
 * audio to AAC. The -y flag overwrites an existing output file, and a non-success return code ends
 * the work in failure.
 */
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
 * Writes "video" with "audio" in place of its own sound into "output", as long as the shorter
 * of the two.
 */
public class MergeAudioVideoWorker2 extends Worker {

    public MergeAudioVideoWorker2(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        String video = getInputData().getString("video");
        String audio = getInputData().getString("audio");
        String output = getInputData().getString("output");
        FFmpegSession session = FFmpegKit.executeWithArguments(new String[]{
                "-y", "-i", video, "-i", audio, "-map", "0:v:0", "-map", "1:a:0",
                "-c:v", "copy", "-c:a", "aac", "-shortest", output});
        if (!ReturnCode.isSuccess(session.getReturnCode())) {
            return Result.failure();
        }
        // The output path is passed on as output data, so a chained request can receive it in its
        // input under "output".
        return Result.success(new Data.Builder().putString("output", output).build());
    }
}
