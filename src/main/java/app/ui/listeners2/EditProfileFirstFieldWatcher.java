package app.ui.listeners2;

import android.text.Editable;

import galsatro.motion.cricket.fragments.EditProfileFragment;

/**
 * Copies the first edit field into the view model on each text event.
 */
public final class EditProfileFirstFieldWatcher implements h.b.a.e.b_2 {
    public final EditProfileFragment fragment;

    public EditProfileFirstFieldWatcher(EditProfileFragment editProfileFragment) {
        this.fragment = editProfileFragment;
    }

    @Override
    public final void a(Object obj) {
        e.r.a.c.a event = (e.r.a.c.a) obj;
        Editable editable = event.b;
        // A null Editable is stored as null, not as "".
        this.fragment.viewModel.firstFieldText = editable != null ? editable.toString() : null;
    }
}
