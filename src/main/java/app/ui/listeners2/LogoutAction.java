/*
 * About-screen item action that asks the hosting MainActivity to log out; another host throws
 * ClassCastException, and a detached fragment makes requireActivity throw.
 */
package app.ui.listeners2;

import com.danielstone.materialaboutlibrary.items.MaterialAboutItemOnClickAction;

import galsatro.motion.cricket.activities.MainActivity;

public final class LogoutAction implements MaterialAboutItemOnClickAction {
    public final SettingsFragment fragment;

    public LogoutAction(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick() {
        ((MainActivity) fragment.requireActivity()).logout();
    }
}
