package app.util;

import android.content.Context;
import android.net.Uri;

import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.UUID;

/**
 * Names and copies of working files. The methods that name a file do not create it: the worker
 * or stream that gets the name writes it.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /**
     * A new, unused file in dir with a random name ending in extension (".mp4", ".aac").
     */
    public static File createFile(File dir, String extension) {
        return new File(dir, UUID.randomUUID() + extension);
    }

    /**
     * Like createFile, for intermediate results: the file is deleted when the process exits.
     */
    public static File createTempFile(File dir, String extension) {
        File file = createFile(dir, extension);
        file.deleteOnExit();
        return file;
    }

    /**
     * The file called name in dir; a later call with the same name gives the same file.
     */
    public static File createCacheFile(File dir, String name) {
        return new File(dir, name);
    }

    /**
     * Copies the content behind uri into a new file in the cache directory.
     *
     * @throws UncheckedIOException when the content cannot be read or the file written
     */
    public static File copyUriToFile(Context context, Uri uri, String extension) {
        File file = createFile(context.getCacheDir(), extension);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("No content at " + uri);
            }
            IOUtils.copy(in, out);
        } catch (IOException e) {
            file.delete();
            throw new UncheckedIOException(e);
        }
        return file;
    }
}
