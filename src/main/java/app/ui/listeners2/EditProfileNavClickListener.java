/*
 * Sends the user back from the edit-profile screen by calling goBack on the host MainActivity when
 * the navigation control is clicked.
 */
package app.ui.listeners2;

import android.view.View;

import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.fragments.EditProfileFragment;

public final class EditProfileNavClickListener implements View.OnClickListener {
    public final EditProfileFragment fragment;

    public EditProfileNavClickListener(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ((MainActivity) this.fragment.requireActivity()).goBack();
    }
}
