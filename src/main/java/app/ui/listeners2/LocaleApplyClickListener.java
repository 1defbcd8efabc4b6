package app.ui.listeners2;

import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;

import app.util.AppUtils;

import com.pixplicity.easyprefs.library.Prefs;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;

/**
 * Apply button of the locale picker. storedLocale is the code that was stored when the picker opened.
 */
public final class LocaleApplyClickListener implements DialogInterface.OnClickListener {
    public final SettingsFragment fragment;
    public final String storedLocale;

    public LocaleApplyClickListener(SettingsFragment fragment, String storedLocale) {
        this.fragment = fragment;
        this.storedLocale = storedLocale;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String storedLocale = this.storedLocale;
        // Dismissed on every press, even when nothing changes.
        dialog.dismiss();
        // Only store and reload when a different locale was picked
        if (!TextUtils.equals(fragment.pendingLocale, storedLocale)) {
            // Stores the picked code under "app_locale", the key LocalePickerAction reads, then
            // opens server_url with path "links/about".
            Prefs.putString("app_locale", fragment.pendingLocale);
            AppUtils.applyLocale(fragment.requireContext());
            Uri uri = Uri.parse(fragment.getString(R.string.server_url)).buildUpon().path("links/about").build();
            ((MainActivity) fragment.requireActivity()).restartApp(null, uri);
        }
    }
}
