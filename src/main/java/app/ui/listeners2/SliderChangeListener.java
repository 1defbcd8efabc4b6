package app.ui.listeners2;

// Class Declaration
public final class SliderChangeListener implements e.o.b.e.x.a {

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
  public final void a(final Object slider, final float value, final boolean fromUser) {
    // Forwards each slider value into the fragment's view model.
    final AdjustAudioFragment host = this.host;
    // fromUser is not checked, so changes set by code are forwarded too.
    host.viewModel.sliderValue.j(value);
    return;
  }
}
