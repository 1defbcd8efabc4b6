package app.ui.listeners2;

import android.text.TextUtils;

import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

import galsatro.motion.cricket.fragments.EditProfileFragment;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.Objects;

/**
 * Clears the pending photo selection when the result carries no value.
 */
public final class EditProfileCallback implements Consumer {
    public final EditProfileFragment fragment;

    public EditProfileCallback(EditProfileFragment editProfileFragment) {
        this.fragment = editProfileFragment;
    }

    @Override
    public final void accept(Object obj) {
        EditProfileFragment editProfileFragment = this.fragment;
        TextViewAfterTextChangeEvent result = (TextViewAfterTextChangeEvent) obj;
        Objects.requireNonNull(editProfileFragment);
        // Null counts as empty here. All three photo fields are cleared together so they stay
        // consistent, and a non-empty result leaves them unchanged.
        if (TextUtils.isEmpty(result.getEditable())) {
            EditProfileFragment.EditProfileViewModel editProfileViewModel = editProfileFragment.viewModel;
            editProfileViewModel.photoUri = null;
            editProfileViewModel.photoPath = null;
            editProfileViewModel.photoName = null;
        }
    }
}
