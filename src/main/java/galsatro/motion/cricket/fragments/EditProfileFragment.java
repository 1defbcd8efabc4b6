/*
 * Lets the user edit their profile. onViewCreated wires the header close and save buttons, the
 * photo and thirteen text fields, and each field's edits flow through an RxBinding subscription
 * into a watcher that is given this fragment. Edited values live in EditProfileViewModel, whose
 * user, loadState and errors LiveData fill the form, swap the loading and content views and show
 * field errors. onResume requests the profile when none is held, onActivityResult brings back a
 * cropped photo or a picked place, and onDestroyView disposes the subscriptions that onViewCreated
 * made.
 */
package galsatro.motion.cricket.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.material.textfield.TextInputLayout;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.theartofdev.edmodo.cropper.CropImage;

import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.data.models.User;

import app.feed.state.LoadState;
import app.ui.listeners2.CityPickerClickListener;
import app.ui.listeners2.EditProfileTwitterWatcher;
import app.ui.listeners2.EditProfileInstagramWatcher;
import app.ui.listeners2.EditProfileLocationWatcher;
import app.core.shared.fragments.EditProfileEmailWatcher;
import app.ui.listeners2.EditProfileErrorObserver;
import app.ui.listeners2.EditProfileLinkedinWatcher;
import app.core.shared.fragments.EditProfileLoadCallback;
import app.ui.listeners2.EditProfileFacebookWatcher;
import app.ui.listeners2.EditProfileNavClickListener;
import app.ui.listeners2.EditProfilePhotoClickListener;
import app.core.shared.fragments.EditProfileSaveClickListener;
import app.ui.listeners2.EditProfileYoutubeWatcher;
import app.ui.listeners2.EditProfileNameWatcher;
import app.ui.listeners2.EditProfileUsernameWatcher;
import app.core.shared.fragments.EditProfileTiktokWatcher;
import app.core.shared.fragments.EditProfileUserObserver;
import app.ui.listeners2.EditProfileBioWatcher;
import app.ui.listeners2.EditProfilePhoneWatcher;
import app.ui.listeners2.EditProfileSnapchatWatcher;
import app.ui.listeners2.VisibilityObserver;
import app.api.ApiService;
import app.text.TextLinkifier;
import app.util.AppUtils;

