/*
 * Turns the edit form in the fragment's view model into one multipart profile update: text fields
 * as plain-text parts, social links as a map keyed by part name, and an optional JPEG photo part.
 * A spinner is shown first and passed with the fragment to the update callback.
 */
package app.core.shared.fragments;

import android.text.TextUtils;
import android.view.View;

import com.kaopiz.kprogresshud.KProgressHUD;

import app.api.ApiService;
import app.ui.listeners2.EditProfileUpdateCallback;

import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.R;
import galsatro.motion.cricket.fragments.EditProfileFragment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Saves the edit form: every field is sent, an empty or missing one as "" (the server clears
 * it), and the cropped photo when one was picked.
 */
public final class EditProfileSaveClickListener implements View.OnClickListener {
    public final EditProfileFragment fragment;

    public EditProfileSaveClickListener(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        EditProfileFragment.EditProfileViewModel form = fragment.viewModel;
        KProgressHUD progress = new KProgressHUD(fragment.requireActivity());
        progress.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progress.setLabel(fragment.getString(R.string.progress_title));
        // Not cancellable, so it stays up until code holding progress closes it.
        progress.setCancellable(false);
        progress.show();
        MultipartBody.Part photo = null;
        // A null or empty photoPath sends no photo part; any file is labelled image/jpeg whatever
        // its real type.
        if (!TextUtils.isEmpty(form.photoPath)) {
            File file = new File(form.photoPath);
            photo = MultipartBody.Part.createFormData("photo", file.getName(), RequestBody.create(file, MediaType.parse("image/jpeg")));
        }
        // Each link goes through text, so an unset one is sent as an empty part rather than left
        // out.
        Map<String, RequestBody> links = new HashMap<>();
        links.put("facebook", text(form.facebook));
        links.put("instagram", text(form.instagram));
        links.put("linkedin", text(form.linkedin));
        links.put("snapchat", text(form.snapchat));
        links.put("tiktok", text(form.tiktok));
        links.put("twitter", text(form.twitter));
        links.put("youtube", text(form.youtube));
        MainApplication.container.get(ApiService.class)
                .updateProfile(photo, text(form.username), text(form.bio), text(form.name), text(form.email),
                        text(form.phone), text(form.location), text(form.latitude), text(form.longitude), links)
                .enqueue(new EditProfileUpdateCallback(fragment, progress));
    }

    /**
     * Takes Object so fields of any type go through toString; for example null gives "" and a
     * value 1.5 gives "1.5".
     */
    private static RequestBody text(Object value) {
        return RequestBody.create(value != null ? value.toString() : "", MediaType.parse("text/plain"));
    }
}
