// Stand-in for Glide's AnimatedGifEncoder (com.bumptech.glide.gifencoder): writes bitmaps as the
// frames of an animated GIF. Colours are mapped to one fixed 256-colour palette (3 bits red,
// 3 green, 2 blue) instead of a palette learnt from each frame; the pixels are LZW-compressed.
package com.bumptech.glide.gifencoder;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class AnimatedGifEncoder {
    private static final int CLEAR_CODE = 256;
    private static final int END_CODE = 257;
    private static final int MAX_CODES = 4096;

    private OutputStream out;
    private boolean started;
    private boolean firstFrame;
    private int repeat = -1;

    // LZW state: the next free code, the current code width and the bits not yet written.
    private final Map<Integer, Integer> codes = new HashMap<>();
    private int nextCode;
    private int codeSize;
    private int bitBuffer;
    private int bitCount;

    /**
     * In Glide the sample step of its colour quantizer; the fixed palette here has no use for it.
     */
    public void setQuality(int quality) {
    }

    /**
     * How often the animation plays again: 0 for ever, -1 (the default) once.
     */
    public void setRepeat(int iter) {
        repeat = iter;
    }

    public boolean start(OutputStream os) {
        out = os;
        firstFrame = true;
        try {
            out.write("GIF89a".getBytes("US-ASCII"));
            started = true;
        } catch (IOException e) {
            started = false;
        }
        return started;
    }

    public boolean addFrame(Bitmap im) {
        if (im == null || !started) {
            return false;
        }
        int width = im.getWidth();
        int height = im.getHeight();
        int[] pixels = new int[width * height];
        im.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            if (firstFrame) {
                writeScreen(width, height);
                firstFrame = false;
            }
            // Image descriptor: at 0,0, no local palette, not interlaced.
            out.write(0x2C);
            writeShort(0);
            writeShort(0);
            writeShort(width);
            writeShort(height);
            out.write(0);
            writePixels(pixels);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Writes the trailer; the stream is flushed, not closed.
     */
    public boolean finish() {
        if (!started) {
            return false;
        }
        started = false;
        try {
            out.write(0x3B);
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            out = null;
        }
    }

    /**
     * The logical screen (the first frame's size) with the palette, and the loop count when set.
     */
    private void writeScreen(int width, int height) throws IOException {
        writeShort(width);
        writeShort(height);
        // A global palette of 2^(7+1) colours, 8 bits per primary.
        out.write(0x80 | 0x70 | 7);
        out.write(0);
        out.write(0);
        for (int index = 0; index < 256; index++) {
            out.write((index >> 5) * 255 / 7);
            out.write(((index >> 2) & 7) * 255 / 7);
            out.write((index & 3) * 255 / 3);
        }
        if (repeat >= 0) {
            out.write(0x21);
            out.write(0xFF);
            out.write(11);
            out.write("NETSCAPE2.0".getBytes("US-ASCII"));
            out.write(3);
            out.write(1);
            writeShort(repeat);
            out.write(0);
        }
    }

    private static int paletteIndex(int argb) {
        int red = ((argb >> 16) & 0xFF) * 7 + 127;
        int green = ((argb >> 8) & 0xFF) * 7 + 127;
        int blue = (argb & 0xFF) * 3 + 127;
        return (red / 255) << 5 | (green / 255) << 2 | blue / 255;
    }

    /**
     * The palette indexes of the pixels, LZW-compressed (8-bit minimum code size) in data
     * sub-blocks of at most 255 bytes.
     */
    private void writePixels(int[] pixels) throws IOException {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        resetCodes();
        bitBuffer = 0;
        bitCount = 0;
        writeCode(data, CLEAR_CODE);
        int prefix = paletteIndex(pixels[0]);
        for (int i = 1; i < pixels.length; i++) {
            int pixel = paletteIndex(pixels[i]);
            int key = prefix << 8 | pixel;
            Integer code = codes.get(key);
            if (code != null) {
                prefix = code;
                continue;
            }
            writeDataCode(data, prefix);
            if (nextCode < MAX_CODES) {
                codes.put(key, nextCode++);
            } else {
                // The table is full: the reader starts a new one at the clear code.
                writeCode(data, CLEAR_CODE);
                resetCodes();
            }
            prefix = pixel;
        }
        writeDataCode(data, prefix);
        writeCode(data, END_CODE);
        if (bitCount > 0) {
            data.write(bitBuffer & 0xFF);
        }

        out.write(8);
        byte[] bytes = data.toByteArray();
        for (int offset = 0; offset < bytes.length; offset += 255) {
            int length = Math.min(255, bytes.length - offset);
            out.write(length);
            out.write(bytes, offset, length);
        }
        out.write(0);
    }

    private void resetCodes() {
        codes.clear();
        nextCode = END_CODE + 1;
        codeSize = 9;
    }

    /**
     * Writes a code for pixels and widens the codes once the reader's table, one entry behind
     * this one, has outgrown the current width.
     */
    private void writeDataCode(ByteArrayOutputStream data, int code) {
        writeCode(data, code);
        if (nextCode >= 1 << codeSize && codeSize < 12) {
            codeSize++;
        }
    }

    private void writeCode(ByteArrayOutputStream data, int code) {
        bitBuffer |= code << bitCount;
        bitCount += codeSize;
        while (bitCount >= 8) {
            data.write(bitBuffer & 0xFF);
            bitBuffer >>>= 8;
            bitCount -= 8;
        }
    }

    private void writeShort(int value) throws IOException {
        out.write(value & 0xFF);
        out.write((value >> 8) & 0xFF);
    }
}
