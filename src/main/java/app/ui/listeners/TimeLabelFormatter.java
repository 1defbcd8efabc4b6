/*
 * Formats slider labels by truncating the float to a long and passing it to CountFormatter, so 2.9
 * is formatted as 2.
 */
package app.ui.listeners;

import com.google.android.material.slider.LabelFormatter;

import app.util.CountFormatter;

public final class TimeLabelFormatter implements LabelFormatter {

    public static final TimeLabelFormatter instance = new TimeLabelFormatter();

    @Override
    public final String getFormattedValue(float f) {
        return CountFormatter.format((long) f);
    }
}
