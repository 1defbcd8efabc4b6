/*
 * Joins videos with ffmpeg's concat demuxer. The paths are written into a list file named after
 * the output plus ".txt", and ffmpeg reads that list. The finally block deletes the list whether
 * the run succeeds, fails, or the write throws. With no codec options given, ffmpeg chooses the
 * encoders for the output's format.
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

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;

/**
 * Joins the videos "inputs", in their order, one after another into "output".
 */
public class MergeVideosWorker2 extends Worker {

    public MergeVideosWorker2(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        String[] inputs = getInputData().getStringArray("inputs");
        String output = getInputData().getString("output");
        // ffmpeg's concat demuxer reads the parts from a list file: one "file '<path>'" a line.
        StringBuilder list = new StringBuilder();
        for (String input : inputs) {
            // A single quote inside a path becomes '\'' (close the quote, add an escaped quote,
            // reopen it), so /v/it's.mp4 is written as file '/v/it'\''s.mp4'.
            list.append("file '").append(input.replace("'", "'\\''")).append("'\n");
        }
        File listFile = new File(output + ".txt");
        try {
            FileUtils.writeStringToFile(listFile, list.toString(), StandardCharsets.UTF_8);
            FFmpegSession session = FFmpegKit.executeWithArguments(new String[]{
                    "-y", "-f", "concat", "-safe", "0", "-i", listFile.getAbsolutePath(), output});
            if (!ReturnCode.isSuccess(session.getReturnCode())) {
                return Result.failure();
            }
        } catch (IOException e) {
            return Result.failure();
        } finally {
            listFile.delete();
        }
        return Result.success(new Data.Builder().putString("output", output).build());
    }
}
