/*
 * Dialog button handler that confirms an unblock. It dismisses the dialog, reads the profile's
 * current user, and sends an unblock request for that user's id through the ApiService from the
 * application container. UnblockUserCallback handles the result.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import app.api.ApiService;

import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.data.models.User;
import galsatro.motion.cricket.fragments.ProfileFragment;

public final class UnblockConfirmListener implements DialogInterface.OnClickListener {
    public final ProfileFragment fragment;

    public UnblockConfirmListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ProfileFragment profileFragment = this.fragment;
        dialog.dismiss();
        // If the profile user has not loaded, reading user.id below throws NullPointerException.
        User user = profileFragment.viewModel.user.getValue();
        MainApplication.container.get(ApiService.class).unblockUser(user.id).enqueue(new UnblockUserCallback(profileFragment, user));
    }
}
