/*
 * Stateless dialog button handler, shared through INSTANCE, that cancels the dialog it is attached
 * to, in the same way as CancelClickListener.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import galsatro.motion.cricket.fragments.ProfileFragment;

public final class ProfileCancelListener implements DialogInterface.OnClickListener {
    public static final ProfileCancelListener INSTANCE = new ProfileCancelListener();

    public ProfileCancelListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int value = ProfileFragment.NO_PROFILE;
        dialog.cancel();
    }
}
