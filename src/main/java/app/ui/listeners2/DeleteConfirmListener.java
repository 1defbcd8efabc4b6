package app.ui.listeners2;

import android.content.DialogInterface;

import galsatro.motion.cricket.fragments.MusicNotesFragment;

/**
 * The yes button of the delete-clip confirmation: deletes the page's clip.
 */
public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final MusicNotesFragment fragment;

    public DeleteConfirmListener(MusicNotesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.deleteClip();
    }
}
