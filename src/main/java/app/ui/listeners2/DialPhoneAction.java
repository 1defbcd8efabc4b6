/*
 * About-screen item action that opens the system dialer pre-filled with a stored phone number,
 * through the settings fragment that owns the item.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.danielstone.materialaboutlibrary.items.MaterialAboutItemOnClickAction;

import java.util.Objects;

public final class DialPhoneAction implements MaterialAboutItemOnClickAction {
    public final SettingsFragment fragment;
    public final String phone;

    public DialPhoneAction(SettingsFragment settingsFragment, String phone) {
        this.fragment = settingsFragment;
        this.phone = phone;
    }

    @Override
    public final void onClick() {
        String phone = this.phone;
        Objects.requireNonNull(fragment);
        Intent intent = new Intent("android.intent.action.DIAL");
        // The number is appended as given, so a phone of "12345" becomes tel:12345; the DIAL
        // action only fills in the dialer and does not place the call.
        intent.setData(Uri.parse("tel:" + phone));
        fragment.startActivity(intent);
    }
}
