package app.ui.listeners2;

import android.text.TextUtils;

import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

import galsatro.motion.cricket.fragments.EditProfileFragment;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.Objects;

/**
 * Clears the location and its coordinates when the location field is emptied.
 */
public final class EditProfileLocationWatcher implements Consumer {
    public final EditProfileFragment fragment;

    public EditProfileLocationWatcher(EditProfileFragment editProfileFragment) {
        this.fragment = editProfileFragment;
    }

    @Override
    public final void accept(Object obj) {
        EditProfileFragment editProfileFragment = this.fragment;
        TextViewAfterTextChangeEvent result = (TextViewAfterTextChangeEvent) obj;
        Objects.requireNonNull(editProfileFragment);
        // Null counts as empty here. All three fields are cleared together so they stay
        // consistent, and a non-empty text leaves them unchanged.
        if (TextUtils.isEmpty(result.getEditable())) {
            EditProfileFragment.EditProfileViewModel editProfileViewModel = editProfileFragment.viewModel;
            editProfileViewModel.location = null;
            editProfileViewModel.latitude = null;
            editProfileViewModel.longitude = null;
        }
    }
}
