/*
 * Fills the profile header from the observed User each time it changes: photo, name and handle,
 * verified badge, optional location, linkified bio, counters, follow controls, social link icons
 * and the QR code entry. Visibility depends on whether the profile is the signed-in user's own
 * (user.me) and on boolean resource flags that switch locations, the clip count and the QR code on
 * or off. Header views are looked up by id on every update, and the social links row is rebuilt
 * each time. After every view is set, the user is passed back to the fragment through updateUser.
 */
package app.ui.listeners2;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.data.models.User;
import galsatro.motion.cricket.fragments.ProfileFragment;

import app.text.TextLinkifier;
import app.util.AppUtils;
import app.util.CountFormatter;

import java.util.Objects;

public final class ProfileUserObserver implements Observer {
    public final MaterialButton followButton;
    public final ProfileFragment fragment;
    public final ImageButton reportButton;
    public final SimpleDraweeView photoView;
    public final View headerView;
    public final View followBar;
    public final View qrCodeView;

    public ProfileUserObserver(ProfileFragment profileFragment, ImageButton reportButton, SimpleDraweeView photoView, View headerView, View followBar, MaterialButton followButton, View qrCodeView) {
        this.fragment = profileFragment;
        this.reportButton = reportButton;
        this.photoView = photoView;
        this.headerView = headerView;
        this.followBar = followBar;
        this.followButton = followButton;
        this.qrCodeView = qrCodeView;
    }

