package app.ui.listeners2;

import android.content.Intent;
import android.net.Uri;

public final class UrlOpenListener implements e.h.a.d.c_2 {
    public final SettingsFragment fragment;
    public final String url;

    public UrlOpenListener(SettingsFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public final void a() {
        // The system chooses the handler for the URI. If no app can handle it, startActivity
        // throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        fragment.startActivity(intent);
    }
}
