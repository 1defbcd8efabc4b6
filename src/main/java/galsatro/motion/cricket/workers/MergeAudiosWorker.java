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
 * Mixes "input_1" and, when given, "input_2" into "output", each scaled by its volume factor
 * ("input_1_volume", "input_2_volume"; 1 keeps it as it is).
 */
public class MergeAudiosWorker extends Worker {

    public MergeAudiosWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Data data = getInputData();
        String input1 = data.getString("input_1");
        float volume1 = data.getFloat("input_1_volume", 1f);
        String input2 = data.getString("input_2");
        String output = data.getString("output");
        String[] arguments;
        if (input2 == null) {
            arguments = new String[]{"-y", "-i", input1, "-vn", "-af", "volume=" + volume1,
                    "-c:a", "aac", output};
        } else {
            float volume2 = data.getFloat("input_2_volume", 1f);
            // normalize=0 keeps amix from halving both tracks; the volumes already set the balance.
            arguments = new String[]{"-y", "-i", input1, "-i", input2, "-filter_complex",
                    "[0:a]volume=" + volume1 + "[a1];[1:a]volume=" + volume2
                            + "[a2];[a1][a2]amix=inputs=2:duration=longest:normalize=0[out]",
                    "-map", "[out]", "-c:a", "aac", output};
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
