package app.ui.listeners2;

import galsatro.motion.cricket.activities.MainActivity;

/**
 * requireActivity throws when the fragment is detached, and the cast fails for any activity other
 * than MainActivity.
 */
public final class MainActivityCloseCallback implements e.h.a.d.c_2 {
    public final SettingsFragment fragment;

    public MainActivityCloseCallback(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a() {
        ((MainActivity) fragment.requireActivity()).close();
    }
}
