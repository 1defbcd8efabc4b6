package app.ui.listeners;

import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import galsatro.motion.cricket.activities.RecorderActivity;

/**
 * Counts down before recording. Each tick updates the text, and the finish hides the view, starts
 * recording and schedules the stop.
 */
public class RecordCountdownTimer extends CountDownTimer {
    public final RecorderActivity activity;
    public final long intervalMillis;
    public final TextView timerText;
    public final View view;

    public RecordCountdownTimer(RecorderActivity activity2, long millisInFuture, long countDownInterval, TextView tv, View v, long intervalMillis2) {
        super(millisInFuture, countDownInterval);
        this.activity = activity2;
        this.timerText = tv;
        this.view = v;
        this.intervalMillis = intervalMillis2;
    }

    @Override
    public void onFinish() {
        this.activity.handler.post(new HideViewRunnable(this.view));
        this.activity.startRecording();
        Handler handler = this.activity.handler;
        // The stop is scheduled after startRecording returns. For example, intervalMillis 15000
        // stops recording 15 s after that point.
        handler.postDelayed(this.activity.stopRecordingRunnable, intervalMillis);
    }

    @Override
    public void onTick(long rem) {
        // Text updates go through the activity's handler.
        this.activity.handler.post(new CountdownTextRunnable(this.timerText, rem));
    }
}
