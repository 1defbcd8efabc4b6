/*
 * Opens the profile of a comment's author when that author is tapped in the comments list, through
 * MainActivity.openProfile on the adapter's fragment.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.fragment.app.Fragment;

import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.data.models.Comment;
import galsatro.motion.cricket.fragments.CommentsFragment;

public final class CommentUserClickListener implements View.OnClickListener {
    public final CommentsFragment.CommentsAdapter adapter;
    public final Comment comment;

    public CommentUserClickListener(CommentsFragment.CommentsAdapter commentsAdapter, Comment comment) {
        this.adapter = commentsAdapter;
        this.comment = comment;
    }

    @Override
    public final void onClick(View v) {
        Fragment fragment = this.adapter.fragment;
        // The id of the comment's author, not of the comment, selects the profile.
        int id = this.comment.user.id;
        ((MainActivity) fragment.requireActivity()).openProfile(id);
    }
}
