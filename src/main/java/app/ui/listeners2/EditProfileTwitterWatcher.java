package app.ui.listeners2;

import android.text.Editable;

import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

import galsatro.motion.cricket.fragments.EditProfileFragment;

import io.reactivex.rxjava3.functions.Consumer;

public final class EditProfileTwitterWatcher implements Consumer {
    public final EditProfileFragment fragment;

    public EditProfileTwitterWatcher(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object o) {
        TextViewAfterTextChangeEvent event = (TextViewAfterTextChangeEvent) o;
        Editable text = event.getEditable();
        // Copies each Twitter link edit into the form. Null text stores null, not an empty string.
        fragment.viewModel.twitter = text != null ? text.toString() : null;
    }
}
