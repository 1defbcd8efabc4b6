package app.ui.listeners2;

import android.content.DialogInterface;

import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.R;
import galsatro.motion.cricket.fragments.CommentsFragment;

import app.api.ApiService;

import java.util.Objects;

/**
 * Confirm button of the delete-comment dialog; it sends the delete request.
 */
public final class CommentDeleteConfirmListener implements DialogInterface.OnClickListener {
    public final CommentsFragment fragment;

    public final int commentId;

    public CommentDeleteConfirmListener(CommentsFragment commentsFragment, int commentId) {
        this.fragment = commentsFragment;
        this.commentId = commentId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CommentsFragment commentsFragment = this.fragment;
        Objects.requireNonNull(commentsFragment);
        // The confirm dialog is closed before a progress dialog is shown for the request.
        dialog.dismiss();
        c.p.c.l_2 requireActivity = commentsFragment.requireActivity();
        e.s.a.e_2 progress = new e.s.a.e_2(requireActivity);
        progress.e(e.s.a.e_2.b_2.SPIN_INDETERMINATE);
        progress.d(commentsFragment.getString(R.string.progress_title));
        progress.c(false);
        progress.f();
        // Deletes the comment within clipId. The progress dialog goes to CommentsCallback along
        // with the fragment.
        MainApplication.services.a(ApiService.class).deleteComment(commentsFragment.clipId, this.commentId).a0(new CommentsCallback(commentsFragment, progress));
    }
}
