package app.ui.listeners2;

import com.google.android.material.slider.Slider;

// Class Declaration
public final class SliderChangeListener implements Slider.OnChangeListener {

  //--------------------------------------------------------------------------------------------
  // Class Variables
  //--------------------------------------------------------------------------------------------

  public final AdjustAudioFragment host;

  //--------------------------------------------------------------------------------------------
  // Class Constructors
  //--------------------------------------------------------------------------------------------

  public SliderChangeListener(final AdjustAudioFragment host) {
    this.host = host;
  }

  //--------------------------------------------------------------------------------------------
  // Class Specific Methods
  //--------------------------------------------------------------------------------------------

  @Override
  public final void onValueChange(final Slider slider, final float value, final boolean fromUser) {
    // Forwards each slider value into the fragment's view model.
    final AdjustAudioFragment host = this.host;
    // fromUser is not checked, so changes set by code are forwarded too.
    host.vm.volume.postValue(value);
    return;
  }
}
