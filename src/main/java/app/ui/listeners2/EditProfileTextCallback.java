package app.ui.listeners2;

import android.text.Editable;

import galsatro.motion.cricket.fragments.EditProfileFragment;

/**
 * Copies the field's text into the view model as a String, keeping null when there is no text.
 */
public final class EditProfileTextCallback implements h.b.a.e.b_2 {
    public final EditProfileFragment fragment;

    public EditProfileTextCallback(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(Object o) {
        Editable editable = ((e.r.a.c.a) o).b;
        fragment.viewModel.editedText = editable != null
            ? editable.toString()
            : null;
    }
}
