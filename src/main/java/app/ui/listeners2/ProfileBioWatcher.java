package app.ui.listeners2;

import android.text.Editable;

import galsatro.motion.cricket.fragments.EditProfileFragment;

public final class ProfileBioWatcher implements h.b.a.e.b_2 {

    public final EditProfileFragment fragment;

    public ProfileBioWatcher(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(Object o) {
        EditProfileFragment profileFragment = this.fragment;
        e.r.a.c.a event = (e.r.a.c.a) o;
        Editable text = event.b;
        // A null text stores a null bio rather than an empty string.
        profileFragment.profile.bio = text != null ? text.toString() : null;
    }

}
