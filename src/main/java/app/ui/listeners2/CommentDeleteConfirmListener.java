/*
 * Runs when the user confirms deleting a comment. It closes the confirmation dialog, shows a
 * blocking spinner on the comments fragment's activity, then queues an asynchronous delete request
 * through ApiService from the application container. The fragment and spinner go to
 * CommentDeleteCallback, which handles the response.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.kaopiz.kprogresshud.KProgressHUD;

import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.R;
import galsatro.motion.cricket.fragments.CommentsFragment;

import app.api.ApiService;

import java.util.Objects;

public final class CommentDeleteConfirmListener implements DialogInterface.OnClickListener {
    public final CommentsFragment fragment;

    /**
     * Id of the comment to delete, fixed when the dialog is built for one comment.
     */
    public final int commentId;

    public CommentDeleteConfirmListener(CommentsFragment commentsFragment, int commentId) {
        this.fragment = commentsFragment;
        this.commentId = commentId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CommentsFragment commentsFragment = this.fragment;
        // Fails fast with NullPointerException before any UI change if the listener was built
        // without a fragment.
        Objects.requireNonNull(commentsFragment);
        dialog.dismiss();
        // Throws IllegalStateException if the fragment has been detached since the dialog opened.
        FragmentActivity activity = commentsFragment.requireActivity();
        KProgressHUD progress = new KProgressHUD(activity);
        progress.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progress.setLabel(commentsFragment.getString(R.string.progress_title));
        // The spinner cannot be dismissed by the user, so it stays up while the request is in
        // flight.
        progress.setCancellable(false);
        progress.show();
        // Deletes the comment within clipId. The progress dialog goes to CommentDeleteCallback along
        // with the fragment.
        MainApplication.container.get(ApiService.class).deleteComment(commentsFragment.clipId, this.commentId).enqueue(new CommentDeleteCallback(commentsFragment, progress));
    }
}
