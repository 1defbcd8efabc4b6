/*
 * Writes a remaining-seconds count into a TextView, rounding down and adding one: 2400 ms gives 2
 * + 1 = "3", and 999 ms gives "1".
 */
package app.ui.listeners;

import android.widget.TextView;

import java.util.concurrent.TimeUnit;

public final class CountdownTextRunnable implements Runnable {

    public final TextView textView;
    public final long millisUntilFinished;

    public CountdownTextRunnable(TextView textView, long millisUntilFinished) {
        this.textView = textView;
        this.millisUntilFinished = millisUntilFinished;
    }

    @Override
    public final void run() {
        // The long and the 1 are added as numbers before the empty string turns the sum into text.
        textView.setText(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) + 1 + "");
    }
}
