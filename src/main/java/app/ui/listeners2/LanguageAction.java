/*
 * Settings click action that starts LanguageActivity from the fragment's context.
 */
package app.ui.listeners2;

import android.content.Intent;

import com.danielstone.materialaboutlibrary.items.MaterialAboutItemOnClickAction;

import galsatro.motion.cricket.activities.LanguageActivity;

/**
 * Settings item "languages": opens the content language picker.
 */
public final class LanguageAction implements MaterialAboutItemOnClickAction {
    public final SettingsFragment fragment;

    public LanguageAction(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick() {
        // requireContext throws IllegalStateException if the fragment is detached when the item is
        // clicked.
        fragment.startActivity(new Intent(fragment.requireContext(), LanguageActivity.class));
    }
}
