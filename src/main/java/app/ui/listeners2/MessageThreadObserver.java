/*
 * Updates a notice label each time the observed message thread changes, according to the block
 * flags of its user. When this account is blocking the user, the notice includes an unblock action
 * marked with the fragment's blockSpan. The label is hidden when the thread is null or neither
 * flag is set.
 */
package app.ui.listeners2;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.data.models.Thread;
import galsatro.motion.cricket.data.models.User;
import galsatro.motion.cricket.fragments.MessagesFragment;

public final class MessageThreadObserver implements Observer {
    public final MessagesFragment fragment;
    public final TextView label;

    public MessageThreadObserver(MessagesFragment fragment, TextView label) {
        this.fragment = fragment;
        this.label = label;
    }

    @Override
    public final void onChanged(Object o) {
        Thread thread = (Thread) o;
        if (thread != null) {
            User user = thread.user;
            // The combined case must be tested first, since either single-flag branch would also
            // match it.
            if (user.blocked && user.blocking) {
                String action = fragment.getString(R.string.unblock_label);
                String message = fragment.getString(R.string.message_blocking_both, action);
                SpannableString span = new SpannableString(message);

                // The span covers the first occurrence of the action text inside the formatted
                // message. Say the message is 30 characters and the 7-character action starts at
                // 23: the span is 23 to 30. The format string must contain the action, or indexOf
                // gives -1.
                span.setSpan(fragment.blockSpan,
                    message.indexOf(action),
                    message.indexOf(action) + action.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // LinkMovementMethod is what delivers taps on the label to a clickable span in its
                // text.
                label.setMovementMethod(LinkMovementMethod.getInstance());
                // SPANNABLE buffer type keeps the span attached to the text.
                label.setText(span, TextView.BufferType.SPANNABLE);

                label.setVisibility(View.VISIBLE);
            } else if (user.blocked) {
                label.setText(R.string.message_blocked);
                label.setVisibility(View.VISIBLE);
            } else if (user.blocking) {
                String action = fragment.getString(R.string.unblock_label);
                String message = fragment.getString(R.string.message_blocking, action);
                SpannableString span = new SpannableString(message);

                span.setSpan(fragment.blockSpan,
                    message.indexOf(action),
                    message.indexOf(action) + action.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                label.setMovementMethod(LinkMovementMethod.getInstance());
                label.setText(span, TextView.BufferType.SPANNABLE);

                label.setVisibility(View.VISIBLE);
            } else {
                label.setVisibility(View.GONE);
            }
        } else {
            label.setVisibility(View.GONE);
        }
    }
}
