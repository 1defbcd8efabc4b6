/*
 * Fills the clip edit form when the observed clip arrives. Each value is written into the
 * fragment's EditClipViewModel and, in the same expression, pushed to the matching input, so form
 * state and widgets start out equal. Both text layouts must already contain an EditText. The
 * languages list must hold the spinner's items in the same order, since a list index is used as
 * the spinner position.
 */
package app.ui.listeners2;

import android.widget.Spinner;

import androidx.lifecycle.Observer;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;

import galsatro.motion.cricket.data.models.Clip;
import galsatro.motion.cricket.fragments.EditClipFragment;

import java.util.List;

public final class ClipEditBinder implements Observer {
    public final EditClipFragment fragment;
    public final TextInputLayout locationLayout;
    public final TextInputLayout descriptionLayout;
    public final Spinner languageSpinner;
    public final List languages;
    public final SwitchMaterial privateSwitch;
    public final SwitchMaterial commentsSwitch;

    public ClipEditBinder(EditClipFragment fragment, TextInputLayout locationLayout, TextInputLayout descriptionLayout, Spinner languageSpinner, List languages, SwitchMaterial privateSwitch, SwitchMaterial commentsSwitch) {
        this.fragment = fragment;
        this.locationLayout = locationLayout;
        this.descriptionLayout = descriptionLayout;
        this.languageSpinner = languageSpinner;
        this.languages = languages;
        this.privateSwitch = privateSwitch;
        this.commentsSwitch = commentsSwitch;
    }

    @Override
    public final void onChanged(Object o) {
        Clip clip = (Clip) o;
        // Copy the clip's values into the form state and show them in the inputs
        locationLayout.getEditText().setText(fragment.viewModel.locationName = clip.location);
        EditClipFragment.EditClipViewModel form = fragment.viewModel;
        // Coordinates have no widget, so they are only copied into the form state.
        form.latitude = clip.latitude;
        form.longitude = clip.longitude;
        descriptionLayout.getEditText().setText(fragment.viewModel.description = clip.description);
        // With languages [en, hi] and a clip language of hi, indexOf gives 1 and the second item
        // is selected. A language that is absent from the list gives -1, and that value is passed
        // to setSelection as is.
        languageSpinner.setSelection(languages.indexOf(fragment.viewModel.language = clip.language));
        privateSwitch.setChecked(fragment.viewModel.isPrivate = clip._private);
        commentsSwitch.setChecked(fragment.viewModel.commentsEnabled = clip.comments);
    }
}
