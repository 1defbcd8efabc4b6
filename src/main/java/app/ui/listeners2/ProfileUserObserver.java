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

import app.text.BioLinkifier;
import app.util.AppUtils;
import app.util.CountFormatter;

import java.util.Objects;

/**
 * Binds one User to the profile header, buttons and link row each time the observed value changes.
 * A null value leaves every view as it was.
 */
public final class ProfileUserObserver implements Observer {
    public final MaterialButton followButton;
    public final ProfileFragment fragment;
    public final ImageButton imageButton;
    public final SimpleDraweeView photoView;
    public final View headerView;
    public final View followView;
    public final View qrCodeView;

    public ProfileUserObserver(ProfileFragment profileFragment, ImageButton imageButton, SimpleDraweeView simpleDraweeView, View view, View view2, MaterialButton materialButton, View view3) {
        this.fragment = profileFragment;
        this.imageButton = imageButton;
        this.photoView = simpleDraweeView;
        this.headerView = view;
        this.followView = view2;
        this.followButton = materialButton;
        this.qrCodeView = view3;
    }

    /**
     * All views are filled before profileFragment.updateUser runs, so that call sees the header
     * already showing this user.
     */
    @Override
    public final void onChanged(Object obj) {
        ProfileFragment profileFragment = this.fragment;
        ImageButton imageButton = this.imageButton;
        SimpleDraweeView simpleDraweeView = this.photoView;
        View view = this.headerView;
        View view2 = this.followView;
        MaterialButton materialButton = this.followButton;
        View view3 = this.qrCodeView;
        User user = (User) obj;
        // Throws NullPointerException before any view is touched if no fragment was supplied.
        Objects.requireNonNull(profileFragment);
        if (user != null) {
            // This button is hidden (8 is View.GONE) on the signed-in user's own profile and shown
            // (0 is View.VISIBLE) on anyone else's.
            imageButton.setVisibility(user.me ? 8 : 0);
            // TextUtils.isEmpty treats null like "", so a missing photo also falls back to the
            // bundled app icon.
            if (TextUtils.isEmpty(user.photo)) {
                simpleDraweeView.setActualImageResource(R.drawable.app_icon);
            } else {
                simpleDraweeView.setImageURI(user.photo);
            }
            ((TextView) view.findViewById(R.id.name)).setText(user.name);
            ((TextView) view.findViewById(R.id.username)).setText('@' + user.username);
            // The verified badge is present only for verified users.
            view.findViewById(R.id.verified).setVisibility(user.verified ? 0 : 8);
            TextView textView = (TextView) view.findViewById(R.id.location);
            // Location appears only when the resource flag allows it and the user has set one.
            // Otherwise the row is removed from layout.
            if (profileFragment.getResources().getBoolean(R.bool.locations_enabled) && !TextUtils.isEmpty(user.location)) {
                textView.setText(user.location);
                textView.setVisibility(0);
            } else {
                textView.setVisibility(8);
            }
            TextView textView2 = (TextView) view.findViewById(R.id.bio);
            // The bio is linkified even when empty, and then the line below hides the view.
            BioLinkifier.linkify(textView2, user.bio, profileFragment);
            textView2.setVisibility(TextUtils.isEmpty(user.bio) ? 8 : 0);
            // With the flag off, the whole clips count block is hidden, not only its number.
            if (profileFragment.getResources().getBoolean(R.bool.profile_clips_count_enabled)) {
                ((TextView) view.findViewById(R.id.clips)).setText(CountFormatter.format(user.clipsCount));
                view.findViewById(R.id.clips_count).setVisibility(0);
            } else {
                view.findViewById(R.id.clips_count).setVisibility(8);
            }
            ((TextView) view.findViewById(R.id.views)).setText(CountFormatter.format(user.viewsCount));
            ((TextView) view.findViewById(R.id.likes)).setText(CountFormatter.format(user.likesCount));
            ((TextView) view.findViewById(R.id.followers)).setText(CountFormatter.format(user.followersCount));
            ((TextView) view.findViewById(R.id.followed)).setText(CountFormatter.format(user.followedCount));
            // Follow controls are removed on the user's own profile.
            view2.setVisibility(user.me ? 8 : 0);
            // Icon and label show the action a tap would take. A followed user shows "unfollow".
            materialButton.setIconResource(user.followed() ? R.drawable.ic_unfollow : R.drawable.ic_follow);
            materialButton.setText(user.followed() ? R.string.unfollow_label : R.string.follow_label);
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.links);
            // Null and empty lists both hide the row. Old icons are kept in that case, but they
            // are not visible.
            if (user.links != null && !user.links.isEmpty()) {
                // Clearing first stops repeated emissions from stacking duplicate icons.
                linearLayout.removeAllViews();
                for (User.UserLink userLink : user.links) {
                    String type = userLink.type;
                    ImageView imageView = new ImageView(profileFragment.requireContext());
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
                    // Each icon gets its own listener bound to its own link.
                    imageView.setOnClickListener(new LinkClickListener(profileFragment, userLink));
                    // Icons are square, 25 dp wide and high, with 5 dp margins at start and end.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppUtils.dpToPx(profileFragment.getResources(), 25), AppUtils.dpToPx(profileFragment.getResources(), 25));
                    layoutParams.setMarginStart(AppUtils.dpToPx(profileFragment.getResources(), 5));
                    layoutParams.setMarginEnd(AppUtils.dpToPx(profileFragment.getResources(), 5));
                    linearLayout.addView(imageView, layoutParams);
                }
                linearLayout.setVisibility(0);
            } else {
                linearLayout.setVisibility(8);
            }
            // The QR code view shows only on the user's own profile, and only when the resource
            // flag is on.
            view3.setVisibility((!profileFragment.getResources().getBoolean(R.bool.qr_code_enabled) || !user.me) ? 8 : 0);
            profileFragment.updateUser(user);
        }
    }
}
