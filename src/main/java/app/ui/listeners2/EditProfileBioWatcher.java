package app.ui.listeners2;

import android.text.Editable;

import galsatro.motion.cricket.fragments.EditProfileFragment;

public final class EditProfileBioWatcher implements h.b.a.e.b_2 {
    public final EditProfileFragment fragment;

    public EditProfileBioWatcher(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(Object o) {
        e.r.a.c.a event = (e.r.a.c.a) o;
        Editable text = event.b;
        // Copies each bio edit into the form. Null text stores null rather than an empty string.
        fragment.form.bio = text != null ? text.toString() : null;
    }
}
