/*
 * Handles the profile screen's overflow menu, where the item id picks one of four actions. Edit
 * profile and request verification navigate only when the view model holds a user. Settings always
 * navigates to the about screen. Share either fills and expands the activity's sharing sheet with
 * listeners bound to the user, or calls the activity's shareUser, depending on a resource flag.
 * Every path returns true, so every click counts as handled, including ids that match none of the
 * four.
 */
package app.ui.listeners2;

import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.navigation.ActionOnlyNavDirections;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.ui.listeners.FacebookShareListener;
import app.ui.listeners.InstagramShareClickListener;
import app.ui.listeners.OtherShareListener;
import app.ui.listeners.TwitterShareListener;
import app.ui.listeners.WhatsAppShareListener;
import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.data.models.User;
import galsatro.motion.cricket.fragments.ProfileFragment;

import java.util.Objects;

public final class ProfileMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final ProfileFragment fragment;

    public ProfileMenuItemClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override // androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        Objects.requireNonNull(fragment);
        int itemId = menuItem.getItemId();
        // The nested negative checks test edit, verification, settings and share in that order;
        // the matching branches sit in the else parts further down.
        if (itemId != R.id.edit) {
            if (itemId != R.id.verification) {
                if (itemId != R.id.settings) {
                    if (itemId == R.id.share) {
                        // Share needs the loaded user. Until it arrives, the tap is handled but
                        // does nothing.
                        User user = fragment.viewModel.user.getValue();
                        if (user != null) {
                            MainActivity mainActivity = (MainActivity) fragment.requireActivity();
                            boolean sharingSheetEnabled = mainActivity.getResources().getBoolean(R.bool.sharing_sheet_enabled);
                            if (sharingSheetEnabled) {
                                // The same sheet used for clips is reused here with a user title,
                                // and its five target buttons get new listeners bound to this user
                                // on every share.
                                View sheet = mainActivity.findViewById(R.id.sharing_sheet);
                                ((TextView) sheet.findViewById(R.id.header_title)).setText(R.string.share_user_chooser);
                                BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
                                sheet.findViewById(R.id.facebook).setOnClickListener(new FacebookShareListener(mainActivity, behavior, user));
                                sheet.findViewById(R.id.instagram).setOnClickListener(new InstagramShareClickListener(mainActivity, behavior, user));
                                sheet.findViewById(R.id.twitter).setOnClickListener(new TwitterShareListener(mainActivity, behavior, user));
                                sheet.findViewById(R.id.whatsapp).setOnClickListener(new WhatsAppShareListener(mainActivity, behavior, user));
                                sheet.findViewById(R.id.other).setOnClickListener(new OtherShareListener(mainActivity, behavior, user));
                                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                                // This is always true at this point, so shareUser below runs only
                                // when the flag is false.
                                if (sharingSheetEnabled) {
                                    return true;
                                }
                            }
                            mainActivity.shareUser(user, null);
                        }
                    }
                    return true;
                } else {
                    // The settings item opens the about destination and does not depend on a
                    // loaded user.
                    MainActivity mainActivity = (MainActivity) fragment.requireActivity();
                    mainActivity.getNavController().navigate(new ActionOnlyNavDirections(R.id.action_show_about));
                }
            } else if (((User) fragment.viewModel.user.getValue()) != null) {
                // Verification is offered only after a user is loaded; otherwise the click is
                // swallowed.
                MainActivity mainActivity = (MainActivity) fragment.requireActivity();
                mainActivity.getNavController().navigate(new ActionOnlyNavDirections(R.id.action_show_request_verification));
            }
        } else if (((User) fragment.viewModel.user.getValue()) != null) {
            // Edit also waits for a loaded user before navigating.
            MainActivity mainActivity = (MainActivity) fragment.requireActivity();
            mainActivity.getNavController().navigate(new ActionOnlyNavDirections(R.id.action_show_edit_profile));
        }
        return true;
    }
}
