/*
 * Copies the Snapchat field's text into the edit-profile view model on each after-text-change
 * event, so the stored value follows the latest edit.
 */
package app.ui.listeners2;

import android.text.Editable;

import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

import io.reactivex.rxjava3.functions.Consumer;

import galsatro.motion.cricket.fragments.EditProfileFragment;

public final class EditProfileSnapchatWatcher implements Consumer {
    public final EditProfileFragment fragment;

    public EditProfileSnapchatWatcher(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        // Any other input type throws ClassCastException before the model is touched.
        TextViewAfterTextChangeEvent event = (TextViewAfterTextChangeEvent) obj;
        Editable editable = event.getEditable();
        // A null Editable stores a null snapchat link, not an empty string.
        fragment.viewModel.snapchat = editable != null ? editable.toString() : null;
    }
}
