/*
 * Observes the loaded user and copies each profile field into both the edit view model and its
 * text field, using chained assignments that set the form value and display it in one step. Social
 * links are picked from the user's link list by type through the fragment's findLink, and the
 * photo is refreshed through the fragment once every field is set.
 */
package app.core.shared.fragments;

import androidx.lifecycle.Observer;

import com.google.android.material.textfield.TextInputLayout;

import galsatro.motion.cricket.data.models.User;
import galsatro.motion.cricket.fragments.EditProfileFragment;

/**
 * Fills the edit form and its fields from the loaded user, then shows its photo. This replaces
 * edits already held in the form.
 */
public final class EditProfileUserObserver implements Observer<User> {
    public final EditProfileFragment fragment;
    public final TextInputLayout locationLayout;
    public final TextInputLayout nameLayout;
    public final TextInputLayout usernameLayout;
    public final TextInputLayout emailLayout;
    public final TextInputLayout phoneLayout;
    public final TextInputLayout bioLayout;
    public final TextInputLayout facebookLayout;
    public final TextInputLayout instagramLayout;
    public final TextInputLayout linkedinLayout;
    public final TextInputLayout snapchatLayout;
    public final TextInputLayout tiktokLayout;
    public final TextInputLayout twitterLayout;
    public final TextInputLayout youtubeLayout;

    public EditProfileUserObserver(EditProfileFragment fragment, TextInputLayout locationLayout, TextInputLayout nameLayout,
                                   TextInputLayout usernameLayout, TextInputLayout emailLayout, TextInputLayout phoneLayout,
                                   TextInputLayout bioLayout, TextInputLayout facebookLayout, TextInputLayout instagramLayout,
                                   TextInputLayout linkedinLayout, TextInputLayout snapchatLayout, TextInputLayout tiktokLayout,
                                   TextInputLayout twitterLayout, TextInputLayout youtubeLayout) {
        this.fragment = fragment;
        this.locationLayout = locationLayout;
        this.nameLayout = nameLayout;
        this.usernameLayout = usernameLayout;
        this.emailLayout = emailLayout;
        this.phoneLayout = phoneLayout;
        this.bioLayout = bioLayout;
        this.facebookLayout = facebookLayout;
        this.instagramLayout = instagramLayout;
        this.linkedinLayout = linkedinLayout;
        this.snapchatLayout = snapchatLayout;
        this.tiktokLayout = tiktokLayout;
        this.twitterLayout = twitterLayout;
        this.youtubeLayout = youtubeLayout;
    }

    @Override
    public void onChanged(User user) {
        // A null user is ignored, leaving the form and fields unchanged.
        if (user == null) {
            return;
        }
        // form is the fragment's view model, also written by the field watchers and read by the
        // save listener, so values set here are sent on save unless edited first.
        EditProfileFragment.EditProfileViewModel form = fragment.viewModel;
        // The coordinates have no field; they are set first so that an empty location, which
        // clears them, leaves the form consistent.
        form.latitude = user.latitude;
        form.longitude = user.longitude;
        // Each assignment's value is what setText gets, so the form holds exactly what the field
        // shows; every layout is expected to have an EditText.
        locationLayout.getEditText().setText(form.location = user.location);
        nameLayout.getEditText().setText(form.name = user.name);
        usernameLayout.getEditText().setText(form.username = user.username);
        emailLayout.getEditText().setText(form.email = user.email);
        phoneLayout.getEditText().setText(form.phone = user.phone);
        bioLayout.getEditText().setText(form.bio = user.bio);
        // A link type with no entry gives null, which empties the field and is later saved as an
        // empty part.
        facebookLayout.getEditText().setText(form.facebook = url("facebook", user));
        instagramLayout.getEditText().setText(form.instagram = url("instagram", user));
        linkedinLayout.getEditText().setText(form.linkedin = url("linkedin", user));
        snapchatLayout.getEditText().setText(form.snapchat = url("snapchat", user));
        tiktokLayout.getEditText().setText(form.tiktok = url("tiktok", user));
        twitterLayout.getEditText().setText(form.twitter = url("twitter", user));
        youtubeLayout.getEditText().setText(form.youtube = url("youtube", user));
        fragment.updatePhoto();
    }

    /**
     * For example, type "tiktok" with no tiktok link in user.links gives null; otherwise the found
     * link's url is returned.
     */
    private static String url(String type, User user) {
        User.UserLink link = EditProfileFragment.findLink(type, user.links);
        return link != null ? link.url : null;
    }
}
