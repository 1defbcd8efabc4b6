package galsatro.motion.cricket.workers;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.api.ApiService;
import app.util.AppUtils;
import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.data.models.Clip;
import galsatro.motion.cricket.data.models.Wrappers;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Response;

/**
 * Posts a new clip: the files "video", "screenshot" and "preview" (paths; the last two may be
 * left out), "song" (an id, none when 0 or less), "description", "language", "private",
 * "comments", "location", "latitude" and "longitude" (doubles, left out for no place). The
 * duration is read from the video. Enqueued with the tag "upload".
 */
public class UploadWorker extends Worker {

    public UploadWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Data data = getInputData();
        File video = new File(data.getString("video"));
        long duration = AppUtils.getMediaDuration(getApplicationContext(), Uri.fromFile(video));
        int song = data.getInt("song", 0);
        ApiService api = MainApplication.container.get(ApiService.class);
        try {
            Response<Wrappers.Single<Clip>> response = api.createClip(
                    file("video", video.getPath(), "video/mp4"),
                    file("screenshot", data.getString("screenshot"), "image/png"),
                    file("preview", data.getString("preview"), "image/gif"),
                    song > 0 ? text(String.valueOf(song)) : null,
                    text(data.getString("description")),
                    text(data.getString("language")),
                    text(data.getBoolean("private", false) ? "1" : "0"),
                    text(data.getBoolean("comments", true) ? "1" : "0"),
                    text(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(duration))),
                    text(data.getString("location")),
                    data.hasKeyWithValueOfType("latitude", Double.class) ? text(String.valueOf(data.getDouble("latitude", 0))) : null,
                    data.hasKeyWithValueOfType("longitude", Double.class) ? text(String.valueOf(data.getDouble("longitude", 0))) : null)
                    .execute();
            return response.isSuccessful() ? Result.success() : Result.failure();
        } catch (IOException e) {
            return Result.failure();
        }
    }

    /**
     * The file at path as a part called name, or null (the part is left out) for no path.
     */
    private static MultipartBody.Part file(String name, String path, String type) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        return MultipartBody.Part.createFormData(name, file.getName(), RequestBody.create(file, MediaType.parse(type)));
    }

    private static RequestBody text(String value) {
        return value == null ? null : RequestBody.create(value, MediaType.parse("text/plain"));
    }
}
