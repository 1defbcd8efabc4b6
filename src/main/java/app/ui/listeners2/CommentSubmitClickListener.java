package app.ui.listeners2;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import galsatro.motion.cricket.fragments.CommentsFragment;

/**
 * Posts the composer's text as a comment and clears the composer; empty text sends nothing.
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
        if (!TextUtils.isEmpty(text)) {
            fragment.postComment(text);
            input.setText(null);
        }
    }
}
