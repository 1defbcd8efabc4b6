/*
 * Starts a countdown from the recorder screen. A click collapses the bottom sheet, clears the
 * count text, reads the chosen duration from the slider and hands it with the countdown views to a
 * RecordCountdownTimer, then shows the countdown overlay and starts the timer. Tapping the overlay
 * goes to a TimerCancelClickListener that holds the same timer and overlay.
 */
package app.ui.listeners;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.slider.Slider;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.RecorderActivity;

public final class CountdownClickListener implements View.OnClickListener {

    public final RecorderActivity activity;
    public final BottomSheetBehavior sheet;

    public CountdownClickListener(RecorderActivity activity, BottomSheetBehavior sheet) {
        this.activity = activity;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        sheet.setState(BottomSheetBehavior.STATE_COLLAPSED);

        View countdownScreen = activity.findViewById(R.id.countdown);
        TextView countText = activity.findViewById(R.id.count);
        countText.setText(null);
        // The slider value is a float; the cast to long below drops any fraction, so 7.9 becomes
        // 7.
        float recordDuration = ((Slider) activity.findViewById(R.id.selection)).getValue();

        CountDownTimer timer = new RecordCountdownTimer(activity, 3000, 1000, countText, countdownScreen, (long) recordDuration);

        countdownScreen.setOnClickListener(new TimerCancelClickListener(timer, countdownScreen));

        countdownScreen.setVisibility(View.VISIBLE);
        timer.start();
    }
}
