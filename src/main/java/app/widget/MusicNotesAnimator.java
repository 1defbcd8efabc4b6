/*
 * The UI thread writes only centerX, centerY and state, which are volatile so the GL thread sees
 * new values; every other field is used only inside the renderer callbacks. onSurfaceCreated turns
 * on alpha blending and builds the shader program, and onSurfaceChanged keeps the surface size.
 * Each onDrawFrame adds a note every EMIT_INTERVAL while in SHOW, ages the notes, drops expired
 * ones and draws the rest as points. Notes move only as frames are drawn, and after a switch to
 * HIDE existing notes keep rising until their lifetime ends.
 */
package app.widget;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renders music notes that rise and fade from (centerX, centerY), in the pixels of the surface,
 * while state is SHOW. Set the centre and the state on the UI thread before waking the surface.
 */
public class MusicNotesAnimator implements GLSurfaceView.Renderer {

    public enum AnimationState { SHOW, HIDE }

    /**
     * Times are in milliseconds and lengths in surface pixels: over LIFETIME a note rises 2400 ×
     * 0.12 = 288 px.
     */
    private static final long EMIT_INTERVAL = 700;
    private static final long LIFETIME = 2400;
    private static final float RISE_PER_MS = 0.12f;
    private static final float NOTE_SIZE = 36f;

    // Each point is a note: a round head low on the left and a stem on the right of the sprite.
    private static final String VERTEX_SHADER =
            "attribute vec3 position;\n"
            + "uniform float size;\n"
            + "varying float alpha;\n"
            + "void main() {\n"
            + "  gl_Position = vec4(position.xy, 0.0, 1.0);\n"
            + "  gl_PointSize = size;\n"
            + "  alpha = position.z;\n"
            + "}\n";
    /**
     * Pixels of the point outside the note shape are discarded, and the rest are white with the
     * alpha the vertex shader passed on.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
            + "varying float alpha;\n"
            + "void main() {\n"
            + "  vec2 p = gl_PointCoord;\n"
            + "  bool head = distance(p, vec2(0.4, 0.78)) < 0.2;\n"
            + "  bool stem = p.x > 0.54 && p.x < 0.62 && p.y > 0.1 && p.y < 0.78;\n"
            + "  bool flag = p.x > 0.54 && p.x < 0.85 && p.y > 0.1 && p.y < 0.2;\n"
            + "  if (!(head || stem || flag)) discard;\n"
            + "  gl_FragColor = vec4(1.0, 1.0, 1.0, alpha);\n"
            + "}\n";

    public volatile int centerX;
    public volatile int centerY;
    public volatile AnimationState state = AnimationState.HIDE;

    private final List<Note> notes = new ArrayList<>();
    private final Random random = new Random();
    private int program;
    /**
     * Sizes start at 1 and stay at least 1, so the divisions in onDrawFrame never divide by zero,
     * even before onSurfaceChanged.
     */
    private int width = 1;
    private int height = 1;
    /**
     * Starting at 0 lets the first frame in SHOW add a note straight away.
     */
    private long lastEmit;

    private static final class Note {
        final long born;
        final float x;
        final float y;
        /**
         * Sideways drift factor in the range from -0.5 up to 0.5, picked once per note.
         */
        final float drift;

        Note(long born, float x, float y, float drift) {
            this.born = born;
            this.x = x;
            this.y = y;
            this.drift = drift;
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(program);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        this.width = Math.max(width, 1);
        this.height = Math.max(height, 1);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        long now = SystemClock.uptimeMillis();
        if (state == AnimationState.SHOW && now - lastEmit >= EMIT_INTERVAL) {
            // The note keeps the centre it had at birth, so moving the centre later only moves new
            // notes.
            notes.add(new Note(now, centerX, centerY, random.nextFloat() - 0.5f));
            lastEmit = now;
        }
        float[] vertices = new float[notes.size() * 3];
        int count = 0;
        for (Iterator<Note> it = notes.iterator(); it.hasNext(); ) {
            Note note = it.next();
            long age = now - note.born;
            if (age >= LIFETIME) {
                it.remove();
                continue;
            }
            // Sideways speed is half the rise speed times drift: with drift 0.5 at age 1000 the
            // note is 30 px to the right and 120 px higher.
            float x = note.x + note.drift * age * RISE_PER_MS * 0.5f;
            float y = note.y - age * RISE_PER_MS;
            // Pixels become clip space: x 0 maps to -1 and x width to 1, and y is flipped because
            // clip space grows upward.
            vertices[count * 3] = 2f * x / width - 1f;
            vertices[count * 3 + 1] = 1f - 2f * y / height;
            // The z slot carries alpha, fading from 1 at birth to 0 at LIFETIME; at age 1200 it is
            // 0.5.
            vertices[count * 3 + 2] = 1f - (float) age / LIFETIME;
            count++;
        }
        // The clear runs even with no notes, so the last notes vanish from the surface.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (count == 0) {
            return;
        }
        // glVertexAttribPointer needs a direct buffer in native byte order; it is sized to the
        // live notes only.
        FloatBuffer buffer = ByteBuffer.allocateDirect(count * 3 * Float.BYTES)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        buffer.put(vertices, 0, count * 3).position(0);
        GLES20.glUseProgram(program);
        int position = GLES20.glGetAttribLocation(program, "position");
        // Uniforms apply to the program in use, so this has to follow glUseProgram.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "size"), NOTE_SIZE);
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(position, 3, GLES20.GL_FLOAT, false, 0, buffer);
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, count);
        GLES20.glDisableVertexAttribArray(position);
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }
}
