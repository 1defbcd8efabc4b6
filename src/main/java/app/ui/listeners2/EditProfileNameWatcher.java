/*
 * Mirrors each text change of the name field into the edit-profile view model. A null Editable
 * stores null rather than an empty string.
 */
package app.ui.listeners2;

import android.text.Editable;

import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

import galsatro.motion.cricket.fragments.EditProfileFragment;

import io.reactivex.rxjava3.functions.Consumer;

public final class EditProfileNameWatcher implements Consumer {
    public final EditProfileFragment fragment;

    public EditProfileNameWatcher(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object o) {
        Editable editable = ((TextViewAfterTextChangeEvent) o).getEditable();
        fragment.viewModel.name = editable != null
            ? editable.toString()
            : null;
    }
}
