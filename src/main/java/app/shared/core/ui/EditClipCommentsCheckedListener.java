/*
 * Mirrors the comments switch into the edit-clip view model on every change, so the form holds the
 * switch's latest state.
 */
package app.shared.core.ui;

import android.widget.CompoundButton;

import galsatro.motion.cricket.fragments.EditClipFragment;

/**
 * Keeps whether comments are allowed in the form state.
 */
public final class EditClipCommentsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final EditClipFragment fragment;

    public EditClipCommentsCheckedListener(EditClipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        // Also fires when the state is set in code, not only on taps.
        fragment.viewModel.commentsEnabled = checked;
    }
}
