/*
 * About-screen item action that opens the privacy policy address, read from the
 * link_privacy_policy string resource, in an app that handles ACTION_VIEW for it.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.danielstone.materialaboutlibrary.items.MaterialAboutItemOnClickAction;

import galsatro.motion.cricket.R;

import java.util.Objects;

public final class PrivacyPolicyAction implements MaterialAboutItemOnClickAction {
    public final SettingsFragment fragment;

    public PrivacyPolicyAction(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final void onClick() {
        Fragment fragment = this.fragment;
        Objects.requireNonNull(fragment);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // getString needs the fragment attached to a context, and startActivity throws
        // ActivityNotFoundException if no installed app can view the URI.
        intent.setData(Uri.parse(fragment.getString(R.string.link_privacy_policy)));
        fragment.startActivity(intent);
    }
}
