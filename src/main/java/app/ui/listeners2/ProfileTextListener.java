package app.ui.listeners2;

import android.text.Editable;

import galsatro.motion.cricket.fragments.EditProfileFragment;

public final class ProfileTextListener implements h.b.a.e.b_2 {
    public final EditProfileFragment fragment;

    public ProfileTextListener(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(Object obj) {
        e.r.a.c.a event = (e.r.a.c.a) obj;
        Editable editable = event.b;
        // A null Editable stores null in the draft, not an empty string.
        fragment.draft.text = editable != null ? editable.toString() : null;
    }
}
