/*
 * Opens a URL in whatever app handles ACTION_VIEW, started from the settings fragment when an
 * about-list item is tapped.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.net.Uri;

import com.danielstone.materialaboutlibrary.items.MaterialAboutItemOnClickAction;

public final class UrlOpenListener implements MaterialAboutItemOnClickAction {
    public final SettingsFragment fragment;
    public final String url;

    public UrlOpenListener(SettingsFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public final void onClick() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // startActivity throws ActivityNotFoundException when no installed app can handle the URI.
        fragment.startActivity(intent);
    }
}
