package app.ui.listeners2;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.fragments.CommentsFragment;

/**
 * Posts the composer's text as a comment and clears the composer; empty text sends nothing, and a
 * guest is asked to log in.
 */
public final class CommentSubmitClickListener implements View.OnClickListener {
    public final CommentsFragment fragment;
    public final EditText input;

    public CommentSubmitClickListener(CommentsFragment fragment, EditText input) {
        this.fragment = fragment;
        this.input = input;
    }

    @Override
    public final void onClick(View view) {
        Editable text = input.getText();
        if (!fragment.activityViewModel.isLoggedIn()) {
            // Signed-out users get a short toast, and the composer keeps the text.
            Toast.makeText(fragment.requireContext(), R.string.login_required_message, Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.isEmpty(text)) {
            fragment.postComment(text);
            input.setText(null);
        }
    }
}
