package app.ui.views;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * A video's time line on which two handles mark the part to keep. A touch moves the handle
 * nearer to it; the listener hears the new range when the finger lifts.
 */
public abstract class BaseTrimmerView extends View {

    public interface Listener {
        /**
         * The part from start to end (milliseconds into the video) was chosen.
         */
        void onRangeChanged(int start, int end);
    }

    public final Listener listener;

    /** Playback position, video length and the chosen range, in milliseconds. */
    protected int position;
    protected int duration;
    protected int start;
    protected int end;

    private boolean dragging;
    private boolean draggingStart;

    public BaseTrimmerView(Context context, Listener listener) {
        super(context);
        this.listener = listener;
    }

    public void update(int position, int duration, int start, int end) {
        this.position = position;
        this.duration = duration;
        // While a handle is held, the range shown is the one being dragged.
        if (!dragging) {
            this.start = start;
            this.end = end;
        }
        invalidate();
    }

    protected float toX(int time) {
        return duration <= 0 ? 0 : getWidth() * (float) time / duration;
    }

    protected int toTime(float x) {
        if (getWidth() <= 0) {
            return 0;
        }
        int time = Math.round(x / getWidth() * duration);
        return Math.max(0, Math.min(duration, time));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (duration <= 0) {
            return false;
        }
        int time = toTime(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                draggingStart = start == end ? time < start
                        : Math.abs(time - start) < Math.abs(time - end);
                getParent().requestDisallowInterceptTouchEvent(true);
                moveHandle(time);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveHandle(time);
                return true;
            case MotionEvent.ACTION_UP:
                moveHandle(time);
                dragging = false;
                listener.onRangeChanged(start, end);
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                listener.onRangeChanged(start, end);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveHandle(int time) {
        // A handle cannot pass the other one.
        if (draggingStart) {
            start = Math.min(time, end);
        } else {
            end = Math.max(time, start);
        }
        invalidate();
    }
}
