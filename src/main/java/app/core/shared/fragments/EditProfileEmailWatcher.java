/*
 * Handles RxBinding after-change events from the e-mail field, keeping the view model's email
 * equal to the field's text for the save listener.
 */
package app.core.shared.fragments;

import android.text.Editable;

import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

import galsatro.motion.cricket.fragments.EditProfileFragment;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Copies the e-mail field into the view model; null text is stored as null.
 */
public final class EditProfileEmailWatcher implements Consumer<TextViewAfterTextChangeEvent> {
    public final EditProfileFragment fragment;

    public EditProfileEmailWatcher(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(TextViewAfterTextChangeEvent event) {
        Editable text = event.getEditable();
        // The whole value is replaced on each change; the save listener later sends a null email
        // as "".
        fragment.viewModel.email = text != null ? text.toString() : null;
    }
}
