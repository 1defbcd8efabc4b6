package app.ui.listeners2;

import android.text.Editable;

import galsatro.motion.cricket.fragments.EditProfileFragment;

/**
 * Copies the second edit field into the view model on each text event.
 */
public final class EditProfileSecondFieldWatcher implements h.b.a.e.b_2 {
    public final EditProfileFragment fragment;

    public EditProfileSecondFieldWatcher(EditProfileFragment editProfileFragment) {
        this.fragment = editProfileFragment;
    }

    @Override
    public final void a(Object obj) {
        e.r.a.c.a event = (e.r.a.c.a) obj;
        Editable editable = event.b;
        // A null Editable is stored as null, not as "".
        this.fragment.viewModel.secondFieldText = editable != null ? editable.toString() : null;
    }
}
