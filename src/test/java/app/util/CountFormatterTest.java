/*
 * Pins CountFormatter's output. Counts below 1000 are written whole, and larger ones are scaled to
 * K, M or B with at most one decimal, cut rather than rounded. Durations in milliseconds become
 * minutes and zero-padded seconds.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CountFormatterTest {

    @Test
    public void countsUnderAThousandStayWhole() {
        assertEquals("0", CountFormatter.format(0));
        assertEquals("999", CountFormatter.format(999));
        assertEquals("42", CountFormatter.formatCount(42));
    }

    @Test
    public void largerCountsAreCutToOneDecimalOfTheirUnit() {
        assertEquals("1K", CountFormatter.format(1000));
        // 1299 / 1000 = 1.299, which is cut to 1.2 rather than rounded to 1.3.
        assertEquals("1.2K", CountFormatter.format(1299));
        assertEquals("15.6K", CountFormatter.format(15600));
        // 123456 shows no decimal, although cutting to one decimal would give 123.4.
        assertEquals("123K", CountFormatter.format(123456));
        // 999999 stays "999K" instead of rounding up to "1M".
        assertEquals("999K", CountFormatter.format(999999));
        assertEquals("1M", CountFormatter.format(1000000));
        assertEquals("2.5M", CountFormatter.formatCount(2500000));
        // A long argument beyond the int range is accepted.
        assertEquals("3.1B", CountFormatter.format(3100000000L));
    }

    @Test
    public void timesAreMinutesAndSeconds() {
        assertEquals("0:00", CountFormatter.formatTime(0));
        // 5999 ms is 5.999 s, cut to 5 seconds.
        assertEquals("0:05", CountFormatter.formatTime(5999));
        assertEquals("1:15", CountFormatter.formatTime(75000));
        assertEquals("12:00", CountFormatter.formatTime(720000));
    }
}
