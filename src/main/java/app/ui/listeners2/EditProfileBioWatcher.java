/*
 * Rx consumer that copies each edit of the profile bio field into the fragment's view model,
 * keeping the stored bio in step with what is typed.
 */
package app.ui.listeners2;

import android.text.Editable;

import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

import io.reactivex.rxjava3.functions.Consumer;

import galsatro.motion.cricket.fragments.EditProfileFragment;

public final class EditProfileBioWatcher implements Consumer {

    public final EditProfileFragment fragment;

    public EditProfileBioWatcher(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object o) {
        EditProfileFragment profileFragment = this.fragment;
        TextViewAfterTextChangeEvent event = (TextViewAfterTextChangeEvent) o;
        Editable text = event.getEditable();
        // A null Editable becomes a null bio, not an empty string.
        profileFragment.viewModel.bio = text != null ? text.toString() : null;
    }

}
