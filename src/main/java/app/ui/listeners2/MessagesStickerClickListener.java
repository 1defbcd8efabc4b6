/*
 * Opens the sticker picker for a result when the fragment's current thread is loaded and the other
 * user neither blocks nor is blocked.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.view.View;

import galsatro.motion.cricket.activities.StickerPickerActivity;
import galsatro.motion.cricket.data.models.User;
import galsatro.motion.cricket.fragments.MessagesFragment;

public final class MessagesStickerClickListener implements View.OnClickListener {

    public final MessagesFragment fragment;

    public MessagesStickerClickListener(MessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        galsatro.motion.cricket.data.models.Thread thread = fragment.viewModel.thread.getValue();
        // If the view model has no thread yet, the click does nothing.
        if (thread != null) {
            User user = thread.user;
            // The sticker picker only opens when neither side has blocked the other
            if (!user.blocked && !user.blocking) {
                // 60608 is the request code that the fragment's result handling must match to
                // receive the chosen sticker.
                fragment.startActivityForResult(new Intent(fragment.requireContext(), StickerPickerActivity.class), 60608);
            }
        }
    }

}
