package app.util;

import java.util.Locale;

/**
 * Short texts for counts and lengths: 1234 becomes "1.2K", 5000 ms becomes "0:05".
 */
public final class CountFormatter {
    private static final String[] SUFFIXES = {"K", "M", "B", "T"};

    private CountFormatter() {
    }

    /**
     * Counts below 1000 are shown as they are. Larger ones are cut down (not rounded) to the
     * largest unit, with one decimal below 100 of that unit: 1234 → "1.2K", 15600 → "15.6K",
     * 123456 → "123K", 2500000 → "2.5M".
     */
    public static String format(long count) {
        long value = Math.abs(count);
        String sign = count < 0 ? "-" : "";
        if (value < 1000) {
            return sign + value;
        }
        int unit = 0;
        long scale = 1000;
        while (unit < SUFFIXES.length - 1 && value / scale >= 1000) {
            scale *= 1000;
            unit++;
        }
        long tenths = value / (scale / 10);
        if (tenths >= 1000 || tenths % 10 == 0) {
            return sign + tenths / 10 + SUFFIXES[unit];
        }
        return sign + tenths / 10 + "." + tenths % 10 + SUFFIXES[unit];
    }

    public static String formatCount(long count) {
        return format(count);
    }

    /**
     * A length in milliseconds as minutes and seconds, "m:ss": 5000 → "0:05", 75000 → "1:15".
     */
    public static String formatTime(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
