package app.ui.listeners2;

import android.text.Editable;

import galsatro.motion.cricket.fragments.EditProfileFragment;

import java.util.Objects;

public final class EditProfileTextListener implements h.b.a.e.b_2 {

    public final EditProfileFragment fragment;

    public EditProfileTextListener(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(Object value) {
        EditProfileFragment fragment = this.fragment;
        e.r.a.c.a event = (e.r.a.c.a) value;
        Objects.requireNonNull(fragment);
        Editable text = event.b;
        // A null Editable stores null rather than an empty string, so readers of viewModel.text
        // must handle null.
        if (text != null) {
            fragment.viewModel.text = text.toString();
        } else {
            fragment.viewModel.text = null;
        }
    }

}
