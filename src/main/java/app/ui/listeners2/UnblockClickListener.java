/*
 * Builds a confirmation dialog on each click. The positive button hands off to
 * UnblockConfirmListener with the same fragment, and the negative button uses the shared
 * ProfileCancelListener.
 */
package app.ui.listeners2;

import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.fragments.ProfileFragment;

/**
 * Asks whether to unblock the shown user, whom the signed-in user has blocked.
 */
public final class UnblockClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public UnblockClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // requireContext throws when the fragment is detached. The buttons' listeners run only
        // later, after show returns.
        new MaterialAlertDialogBuilder(fragment.requireContext())
                .setMessage(R.string.confirmation_unblock_user)
                .setPositiveButton(R.string.yes_button, new UnblockConfirmListener(fragment))
                .setNegativeButton(R.string.cancel_button, ProfileCancelListener.INSTANCE)
                .show();
    }
}
