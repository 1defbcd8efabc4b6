/*
 * Settings action that starts an ACTION_SENDTO intent with a mailto URI, so an email app opens
 * with the support address filled in.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.net.Uri;

import com.danielstone.materialaboutlibrary.items.MaterialAboutItemOnClickAction;

public final class EmailSupportAction implements MaterialAboutItemOnClickAction {
    public final SettingsFragment fragment;
    public final String email;

    public EmailSupportAction(SettingsFragment fragment, String email) {
        this.fragment = fragment;
        this.email = email;
    }

    @Override
    public final void onClick() {
        Intent intent = new Intent("android.intent.action.SENDTO");
        // The address is appended as given, with no encoding.
        intent.setData(Uri.parse("mailto:" + email));
        fragment.startActivity(intent);
    }
}
