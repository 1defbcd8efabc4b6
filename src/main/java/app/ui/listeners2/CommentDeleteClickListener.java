/*
 * Handles a tap on a comment's delete control by opening a confirmation dialog built with the
 * adapter's fragment context. The negative button goes to the shared CommentCancelDialogListener,
 * which only cancels the dialog. The positive button hands the fragment and the comment's id to a
 * new CommentDeleteConfirmListener.
 */
package app.ui.listeners2;

import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.data.models.Comment;
import galsatro.motion.cricket.fragments.CommentsFragment;

/**
 * Asks before deleting one of the user's own comments.
 */
public final class CommentDeleteClickListener implements View.OnClickListener {
    public final CommentsFragment.CommentsAdapter adapter;
    public final Comment comment;

    public CommentDeleteClickListener(CommentsFragment.CommentsAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public final void onClick(View view) {
        CommentsFragment fragment = adapter.fragment;
        // requireContext throws if the fragment is detached when the tap arrives, so no dialog is
        // built then.
        new MaterialAlertDialogBuilder(fragment.requireContext())
                .setMessage(R.string.confirmation_delete_comment)
                .setNegativeButton(R.string.cancel_button, CommentCancelDialogListener.INSTANCE)
                .setPositiveButton(R.string.yes_button, new CommentDeleteConfirmListener(fragment, comment.id))
                .show();
    }
}
