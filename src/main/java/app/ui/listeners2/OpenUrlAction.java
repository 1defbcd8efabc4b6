/*
 * Settings item action that opens a fixed URL in whatever app handles ACTION_VIEW for it.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.danielstone.materialaboutlibrary.items.MaterialAboutItemOnClickAction;

public final class OpenUrlAction implements MaterialAboutItemOnClickAction {
    public final SettingsFragment fragment;

    public final String url;

    public OpenUrlAction(SettingsFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public final void onClick() {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(this.url));
        // If no installed app can view the URI, startActivity throws ActivityNotFoundException.
        fragment.startActivity(intent);
    }
}
