package app;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import galsatro.motion.cricket.R;

/**
 * Navigation to the messages of a conversation, shown under the given title.
 */
public class MessagesDirections implements NavDirections {
    private final String title;
    private final int threadId;
    private final Bundle extras;

    /**
     * extras holds further arguments for the messages screen, or is null.
     */
    public MessagesDirections(String title, int threadId, Bundle extras) {
        this.title = title;
        this.threadId = threadId;
        this.extras = extras;
    }

    @Override
    public int getActionId() {
        return R.id.action_show_messages;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
        Bundle arguments = new Bundle();
        if (extras != null) {
            arguments.putAll(extras);
        }
        arguments.putInt("thread", threadId);
        arguments.putString("title", title);
        return arguments;
    }
}
