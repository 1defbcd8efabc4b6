package app.ui.listeners2;

import android.text.Editable;

import galsatro.motion.cricket.fragments.EditProfileFragment;

import java.util.Objects;

// Class Declaration
public final class EditProfileBioWatcher2 implements h.b.a.e.b_2 {

  //--------------------------------------------------------------------------------------------
  // Class Variables
  //--------------------------------------------------------------------------------------------

  public final EditProfileFragment fragment;

  //--------------------------------------------------------------------------------------------
  // Class Constructors
  //--------------------------------------------------------------------------------------------

  public EditProfileBioWatcher2(final EditProfileFragment fragment) {
    this.fragment = fragment;
  }

  //--------------------------------------------------------------------------------------------
  // Class Specific Methods
  //--------------------------------------------------------------------------------------------

  @Override
  public final void a(final Object event) {
    final EditProfileFragment fragment = this.fragment;
    // Fires on each text change of the bio field. Any other event type throws ClassCastException.
    final e.r.a.c.a textEvent = (e.r.a.c.a) event;
    Objects.requireNonNull(fragment);
    Editable text = textEvent.b;
    // A null Editable stores null, not an empty string. A cleared field stores "" instead.
    fragment.viewModel.bio = (text == null ? null
        : text.toString());
    return;
  }
}
