/*
 * Stops a countdown timer and removes the given view from the layout when tapped; after cancel,
 * the timer's onFinish is not called.
 */
package app.ui.listeners;

import android.os.CountDownTimer;
import android.view.View;

public final class TimerCancelClickListener implements View.OnClickListener {
    public final CountDownTimer timer;

    public final View target;

    @Override
    public final void onClick(View v) {
        timer.cancel();
        target.setVisibility(View.GONE);
    }

    public TimerCancelClickListener(CountDownTimer timer, View target) {
        this.timer = timer;
        this.target = target;
    }
}
