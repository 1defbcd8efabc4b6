/*
 * Formats slider values as whole-number percentage labels.
 */
package app.ui.listeners2;

import com.google.android.material.slider.LabelFormatter;

import java.util.Locale;

// Class Declaration
public final class PercentageLabelFormatter implements LabelFormatter {

  //--------------------------------------------------------------------------------------------
  // Class Variables
  //--------------------------------------------------------------------------------------------

  public static final PercentageLabelFormatter INSTANCE = new PercentageLabelFormatter();

  //--------------------------------------------------------------------------------------------
  // Class Specific Methods
  //--------------------------------------------------------------------------------------------

  @Override
  public final String getFormattedValue(final float value) {
    int targetScheduler = AdjustAudioFragment.DEFAULT_TARGET;
    // The double percent sign writes a literal percent sign. The cast truncates, so 75.6 becomes
    // "75%" and 100 becomes "100%".
    String format = String.format(Locale.US, "%d%%", Integer.valueOf((int) value));
    return format;
  }
}
