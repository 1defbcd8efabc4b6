/*
 * Sends the user back from the clip editor by calling the host activity's goBack. The fragment
 * only supplies that activity, which must be a MainActivity or the cast fails.
 */
package app.ui.listeners2;

import android.view.View;

import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.fragments.EditClipFragment;

public final class EditClipBackClickListener implements View.OnClickListener {
    public final EditClipFragment fragment;

    public EditClipBackClickListener(EditClipFragment editClipFragment) {
        this.fragment = editClipFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ((MainActivity) this.fragment.requireActivity()).goBack();
    }
}
