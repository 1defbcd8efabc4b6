/*
 * Handles a tap on a comment's reply control. A logged-in user gets the comments fragment's
 * composer filled with a mention of the comment's author, the caret at the end and the keyboard
 * shown. Anyone else gets a short login-required toast.
 */
package app.ui.listeners2;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.data.models.Comment;
import galsatro.motion.cricket.fragments.CommentsFragment;

public final class CommentReplyClickListener implements View.OnClickListener {
    public final CommentsFragment.CommentsAdapter adapter;
    public final Comment comment;

    public CommentReplyClickListener(CommentsFragment.CommentsAdapter commentsAdapter, Comment comment) {
        this.adapter = commentsAdapter;
        this.comment = comment;
    }

    @Override
    public final void onClick(View v) {
        CommentsFragment.CommentsAdapter commentsAdapter = this.adapter;
        // Login state comes from the fragment's shared activity view model.
        boolean loggedIn = commentsAdapter.fragment.activityViewModel.isLoggedIn();
        Fragment fragment = commentsAdapter.fragment;
        if (loggedIn) {
            // Prefill the composer with a mention of the comment's author
            String mention = "@" + this.comment.user.username + " ";
            EditText input = (EditText) fragment.getView().findViewById(R.id.composer).findViewById(R.id.input);
            // setText replaces whatever was already typed in the composer.
            input.setText(mention);
            // Puts the caret after the mention: for "@sam " the index is 5.
            input.setSelection(mention.length());
            input.requestFocus();
            // The input has to hold focus first, or the keyboard request may have no effect.
            ContextCompat.getSystemService(fragment.requireContext(), InputMethodManager.class).showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        } else {
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(fragment.requireContext(), R.string.login_required_message, 0).show();
        }
    }
}
