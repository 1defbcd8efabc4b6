/*
 * Opens a confirmation dialog with the fragment's context when the settings item is tapped. Cancel
 * goes to the shared CancelClickListener. Yes creates a DisableAccountConfirmListener for the
 * fragment, so no request is sent until the user confirms.
 */
package app.ui.listeners2;

import com.danielstone.materialaboutlibrary.items.MaterialAboutItemOnClickAction;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import galsatro.motion.cricket.R;

/**
 * Settings item "disable account": asks first; DisableAccountConfirmListener then disables the account.
 */
public final class DisableAccountAction implements MaterialAboutItemOnClickAction {
    public final SettingsFragment fragment;

    public DisableAccountAction(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick() {
        // requireContext throws when the fragment is detached at click time.
        new MaterialAlertDialogBuilder(fragment.requireContext())
                .setMessage(R.string.confirmation_disable_account)
                .setNegativeButton(R.string.cancel_button, CancelClickListener.INSTANCE)
                .setPositiveButton(R.string.yes_button, new DisableAccountConfirmListener(fragment))
                .show();
    }
}
