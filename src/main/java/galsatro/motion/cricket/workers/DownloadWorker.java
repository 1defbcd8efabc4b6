package galsatro.motion.cricket.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.io.IOUtils;

/**
 * Downloads "url" into the file "output". Unless "overwrite" is set, a file that already exists
 * is kept as it is. The output data's "output" is the file's path.
 */
public class DownloadWorker extends Worker {
    public static final String KEY_URL = "url";
    public static final String KEY_OUTPUT = "output";
    public static final String KEY_OVERWRITE = "overwrite";

    public DownloadWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        String url = getInputData().getString(KEY_URL);
        File output = new File(getInputData().getString(KEY_OUTPUT));
        Data result = new Data.Builder().putString(KEY_OUTPUT, output.getAbsolutePath()).build();
        if (output.exists() && !getInputData().getBoolean(KEY_OVERWRITE, false)) {
            return Result.success(result);
        }
        // The body goes to a side file first, so a broken download never leaves a partial output.
        File partial = new File(output.getPath() + ".part");
        Request request = new Request.Builder().url(url).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return Result.failure();
            }
            try (InputStream in = response.body().byteStream();
                 OutputStream out = new FileOutputStream(partial)) {
                IOUtils.copy(in, out);
            }
        } catch (IOException e) {
            partial.delete();
            return Result.failure();
        }
        if (!partial.renameTo(output)) {
            partial.delete();
            return Result.failure();
        }
        return Result.success(result);
    }
}
