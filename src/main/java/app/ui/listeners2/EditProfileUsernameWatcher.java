/*
 * Keeps the edit-profile view model's username in step with the username field, writing the
 * field's text on each after-text-change event.
 */
package app.ui.listeners2;

import android.text.Editable;

import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

import galsatro.motion.cricket.fragments.EditProfileFragment;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.Objects;

public final class EditProfileUsernameWatcher implements Consumer {

    public final EditProfileFragment fragment;

    public EditProfileUsernameWatcher(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object value) {
        EditProfileFragment fragment = this.fragment;
        TextViewAfterTextChangeEvent event = (TextViewAfterTextChangeEvent) value;
        // Throws NullPointerException if the watcher was built with a null fragment, before the
        // event's text is read.
        Objects.requireNonNull(fragment);
        Editable text = event.getEditable();
        // A null Editable stores null rather than an empty string, so readers of viewModel.username
        // must handle null.
        if (text != null) {
            // A cleared field gives an empty Editable, so this stores "" rather than null.
            fragment.viewModel.username = text.toString();
        } else {
            fragment.viewModel.username = null;
        }
    }

}
