/*
 * RxBinding consumer bound to EditProfileFragment that keeps its view model linkedin string in
 * step with the field. It has no requireNonNull check, so a null fragment fails only on the first
 * event.
 */
package app.ui.listeners2;

import android.text.Editable;

import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

import galsatro.motion.cricket.fragments.EditProfileFragment;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Copies the LinkedIn field into the view model on each text event.
 */
public final class EditProfileLinkedinWatcher implements Consumer {
    public final EditProfileFragment fragment;

    public EditProfileLinkedinWatcher(EditProfileFragment editProfileFragment) {
        this.fragment = editProfileFragment;
    }

    @Override
    public final void accept(Object obj) {
        // Any event other than TextViewAfterTextChangeEvent throws ClassCastException.
        TextViewAfterTextChangeEvent event = (TextViewAfterTextChangeEvent) obj;
        Editable editable = event.getEditable();
        // A null Editable stores null, while an emptied field stores an empty string.
        this.fragment.viewModel.linkedin = editable != null ? editable.toString() : null;
    }
}
