/*
 * Shows field-level validation messages from a map of errors on the edit-clip form's four inputs.
 */
package app.ui.listeners2;

import androidx.lifecycle.Observer;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;

import galsatro.motion.cricket.fragments.EditClipFragment;

import java.util.Map;

// Class Declaration
public final class EditClipErrorObserver implements Observer {

  //--------------------------------------------------------------------------------------------
  // Class Variables
  //--------------------------------------------------------------------------------------------

  public final TextInputLayout descriptionLayout;
  public final SwitchMaterial privateSwitch;
  public final SwitchMaterial commentsSwitch;
  public final TextInputLayout locationLayout;

  //--------------------------------------------------------------------------------------------
  // Class Constructors
  //--------------------------------------------------------------------------------------------

  public EditClipErrorObserver(final TextInputLayout descriptionLayout,
      final SwitchMaterial privateSwitch, final SwitchMaterial commentsSwitch,
      final TextInputLayout locationLayout) {
    this.descriptionLayout = descriptionLayout;
    this.privateSwitch = privateSwitch;
    this.commentsSwitch = commentsSwitch;
    this.locationLayout = locationLayout;
  }

  //--------------------------------------------------------------------------------------------
  // Class Specific Methods
  //--------------------------------------------------------------------------------------------

  @Override
  public final void onChanged(final Object event) {
    final SwitchMaterial commentsSwitch = this.commentsSwitch;
    final TextInputLayout locationLayout = this.locationLayout;
    final Map errors = (Map) event;
    int permissionRequestCode = EditClipFragment.initialPosition;
    // These fields lose any earlier error before the new map is read.
    locationLayout.setError((CharSequence) null);
    descriptionLayout.setError((CharSequence) null);
    privateSwitch.setError((CharSequence) null);
    commentsSwitch.setError((CharSequence) null);
    // A null map leaves those fields cleared.
    if (errors != null) {
      CharSequence message;
      if (errors.containsKey("location")) {
        message = (CharSequence) errors.get("location");
        locationLayout.setError(message);
      }
      if (errors.containsKey("description")) {
        message = (CharSequence) errors.get("description");
        descriptionLayout.setError(message);
      }
      if (errors.containsKey("private")) {
        message = (CharSequence) errors.get("private");
        privateSwitch.setError(message);
      }
      if (errors.containsKey("comments")) {
        message = (CharSequence) errors.get("comments");
        commentsSwitch.setError(message);
      }
    }
    return;
  }
}
