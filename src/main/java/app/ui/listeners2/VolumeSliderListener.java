/*
 * Copies each volume slider value into the fragment's view model volume LiveData, whether the user
 * or code moved the slider.
 */
package app.ui.listeners2;

import com.google.android.material.slider.Slider;

// Class Declaration
public final class VolumeSliderListener implements Slider.OnChangeListener {

  //--------------------------------------------------------------------------------------------
  // Class Variables
  //--------------------------------------------------------------------------------------------

  public final AdjustAudioFragment fragment;

  //--------------------------------------------------------------------------------------------
  // Class Constructors
  //--------------------------------------------------------------------------------------------

  public VolumeSliderListener(final AdjustAudioFragment fragment) {
    // The fragment's viewModel must be set before the first change, since onValueChange reads it.
    this.fragment = fragment;
  }

  //--------------------------------------------------------------------------------------------
  // Class Specific Methods
  //--------------------------------------------------------------------------------------------

  @Override
  public final void onValueChange(final Slider slider, final float value, final boolean fromUser) {
    final AdjustAudioFragment fragment = this.fragment;
    // postValue delivers to observers later on the main thread. If several values arrive before
    // then, only the last one is delivered.
    fragment.viewModel.volume.postValue(value);
    return;
  }
}
