/*
 * Copies the privacy toggle's checked state into EditClipFragment's view model each time it
 * changes.
 */
package app.ui.listeners2;

import android.widget.CompoundButton;

import galsatro.motion.cricket.fragments.EditClipFragment;

public final class EditClipPrivateCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final EditClipFragment fragment;

    public EditClipPrivateCheckedListener(EditClipFragment editClipFragment) {
        this.fragment = editClipFragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Only the view model field is set here; nothing is saved or sent.
        this.fragment.viewModel.isPrivate = checked;
    }
}
