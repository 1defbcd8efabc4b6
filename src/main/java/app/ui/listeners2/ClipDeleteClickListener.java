/*
 * Click handler for the clip delete control in a MusicNotesFragment. A logged-in session gets a
 * yes/cancel confirmation dialog and anyone else is sent to the login screen. Nothing is deleted
 * in this class; the deletion is left to the positive-button listener.
 */
package app.ui.listeners2;

import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.fragments.MusicNotesFragment;

public final class ClipDeleteClickListener implements View.OnClickListener {
    public final MusicNotesFragment fragment;

    public ClipDeleteClickListener(MusicNotesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        MusicNotesFragment owner = this.fragment;
        // The session is checked before any dialog is built, so a logged-out user never sees the
        // confirmation.
        if (owner.session.isLoggedIn()) {
            // requireContext throws if the fragment is no longer attached, so this relies on the
            // click arriving while the fragment is shown.
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(owner.requireContext());
            builder.setMessage(R.string.confirmation_delete_clip);
            // The cancel label goes with the shared CancelDialogClickListener, and the yes label with a
            // DeleteConfirmListener bound to this fragment.
            builder.setNegativeButton(R.string.cancel_button, CancelDialogClickListener.INSTANCE).setPositiveButton(R.string.yes_button, new DeleteConfirmListener(owner)).show();
        } else {
            ((MainActivity) owner.requireActivity()).showLogin();
        }
    }
}
