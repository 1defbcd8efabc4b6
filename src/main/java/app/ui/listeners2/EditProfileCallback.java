package app.ui.listeners2;

import android.text.TextUtils;

import galsatro.motion.cricket.fragments.EditProfileFragment;

import java.util.Objects;

/**
 * Clears the pending photo selection when the result carries no value.
 */
public final class EditProfileCallback implements h.b.a.e.b_2 {
    public final EditProfileFragment fragment;

    public EditProfileCallback(EditProfileFragment editProfileFragment) {
        this.fragment = editProfileFragment;
    }

    @Override
    public final void a(Object obj) {
        EditProfileFragment editProfileFragment = this.fragment;
        e.r.a.c.a result = (e.r.a.c.a) obj;
        Objects.requireNonNull(editProfileFragment);
        // Null counts as empty here. All three photo fields are cleared together so they stay
        // consistent, and a non-empty result leaves them unchanged.
        if (TextUtils.isEmpty(result.b)) {
            EditProfileFragment.EditProfileViewModel editProfileViewModel = editProfileFragment.viewModel;
            editProfileViewModel.photoUri = null;
            editProfileViewModel.photoPath = null;
            editProfileViewModel.photoName = null;
        }
    }
}
