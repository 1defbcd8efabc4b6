/*
 * About-screen item action for SettingsFragment that opens the terms-of-use address from string
 * resources in whichever app handles a VIEW intent for it.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.danielstone.materialaboutlibrary.items.MaterialAboutItemOnClickAction;

import galsatro.motion.cricket.R;

public final class TermsOfUseClickListener implements MaterialAboutItemOnClickAction {
    public final SettingsFragment fragment;

    public TermsOfUseClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick() {
        Fragment settings = this.fragment;
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(settings.getString(R.string.link_terms_of_use)));
        // If no installed app can handle the VIEW intent, startActivity throws
        // ActivityNotFoundException.
        settings.startActivity(intent);
    }
}
