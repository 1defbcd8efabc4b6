/*
 * Formats slider values as signed millisecond labels, offset so that a value of 2500 reads as
 * zero.
 */
package app.ui.listeners2;

import com.google.android.material.slider.LabelFormatter;

import java.util.Locale;

// Class Declaration
public final class MillisecondsLabelFormatter implements LabelFormatter {

  //--------------------------------------------------------------------------------------------
  // Class Variables
  //--------------------------------------------------------------------------------------------

  public static final MillisecondsLabelFormatter INSTANCE = new MillisecondsLabelFormatter();

  //--------------------------------------------------------------------------------------------
  // Class Specific Methods
  //--------------------------------------------------------------------------------------------

  @Override
  public final String getFormattedValue(final float value) {
    // The float is truncated toward zero before the offset is taken. For example, 3000 becomes
    // "500ms", 0 becomes "-2500ms", and 2500.9 becomes "0ms".
    String format = String.format(Locale.US, "%dms", Integer.valueOf((int) value - 2500));
    return format;
  }
}
