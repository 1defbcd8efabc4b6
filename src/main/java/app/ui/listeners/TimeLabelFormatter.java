package app.ui.listeners;

import app.util.CountFormatter;

public final class TimeLabelFormatter implements e.o.b.e.x.c_2 {

    public static final TimeLabelFormatter instance = new TimeLabelFormatter();

    @Override
    public final String a(float f) {
        // The fraction is truncated before formatting, so 12.9 is formatted as 12.
        return CountFormatter.format((long) f);
    }
}
