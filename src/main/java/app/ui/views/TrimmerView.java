/*
 * Measures to the width it is offered and a preferred height of 48 dp, then paints from the base
 * class fields start, end and position, each turned into x with toX. The paints are set up once in
 * the constructor. Drawing order puts the track first, the translucent selection over it, the
 * handles on top, and the cursor line last.
 */
package app.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.core.content.ContextCompat;

import galsatro.motion.cricket.R;

/**
 * Draws the trimmer: the whole video as a grey bar, the kept part over it with a handle at each
 * end, and a line at the playback position.
 */
public class TrimmerView extends BaseTrimmerView {
    private final Paint track = new Paint();
    private final Paint selection = new Paint();
    private final Paint handle = new Paint();
    private final Paint cursor = new Paint();
    private final float density;

    public TrimmerView(Context context, Listener listener) {
        super(context, listener);
        density = context.getResources().getDisplayMetrics().density;
        track.setColor(Color.LTGRAY);
        selection.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        // setColor also sets alpha, so this must come after it; 0x80 is about half opacity,
        // letting the track show through.
        selection.setAlpha(0x80);
        handle.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        cursor.setColor(Color.WHITE);
        cursor.setStrokeWidth(2 * density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With density 2 the wish is 96 px; resolveSize uses it unless the parent demands an exact
        // size or a smaller limit.
        int height = resolveSize(Math.round(48 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight();
        float handleWidth = 6 * density;
        float left = toX(start);
        float right = toX(end);
        // The track fills the middle half of the height: for 96 px it runs from 24 to 72.
        canvas.drawRect(0, height / 4, getWidth(), height * 3 / 4, track);
        canvas.drawRect(left, 0, right, height, selection);
        // Both handles sit inside the selection, one growing right from left and one growing left
        // from right; when start equals end they overlap.
        canvas.drawRect(left, 0, left + handleWidth, height, handle);
        canvas.drawRect(right - handleWidth, 0, right, height, handle);
        float x = toX(position);
        canvas.drawLine(x, 0, x, height, cursor);
    }
}
