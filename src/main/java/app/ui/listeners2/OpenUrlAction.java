package app.ui.listeners2;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

/**
 * Opens url in whichever activity handles ACTION_VIEW.
 */
public final class OpenUrlAction implements e.h.a.d.c_2 {
    public final SettingsFragment fragment;

    public final String url;

    public OpenUrlAction(SettingsFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public final void a() {
        Fragment fragment = this.fragment;
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(this.url));
        // Throws ActivityNotFoundException when no app handles the URI.
        fragment.startActivity(intent);
    }
}
