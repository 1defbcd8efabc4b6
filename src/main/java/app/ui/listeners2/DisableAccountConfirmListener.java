/*
 * Confirm handler for disabling the account from SettingsFragment. It closes the dialog, shows a
 * spinning progress HUD that cannot be cancelled, and enqueues the profile-delete request from the
 * app's ApiService. The result and the HUD are left to AccountDisableCallback.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import app.api.ApiService;

import com.kaopiz.kprogresshud.KProgressHUD;

import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.R;

public final class DisableAccountConfirmListener implements DialogInterface.OnClickListener {
    public final SettingsFragment fragment;

    public DisableAccountConfirmListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Closing the confirmation first leaves only the progress HUD on screen.
        dialog.dismiss();
        FragmentActivity activity = fragment.requireActivity();
        KProgressHUD progress = new KProgressHUD(activity);
        progress.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progress.setLabel(fragment.getString(R.string.progress_title));
        // Not cancellable, so the user cannot dismiss the HUD while the request is in flight.
        progress.setCancellable(false);
        progress.show();
        // Nothing here hides the progress indicator; it is handed to AccountDisableCallback
        // together with the fragment.
        MainApplication.container.get(ApiService.class).deleteProfile().enqueue(new AccountDisableCallback(fragment, progress));
    }
}
