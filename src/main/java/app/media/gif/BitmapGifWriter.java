/*
 * Encodes a list of bitmaps into an animated GIF in memory and then writes the bytes to the output
 * path. Each non-null bitmap is cropped and scaled to the configured size and added as a frame. If
 * adding a frame throws, no further frames are added, but the GIF is still finished and written.
 * The caller's list is cleared afterwards, and the result reports whether the output file exists.
 */
package app.media.gif;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.util.Size;

import com.bumptech.glide.gifencoder.AnimatedGifEncoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.ListIterator;

public class BitmapGifWriter {

    public final Size size;

    public BitmapGifWriter(Size size) {
        this.size = size;
    }

    public boolean encodeGif(List<Bitmap> bitmaps, String outputPath) throws IOException {
        AnimatedGifEncoder encoder = new AnimatedGifEncoder();
        encoder.setQuality(20);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // If the header write fails, the encoder is not started and no trailer is written.
        encoder.start(outputStream);
        // A repeat count of 0 makes the animation loop indefinitely.
        encoder.setRepeat(0);
        ListIterator<Bitmap> iterator = bitmaps.listIterator();
        while (iterator.hasNext()) {
            Bitmap bitmap = iterator.next();
            if (bitmap != null) {
                // extractThumbnail crops the center to the target aspect ratio before scaling, and
                // OPTIONS_RECYCLE_INPUT recycles the source bitmap, so callers must not reuse the
                // bitmaps they passed in.
                Bitmap scaledBitmap = ThumbnailUtils.extractThumbnail(bitmap, size.getWidth(), size.getHeight(), ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                try {
                    encoder.addFrame(scaledBitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.gc();
                    break;
                }
            }
        }
        // Finish the stream: write the GIF trailer byte and release the encoder's buffers
        encoder.finish();
        // clear() empties the caller's list, so the list must be mutable; a fixed-size list such
        // as one from Arrays.asList throws UnsupportedOperationException here, after the frames
        // have been encoded.
        bitmaps.clear();
        byte[] gifBytes = outputStream.toByteArray();
        File file = new File(outputPath);
        // Missing parent directories are created before the stream opens the file.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream fos = new FileOutputStream(file);
        try {
            fos.write(gifBytes);
            fos.flush();
        } finally {
            fos.close();
        }
        return file.exists();
    }

}
