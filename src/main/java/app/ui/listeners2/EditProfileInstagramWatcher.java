package app.ui.listeners2;

import android.text.Editable;

import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

import galsatro.motion.cricket.fragments.EditProfileFragment;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.Objects;

// Class Declaration
public final class EditProfileInstagramWatcher implements Consumer {

  //--------------------------------------------------------------------------------------------
  // Class Variables
  //--------------------------------------------------------------------------------------------

  public final EditProfileFragment fragment;

  //--------------------------------------------------------------------------------------------
  // Class Constructors
  //--------------------------------------------------------------------------------------------

  public EditProfileInstagramWatcher(final EditProfileFragment fragment) {
    this.fragment = fragment;
  }

  //--------------------------------------------------------------------------------------------
  // Class Specific Methods
  //--------------------------------------------------------------------------------------------

  @Override
  public final void accept(final Object event) {
    // Fires on each text change of the Instagram field. Any other event type throws ClassCastException.
    final TextViewAfterTextChangeEvent textEvent = (TextViewAfterTextChangeEvent) event;
    // Fails with NullPointerException right away if built with a null fragment, before the event's
    // text is read.
    Objects.requireNonNull(fragment);
    Editable text = textEvent.getEditable();
    // A null Editable stores null, while an emptied field stores an empty string. Each event
    // replaces the value, so "x" then "xy" leaves "xy".
    fragment.viewModel.instagram = (text == null ? null
        : text.toString());
    return;
  }
}
