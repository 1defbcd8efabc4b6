/*
 * Checks that FileUtils.copyUriToFile reads a content URI through the ContentResolver and writes
 * its bytes to a new file in the app's cache directory whose name ends with the given suffix.
 * Robolectric's shadow resolver serves a fixed byte stream for the URI.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void copyUriToFileCopiesTheSharedContentIntoTheCache() throws Exception {
        byte[] video = "not really a video".getBytes(StandardCharsets.UTF_8);
        Uri shared = Uri.parse("content://media/external/video/7");
        // Registering the stream is what makes the resolver return these bytes for this URI. The
        // bytes need not be a real video, since only a byte-for-byte copy is checked.
        shadowOf(context.getContentResolver()).registerInputStream(shared, new ByteArrayInputStream(video));

        File copy = FileUtils.copyUriToFile(context, shared, ".mp4");

        assertEquals(context.getCacheDir(), copy.getParentFile());
        // Only the suffix of the name is checked; the rest is left to FileUtils.
        assertTrue(copy.getName().endsWith(".mp4"));
        assertArrayEquals(video, Files.readAllBytes(copy.toPath()));
    }
}
