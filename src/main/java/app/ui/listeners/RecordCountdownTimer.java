/*
 * Countdown shown before recording starts. Each tick and the finish post their view work through
 * the recorder activity's handler. On finish the countdown view is hidden, recording starts, and
 * the stop runnable is scheduled for the configured duration.
 */
package app.ui.listeners;

import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import galsatro.motion.cricket.activities.RecorderActivity;

public class RecordCountdownTimer extends CountDownTimer {
    public final RecorderActivity activity;
    public final long recordDurationMillis;
    public final TextView timerText;
    public final View countdownView;

    /**
     * millisInFuture sets how long the countdown runs before recording; recordDurationMillis is
     * the separate length of the recording itself.
     */
    public RecordCountdownTimer(RecorderActivity activity, long millisInFuture, long countDownInterval, TextView timerText, View countdownView, long recordDurationMillis) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.timerText = timerText;
        this.countdownView = countdownView;
        this.recordDurationMillis = recordDurationMillis;
    }

    @Override
    public void onFinish() {
        this.activity.handler.post(new HideViewRunnable(this.countdownView));
        this.activity.startRecording();
        Handler handler = this.activity.handler;
        // The stop is scheduled after startRecording returns. For example, recordDurationMillis 15000
        // stops recording 15 s after that point.
        handler.postDelayed(this.activity.stopRecordingRunnable, recordDurationMillis);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Each tick posts the remaining milliseconds, with timerText, for CountdownTextRunnable to
        // run on the activity's handler.
        this.activity.handler.post(new CountdownTextRunnable(this.timerText, millisUntilFinished));
    }
}
