package app.core.shared.fragments;

import android.text.Editable;

import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

import galsatro.motion.cricket.fragments.EditProfileFragment;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Copies the TikTok link field into the view model; null text is stored as null.
 */
public final class EditProfileTiktokWatcher implements Consumer<TextViewAfterTextChangeEvent> {
    public final EditProfileFragment fragment;

    public EditProfileTiktokWatcher(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(TextViewAfterTextChangeEvent event) {
        Editable text = event.getEditable();
        fragment.viewModel.tiktok = text != null ? text.toString() : null;
    }
}