import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditProfileFragment extends Fragment {

    /**
     * Array index used by applyServerErrors, so only the first message in each field's error array
     * is kept.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Scoped to this fragment in onCreate, so its edited values and loaded user survive
     * configuration changes for as long as the fragment lives.
     */
    public EditProfileViewModel viewModel;
    /**
     * Obtained from the activity's ViewModelProvider, so it is the instance shared with the
     * hosting activity rather than one owned by this fragment.
     */
    public MainActivity.MainViewModel activityViewModel;
    /**
     * Filled in onViewCreated. Every entry is disposed and the list is emptied in onDestroyView.
     */
    public final List<Disposable> disposables = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both view models are fetched in onCreate, before onViewCreated and onResume read them.
        viewModel = new ViewModelProvider(this).get(EditProfileViewModel.class);
        activityViewModel = new ViewModelProvider(requireActivity()).get(MainActivity.MainViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_profile, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageButton backButton = view.findViewById(R.id.header_back);
        backButton.setImageResource(R.drawable.ic_baseline_close_24);
        backButton.setOnClickListener(new EditProfileNavClickListener(this));

        TextView title = view.findViewById(R.id.header_title);
        title.setText(R.string.edit_label);

        // The header's generic more button is reused as the save button, with a check icon.
        ImageButton saveButton = view.findViewById(R.id.header_more);
        saveButton.setImageResource(R.drawable.ic_baseline_check_24);
        saveButton.setOnClickListener(new EditProfileSaveClickListener(this));

        SimpleDraweeView photo = view.findViewById(R.id.photo);
        photo.setOnClickListener(new EditProfilePhotoClickListener(this));

        // The location field's edits are watched even when locations_enabled hides the field, and
        // its end icon click goes to CityPickerClickListener.
        TextInputLayout locationLayout = view.findViewById(R.id.location);
        // Each field's subscription is added to disposables so that onDestroyView can dispose it.
        Disposable locationWatcher = RxTextView.afterTextChangeEvents(locationLayout.getEditText())
                .skipInitialValue()
                .subscribe(new EditProfileLocationWatcher(this));
        disposables.add(locationWatcher);
        if (!getResources().getBoolean(R.bool.locations_enabled))
            locationLayout.setVisibility(View.GONE);
        locationLayout.setEndIconOnClickListener(new CityPickerClickListener(this));

        TextInputLayout nameLayout = view.findViewById(R.id.name);
        // RxBinding emits the current text on subscribe; skipInitialValue drops that emission, so
        // watchers see only changes made after setup.
        Disposable nameWatcher = RxTextView.afterTextChangeEvents(nameLayout.getEditText())
                .skipInitialValue()
                .subscribe(new EditProfileNameWatcher(this));
        disposables.add(nameWatcher);

        TextInputLayout usernameLayout = view.findViewById(R.id.username);
        Disposable usernameWatcher = RxTextView.afterTextChangeEvents(usernameLayout.getEditText())
                .skipInitialValue()
                .subscribe(new EditProfileUsernameWatcher(this));
        disposables.add(usernameWatcher);

        TextInputLayout emailLayout = view.findViewById(R.id.email);
        Disposable emailWatcher = RxTextView.afterTextChangeEvents(emailLayout.getEditText())
                .skipInitialValue()
                .subscribe(new EditProfileEmailWatcher(this));
        disposables.add(emailWatcher);

        TextInputLayout phoneLayout = view.findViewById(R.id.phone);
        Disposable phoneWatcher = RxTextView.afterTextChangeEvents(phoneLayout.getEditText())
                .skipInitialValue()
                .subscribe(new EditProfilePhoneWatcher(this));
        disposables.add(phoneWatcher);

        TextInputLayout bioLayout = view.findViewById(R.id.bio);
        Disposable bioWatcher = RxTextView.afterTextChangeEvents(bioLayout.getEditText())
                .skipInitialValue()
                .subscribe(new EditProfileBioWatcher(this));
        disposables.add(bioWatcher);

        TextInputLayout facebookLayout = view.findViewById(R.id.facebook);
        Disposable facebookWatcher = RxTextView.afterTextChangeEvents(facebookLayout.getEditText())
                .skipInitialValue()
                .subscribe(new EditProfileFacebookWatcher(this));
        disposables.add(facebookWatcher);

        TextInputLayout instagramLayout = view.findViewById(R.id.instagram);
        Disposable instagramWatcher = RxTextView.afterTextChangeEvents(instagramLayout.getEditText())
                .skipInitialValue()
                .subscribe(new EditProfileInstagramWatcher(this));
        disposables.add(instagramWatcher);

        TextInputLayout linkedinLayout = view.findViewById(R.id.linkedin);
        Disposable linkedinWatcher = RxTextView.afterTextChangeEvents(linkedinLayout.getEditText())
                .skipInitialValue()
                .subscribe(new EditProfileLinkedinWatcher(this));
        disposables.add(linkedinWatcher);

        TextInputLayout snapchatLayout = view.findViewById(R.id.snapchat);
        Disposable snapchatWatcher = RxTextView.afterTextChangeEvents(snapchatLayout.getEditText())
                .skipInitialValue()
                .subscribe(new EditProfileSnapchatWatcher(this));
        disposables.add(snapchatWatcher);

        TextInputLayout tiktokLayout = view.findViewById(R.id.tiktok);
        Disposable tiktokWatcher = RxTextView.afterTextChangeEvents(tiktokLayout.getEditText())
                .skipInitialValue()
                .subscribe(new EditProfileTiktokWatcher(this));
        disposables.add(tiktokWatcher);

        TextInputLayout twitterLayout = view.findViewById(R.id.twitter);
        Disposable twitterWatcher = RxTextView.afterTextChangeEvents(twitterLayout.getEditText())
                .skipInitialValue()
                .subscribe(new EditProfileTwitterWatcher(this));
        disposables.add(twitterWatcher);

        TextInputLayout youtubeLayout = view.findViewById(R.id.youtube);
        Disposable youtubeWatcher = RxTextView.afterTextChangeEvents(youtubeLayout.getEditText())
                .skipInitialValue()
                .subscribe(new EditProfileYoutubeWatcher(this));
        disposables.add(youtubeWatcher);

        // applyServerErrors can report username, bio, name, email, phone, location, latitude and
        // longitude; only the six layouts for the text keys are passed here, and the social link
        // fields are not.
        viewModel.errors.observe(getViewLifecycleOwner(),
                new EditProfileErrorObserver(locationLayout, nameLayout, usernameLayout, emailLayout, phoneLayout, bioLayout));

        // The loading and content views are handed to VisibilityObserver, driven by loadState.
        viewModel.loadState.observe(getViewLifecycleOwner(),
                new VisibilityObserver(view.findViewById(R.id.loading), view.findViewById(R.id.content)));
        // The user observer receives this fragment and all thirteen field layouts.
        viewModel.user.observe(getViewLifecycleOwner(),
                new EditProfileUserObserver(this, locationLayout, nameLayout, usernameLayout, emailLayout, phoneLayout, bioLayout, facebookLayout, instagramLayout, linkedinLayout, snapchatLayout, tiktokLayout, twitterLayout, youtubeLayout));

        // Each social link field is shown only when its profile_link_* boolean resource is true;
        // hiding a field does not remove the watcher subscribed to it above.
        facebookLayout.setVisibility(getResources().getBoolean(R.bool.profile_link_facebook) ? View.VISIBLE : View.GONE);
        instagramLayout.setVisibility(getResources().getBoolean(R.bool.profile_link_instagram) ? View.VISIBLE : View.GONE);
        linkedinLayout.setVisibility(getResources().getBoolean(R.bool.profile_link_linkedin) ? View.VISIBLE : View.GONE);
        snapchatLayout.setVisibility(getResources().getBoolean(R.bool.profile_link_snapchat) ? View.VISIBLE : View.GONE);
        tiktokLayout.setVisibility(getResources().getBoolean(R.bool.profile_link_tiktok) ? View.VISIBLE : View.GONE);
        twitterLayout.setVisibility(getResources().getBoolean(R.bool.profile_link_twitter) ? View.VISIBLE : View.GONE);
        youtubeLayout.setVisibility(getResources().getBoolean(R.bool.profile_link_youtube) ? View.VISIBLE : View.GONE);

        EditText bio = bioLayout.getEditText();
        // The bio text is linkified with viewModel.bio, and hashtag and mention autocomplete are
        // attached only when autocomplete_enabled is true.
        TextLinkifier.linkify(bio, viewModel.bio, null);
        if (getResources().getBoolean(R.bool.autocomplete_enabled)) {
            AppUtils.setupHashtagAutocomplete(requireContext(), bio);
            AppUtils.setupMentionAutocomplete(requireContext(), bio);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only RESULT_OK results are handled: a CropImage result read from
        // CROP_IMAGE_EXTRA_RESULT, whose file path becomes photoPath and is shown through
        // updatePhoto, or a Places Autocomplete result. Other request codes and cancelled results
        // go only to super.
        if (requestCode == 203 && resultCode == Activity.RESULT_OK) {
            CropImage.ActivityResult result = data != null ? data.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_RESULT) : null;
            Uri uri = result.getUri();

            viewModel.photoPath = uri.getPath();
            updatePhoto();
        } else if (requestCode == 60605 && resultCode == Activity.RESULT_OK) {
            // The picked place's name and coordinates go into the view model, and then the
            // location field's text is set. That text change comes after the skipped initial
            // value, so the location watcher also receives it.
            Place place = Autocomplete.getPlaceFromIntent(data);
            viewModel.location = place.getName();
            viewModel.latitude = place.getLatLng().latitude;
            viewModel.longitude = place.getLatLng().longitude;
            ((TextInputLayout) getView().findViewById(R.id.location)).getEditText().setText(viewModel.location);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();

        LoadState loadState = viewModel.loadState.getValue();
        User user = viewModel.user.getValue();

        // Loads only when no user is held and no load is running. A fresh LiveData has a null
        // value, so the first resume starts a request. Setting LOADING before enqueueing stops a
        // second resume during the request from starting another one, and any other state allows a
        // new request on the next resume.
        if (user == null && loadState != LoadState.LOADING) {
            viewModel.loadState.setValue(LoadState.LOADING);
            MainApplication.container.get(ApiService.class)
                    .getProfile().enqueue(new EditProfileLoadCallback(this));
        }
    }

    /**
     * Picks the photo in priority order: a local photoPath from cropping, then the loaded user's
     * photo URL, then the placeholder drawable. After a crop, the local file shows even when
     * user.photo is set. The view must exist, because getView is dereferenced.
     */
    public final void updatePhoto() {
        User user = viewModel.user.getValue();
        SimpleDraweeView photo = getView().findViewById(R.id.photo);
        if (!TextUtils.isEmpty(viewModel.photoPath))
            photo.setImageURI(Uri.fromFile(new File(viewModel.photoPath)));
        else if (user != null && !TextUtils.isEmpty(user.photo))
            photo.setImageURI(user.photo);
        else
            photo.setActualImageResource(R.drawable.placeholder);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing stops the watchers from reaching views of the destroyed layout. Clearing
        // matters because onViewCreated adds thirteen new subscriptions each time the view is
        // recreated.
        for (Disposable disposable : disposables)
            disposable.dispose();
        disposables.clear();
    }

    /**
     * Builds a field-to-message map from a body such as {"errors": {"email": ["first",
     * "second"]}}, keeping the first message of each array, so that body yields {email=first}.
     * Only the eight listed keys are read; absent keys are skipped and unlisted ones are ignored.
     * A missing "errors" object throws JSONException, and postValue lets this run off the main
     * thread.
     */
    public static void applyServerErrors(EditProfileFragment fragment, JSONObject json) throws JSONException {
        JSONObject errorsObject = json.getJSONObject("errors");
        Map<String, String> errors = new HashMap<>();
        String[] fields = new String[]{"username", "bio", "name", "email", "phone", "location", "latitude", "longitude"};
        
        for (String field : fields) {
            JSONArray array = errorsObject.optJSONArray(field);
            if (array != null) {
                errors.put(field, array.getString(DEFAULT_INDEX));
            }
        }
        fragment.viewModel.errors.postValue(errors);
    }

    /**
     * Returns the first link whose type equals linkType, or null when the list is null or nothing
     * matches. TextUtils.equals also matches when both types are null.
     */
    public static User.UserLink findLink(String linkType, List<User.UserLink> userLinks) {
        if (userLinks != null) {
            for (User.UserLink userLink : userLinks) {
                if (TextUtils.equals(userLink.type, linkType)) {
                    return userLink;
                }
            }
        }
        return null;
    }

    /**
     * Holds the form state: the errors map keyed by the field names used in applyServerErrors, the
     * load state, the loaded user and the edited values. photoPath, location, latitude and
     * longitude are set in onActivityResult, and the coordinates are boxed Doubles, so they can
     * stay null until a place is picked.
     */
    public static class EditProfileViewModel extends ViewModel {
        public final MutableLiveData<Map<String, String>> errors = new MutableLiveData<>();
        public final MutableLiveData<LoadState> loadState = new MutableLiveData<>();
        public final MutableLiveData<User> user = new MutableLiveData<>();
        public String name;
        public String facebook;
        public String instagram;
        public String linkedin;
        public String snapchat;
        public String tiktok;
        public String twitter;
        public String youtube;
        public String username;
        public String phone;
        public String bio;
        public String photoPath;
        public String location;
        public Double latitude;
        public Double longitude;
        public String email;
    }
}
