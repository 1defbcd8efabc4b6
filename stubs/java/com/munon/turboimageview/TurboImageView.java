// Stand-in for TurboImageView (com.munon:turboimageview): a view that holds added images as
// movable stickers; a tap selects the sticker under it, a drag moves the selected one.
package com.munon.turboimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Draws stickers in list order, with the last one on top. Unlike TurboImageView, it follows one
 * finger only, with no pinch scaling, rotation or flipping.
 */
public class TurboImageView extends View {

    private static final class Sticker {
        final Bitmap bitmap;
        float centerX;
        float centerY;
        boolean selected;

        Sticker(Bitmap bitmap, float centerX, float centerY) {
            this.bitmap = bitmap;
            this.centerX = centerX;
            this.centerY = centerY;
        }

        boolean contains(float x, float y) {
            return Math.abs(x - centerX) <= bitmap.getWidth() / 2f && Math.abs(y - centerY) <= bitmap.getHeight() / 2f;
        }
    }

    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint borderPaint = new Paint();
    private float lastX;
    private float lastY;

    public TurboImageView(Context context) {
        this(context, null);
    }

    public TurboImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The context argument is ignored. The sticker is centred on the view's current size, so in a
     * view not yet laid out it lands at 0,0.
     */
    public void addObject(Context context, Bitmap bitmap) {
        deselectAll();
        Sticker sticker = new Sticker(bitmap, getWidth() / 2f, getHeight() / 2f);
        sticker.selected = true;
        stickers.add(sticker);
        invalidate();
    }

    public boolean removeSelectedObject() {
        boolean removed = false;
        Iterator<Sticker> it = stickers.iterator();
        while (it.hasNext()) {
            if (it.next().selected) {
                it.remove();
                removed = true;
            }
        }
        invalidate();
        return removed;
    }

    public void deselectAll() {
        for (Sticker sticker : stickers) {
            sticker.selected = false;
        }
        invalidate();
    }

    public int getObjectCount() {
        return stickers.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker : stickers) {
            float left = sticker.centerX - sticker.bitmap.getWidth() / 2f;
            float top = sticker.centerY - sticker.bitmap.getHeight() / 2f;
            canvas.drawBitmap(sticker.bitmap, left, top, null);
            if (sticker.selected) {
                canvas.drawRect(left, top, left + sticker.bitmap.getWidth(), top + sticker.bitmap.getHeight(), borderPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            deselectAll();
            // The topmost sticker under the finger is selected and moved to the top.
            for (int i = stickers.size() - 1; i >= 0; i--) {
                Sticker sticker = stickers.get(i);
                if (sticker.contains(x, y)) {
                    sticker.selected = true;
                    stickers.remove(i);
                    stickers.add(sticker);
                    break;
                }
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            for (Sticker sticker : stickers) {
                if (sticker.selected) {
                    sticker.centerX += x - lastX;
                    sticker.centerY += y - lastY;
                }
            }
            invalidate();
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