    @Override
    public final void onChanged(Object obj) {
        ProfileFragment profileFragment = this.fragment;
        SimpleDraweeView photoView = this.photoView;
        View headerView = this.headerView;
        View followBar = this.followBar;
        MaterialButton followButton = this.followButton;
        View qrCodeView = this.qrCodeView;
        // Unchecked cast: the observed value must be a User or null.
        User user = (User) obj;
        Objects.requireNonNull(profileFragment);
        // A null user leaves every view as it was and skips updateUser.
        if (user != null) {
            // Visibility 8 is GONE and 0 is VISIBLE; the report button, like the follow bar below,
            // shows only on other people's profiles.
            reportButton.setVisibility(user.me ? 8 : 0);
            // A null or empty photo URL falls back to the app icon drawable instead of loading an
            // image from a URI.
            if (TextUtils.isEmpty(user.photo)) {
                photoView.setActualImageResource(R.drawable.app_icon);
            } else {
                photoView.setImageURI(user.photo);
            }
            ((TextView) headerView.findViewById(R.id.name)).setText(user.name);
            ((TextView) headerView.findViewById(R.id.username)).setText('@' + user.username);
            headerView.findViewById(R.id.verified).setVisibility(user.verified ? 0 : 8);
            TextView locationView = (TextView) headerView.findViewById(R.id.location);
            // Both the locations_enabled flag and a non-empty location are needed; if either
            // fails, the whole location view is hidden.
            if (profileFragment.getResources().getBoolean(R.bool.locations_enabled) && !TextUtils.isEmpty(user.location)) {
                locationView.setText(user.location);
                locationView.setVisibility(0);
            } else {
                locationView.setVisibility(8);
            }
            TextView bioView = (TextView) headerView.findViewById(R.id.bio);
            // The bio is linkified even when empty; the next line then hides the view when there
            // is no bio.
            TextLinkifier.linkify(bioView, user.bio, profileFragment);
            bioView.setVisibility(TextUtils.isEmpty(user.bio) ? 8 : 0);
            // With profile_clips_count_enabled off, the whole clips_count block is hidden, not
            // only the number text.
            if (profileFragment.getResources().getBoolean(R.bool.profile_clips_count_enabled)) {
                ((TextView) headerView.findViewById(R.id.clips)).setText(CountFormatter.format(user.clipsCount));
                headerView.findViewById(R.id.clips_count).setVisibility(0);
            } else {
                headerView.findViewById(R.id.clips_count).setVisibility(8);
            }
            ((TextView) headerView.findViewById(R.id.views)).setText(CountFormatter.format(user.viewsCount));
            ((TextView) headerView.findViewById(R.id.likes)).setText(CountFormatter.format(user.likesCount));
            ((TextView) headerView.findViewById(R.id.followers)).setText(CountFormatter.format(user.followersCount));
            ((TextView) headerView.findViewById(R.id.followed)).setText(CountFormatter.format(user.followedCount));
            followBar.setVisibility(user.me ? 8 : 0);
            // followed() drives both the icon and the label, so the button offers the opposite
            // action: for a user already followed it shows the unfollow icon and label.
            followButton.setIconResource(user.followed() ? R.drawable.ic_unfollow : R.drawable.ic_follow);
            followButton.setText(user.followed() ? R.string.unfollow_label : R.string.follow_label);
            LinearLayout linksView = (LinearLayout) headerView.findViewById(R.id.links);
            // Old icons are removed only when the new list has entries; for a null or empty list
            // the row is hidden instead, and its earlier icons stay in it out of sight.
            if (user.links != null && !user.links.isEmpty()) {
                linksView.removeAllViews();
                for (User.UserLink userLink : user.links) {
                    String type = userLink.type;
                    ImageView imageView = new ImageView(profileFragment.requireContext());
                    // Types are matched exactly and case-sensitively against seven names; any
                    // other type gets no image or content description, yet the view is still added
                    // with its click listener and size.
                    if (TextUtils.equals(userLink.type, "facebook")) {
                        imageView.setImageResource(R.drawable.ic_facebook);
                        imageView.setContentDescription(profileFragment.getString(R.string.facebook_label));
                    } else if (TextUtils.equals(userLink.type, "instagram")) {
                        imageView.setImageResource(R.drawable.ic_instagram);
                        imageView.setContentDescription(profileFragment.getString(R.string.instagram_label));
                    } else if (TextUtils.equals(userLink.type, "linkedin")) {
                        imageView.setImageResource(R.drawable.ic_linkedin);
                        imageView.setContentDescription(profileFragment.getString(R.string.linkedin_label));
                    } else if (TextUtils.equals(userLink.type, "snapchat")) {
                        imageView.setImageResource(R.drawable.ic_snapchat);
                        imageView.setContentDescription(profileFragment.getString(R.string.snapchat_label));
                    } else if (TextUtils.equals(userLink.type, "tiktok")) {
                        imageView.setImageResource(R.drawable.ic_tiktok);
                        imageView.setContentDescription(profileFragment.getString(R.string.tiktok_label));
                    } else if (TextUtils.equals(userLink.type, "twitter")) {
                        imageView.setImageResource(R.drawable.ic_twitter);
                        imageView.setContentDescription(profileFragment.getString(R.string.twitter_label));
                    } else if (TextUtils.equals(userLink.type, "youtube")) {
                        imageView.setImageResource(R.drawable.ic_youtube);
                        imageView.setContentDescription(profileFragment.getString(R.string.youtube_label));
                    }
                    // Each icon gets its own LinkClickListener built from the fragment and this
                    // link.
                    imageView.setOnClickListener(new LinkClickListener(profileFragment, userLink));
                    // Icons are square, 25 dp wide and high, with 5 dp margins at start and end.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppUtils.dpToPx(profileFragment.getResources(), 25), AppUtils.dpToPx(profileFragment.getResources(), 25));
                    layoutParams.setMarginStart(AppUtils.dpToPx(profileFragment.getResources(), 5));
                    layoutParams.setMarginEnd(AppUtils.dpToPx(profileFragment.getResources(), 5));
                    linksView.addView(imageView, layoutParams);
                }
                linksView.setVisibility(0);
            } else {
                linksView.setVisibility(8);
            }
            // The QR code entry shows only when qr_code_enabled is true and the profile is the
            // user's own; with the flag on but another user's profile it is GONE.
            qrCodeView.setVisibility((!profileFragment.getResources().getBoolean(R.bool.qr_code_enabled) || !user.me) ? 8 : 0);
            // Runs last, after every header view reflects the new user.
            profileFragment.updateUser(user);
        }
    }
}
