/*
 * Re-renders a video with one of the editor's looks. The "filter" string is turned into a
 * FilterType with valueOf, and videoFilter maps it to an ffmpeg -vf graph. ffmpeg then writes the
 * result with the audio stream copied as is. The output path is returned as output data for the
 * next step in a chain.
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

import app.ui.main.filters.FilterType;

/**
 * Draws "input" through the FilterType named by "filter" into "output"; the sound is kept.
 */
public class VideoFilterWorker extends Worker {

    public VideoFilterWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        String input = getInputData().getString("input");
        String output = getInputData().getString("output");
        // valueOf throws for a missing or unknown name, so such input ends the work with an
        // exception rather than Result.failure().
        FilterType filter = FilterType.valueOf(getInputData().getString("filter"));
        FFmpegSession session = FFmpegKit.executeWithArguments(new String[]{
                "-y", "-i", input, "-vf", videoFilter(filter), "-pix_fmt", "yuv420p", "-c:a", "copy", output});
        if (!ReturnCode.isSuccess(session.getReturnCode())) {
            return Result.failure();
        }
        return Result.success(new Data.Builder().putString("output", output).build());
    }

    /**
     * The ffmpeg filter graph that gives the look of each filter the preview shows.
     */
    private static String videoFilter(FilterType filter) {
        switch (filter) {
            case BRIGHTNESS:
                return "eq=brightness=0.25";
            case DOCUMENTARY:
                // Greyscale first, then grain whose pattern changes every frame (allf=t), then
                // darkened corners.
                return "hue=s=0,noise=alls=20:allf=t,vignette";
            case GAMMA:
                return "eq=gamma=2";
            case GRAYSCALE:
                return "hue=s=0";
            case DUOTONE:
                // Grey levels run from a dark purple to a light yellow.
                return "hue=s=0,curves=r='0/0.25 1/0.95':g='0/0.1 1/0.85':b='0/0.45 1/0.35'";
            case INVERT:
                return "negate";
            case SATURATION:
                return "eq=saturation=2";
            case HAZE:
                // Maps input black to 0.25 and keeps white at 1, lifting the shadows for a
                // washed-out look.
                return "curves=all='0/0.25 1/1'";
            case POSTERIZE:
                // Each channel keeps four levels: a value of 200 becomes trunc(200/64)*64 = 3*64 =
                // 192, and 63 becomes 0.
                return "lutrgb=r=trunc(val/64)*64:g=trunc(val/64)*64:b=trunc(val/64)*64";
            case SEPIA:
                return "colorchannelmixer=.393:.769:.189:0:.349:.686:.168:0:.272:.534:.131";
            case SHARPNESS:
                return "unsharp=5:5:2";
            case HUE:
                return "hue=h=90";
            case VIGNETTE:
                return "vignette";
            default:
                // ffmpeg's null filter passes frames through unchanged, so any FilterType without
                // a case here gives an unaltered picture.
                return "null";
        }
    }
}
