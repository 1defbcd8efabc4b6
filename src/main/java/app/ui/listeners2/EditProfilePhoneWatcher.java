/*
 * Copies the phone field's text into the edit-profile view model on each after-text-change event,
 * so the model tracks the field as it is typed.
 */
package app.ui.listeners2;

import android.text.Editable;

import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

import io.reactivex.rxjava3.functions.Consumer;

import galsatro.motion.cricket.fragments.EditProfileFragment;

public final class EditProfilePhoneWatcher implements Consumer {
    public final EditProfileFragment fragment;

    public EditProfilePhoneWatcher(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object o) {
        // Any input other than TextViewAfterTextChangeEvent throws ClassCastException.
        TextViewAfterTextChangeEvent event = (TextViewAfterTextChangeEvent) o;
        Editable text = event.getEditable();
        // A null text stores a null phone rather than an empty string.
        fragment.viewModel.phone = text != null ? text.toString() : null;
    }
}
