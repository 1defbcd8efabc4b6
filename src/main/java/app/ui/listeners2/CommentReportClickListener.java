/*
 * Click handler on a comment row. When the user is logged in, it files a report for that comment
 * through MainActivity; otherwise it shows a short login-required toast.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.data.models.Comment;
import galsatro.motion.cricket.fragments.CommentsFragment;

public final class CommentReportClickListener implements View.OnClickListener {
    public final Comment comment;
    public final CommentsFragment.CommentsAdapter adapter;

    /**
     * Keeps the adapter rather than the fragment so the enclosing fragment, its view model and its
     * activity are all reached at click time.
     */
    public CommentReportClickListener(CommentsFragment.CommentsAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public final void onClick(View view) {
        // The login state is read on each click, not when the row was bound, so a login in between
        // takes effect at once.
        CommentsFragment.CommentsAdapter adapter = this.adapter;
        Comment comment = this.comment;
        // fragment encloses the adapter, and its login state decides between reporting and
        // a toast.
        boolean loggedIn = adapter.fragment.activityViewModel.isLoggedIn();
        Fragment fragment = adapter.fragment;
        if (loggedIn) {
            int id = comment.id;
            ((MainActivity) fragment.requireActivity()).report("comment", id);
        } else {
            // Unlike the clip delete handler, a logged-out user only gets a message here and is
            // not taken to the login screen.
            Toast.makeText(fragment.requireContext(), R.string.login_required_message, Toast.LENGTH_SHORT).show();
        }
    }
}
