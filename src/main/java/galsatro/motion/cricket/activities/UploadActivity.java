/*
 * Collects the details for publishing a video: description, place, language, privacy and comment
 * settings, shown beside a thumbnail taken from the video. The screen opens either from an earlier
 * screen, with the video path and song id in the intent, or from a saved draft, whose values seed
 * the view model. From then on, the view model holds the edits across recreation, and listeners
 * attached to each widget feed later changes to their own classes. Text changes are watched
 * through RxBinding subscriptions, which are kept in a list and disposed in onDestroy. A chosen
 * place comes back through onActivityResult.
 */
package galsatro.motion.cricket.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.os.LocaleListCompat;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;
import com.jakewharton.rxbinding4.InitialValueObservable;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.data.entities.Draft;

import app.text.TextLinkifier;
import app.ui.listeners.DeleteDraftClickListener;
import app.ui.listeners.UploadCommentsCheckedListener;
import app.ui.listeners.UploadPrivateCheckedListener;
import app.ui.listeners.UploadClearCallback;
import app.ui.listeners.UploadCloseListener;
import app.ui.listeners.UploadDescriptionCallback;
import app.ui.listeners.UploadPlaceSearchListener;
import app.ui.listeners.UploadPreviewListener;
import app.ui.listeners.UploadSubmitClickListener;
import app.util.AppUtils;

import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class UploadActivity extends AppCompatActivity {
    public static final int DEFAULT_SPINNER_INDEX;

    /**
     * Holds each text-change subscription made in onCreate, so onDestroy can dispose all of them
     * and none outlives the activity.
     */
    public final List<Disposable> disposables = new ArrayList<>();

    public String videoPath;
    public Draft draft;

    public int songId;

    public UploadViewModel viewModel;

    /**
     * The input video is deleted when the screen finishes only while this is true and the screen
     * was not opened from a draft.
     */
    public boolean deleteInputOnExit = true;

    static {
        DEFAULT_SPINNER_INDEX = 0;
    }

    /**
     * This object survives recreation, unlike the activity's fields. It starts with no
     * description, comments enabled and isPrivate false, and is filled from a draft or by the
     * widgets.
     */
    public static class UploadViewModel extends ViewModel {
        public String description = null;

        public String location;

        public Double latitude;
        public Double longitude;

        public String language = null;
        public boolean isPrivate = false;
        public boolean commentsEnabled = true;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppUtils.wrapLocale(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_upload);

        // A non-null draft sets the mode. The back button then deletes the draft instead of
        // closing, and the song id and video path come from the draft rather than the intent.
        draft = getIntent().getParcelableExtra("draft");

        ImageButton close;
        if (draft != null) {
            close = findViewById(R.id.header_back);
            close.setImageResource(R.drawable.ic_baseline_delete_forever_24);
            close.setOnClickListener(new DeleteDraftClickListener(this));
        } else {
            close = findViewById(R.id.header_back);
            close.setImageResource(R.drawable.ic_baseline_close_24);
            close.setOnClickListener(new UploadCloseListener(this));
        }

        TextView title = findViewById(R.id.header_title);
        title.setText(R.string.upload_label);

        ImageButton more = findViewById(R.id.header_more);
        more.setImageResource(R.drawable.ic_baseline_check_24);
        more.setOnClickListener(new UploadSubmitClickListener(this));

        viewModel = new ViewModelProvider(this).get(UploadViewModel.class);

        // The draft's fields are copied over the view model on the first onCreate; a recreated
        // screen keeps the edits made since.
        if (draft != null) {
            // A draft without a song id maps to -1, the same value used when the intent has no
            // song_id extra.
            songId = draft.songId != null ? draft.songId : -1;

            videoPath = draft.video;

            if (savedInstanceState == null) {
                viewModel.description = draft.description;
                viewModel.language = draft.language;
                viewModel.isPrivate = draft.isPrivate;
                viewModel.commentsEnabled = draft.hasComments;
                viewModel.location = draft.location;
                viewModel.latitude = draft.latitude;
                viewModel.longitude = draft.longitude;
            }
        } else {
            songId = getIntent().getIntExtra("song_id", -1);

            videoPath = getIntent().getStringExtra("video");
        }

        Bitmap thumbnailBitmap = AppUtils.getVideoFrame(videoPath,
            TimeUnit.SECONDS.toMicros(3l));

        ImageView thumbnail = findViewById(R.id.thumbnail);
        thumbnail.setImageBitmap(thumbnailBitmap);

        TextInputLayout location = findViewById(R.id.location);
        location.getEditText().setText(viewModel.location);
        InitialValueObservable<TextViewAfterTextChangeEvent> locationChanges = RxTextView.afterTextChangeEvents(location.getEditText());
        // skipInitialValue drops the event emitted when subscribing, so putting the view model's
        // text back into the field above does not reach the callback as if the user had typed it.
        Disposable locationWatcher = locationChanges.skipInitialValue()
            .subscribe(new UploadClearCallback(this));
        disposables.add(locationWatcher);

        // With locations disabled, the field is hidden, but its text and listeners are still set
        // up.
        if (!getResources().getBoolean(R.bool.locations_enabled)) {
            location.setVisibility(View.GONE);
        }
        location.setEndIconOnClickListener(new UploadPlaceSearchListener(this));

        TextInputLayout description = findViewById(R.id.description);
        description.getEditText().setText(viewModel.description);
        InitialValueObservable<TextViewAfterTextChangeEvent> descriptionChanges = RxTextView.afterTextChangeEvents(description.getEditText());
        Disposable descriptionWatcher = descriptionChanges.skipInitialValue()
            .subscribe(new UploadDescriptionCallback(this));
        disposables.add(descriptionWatcher);

        ArrayAdapter<CharSequence> languageAdapter = ArrayAdapter.createFromResource(
            this,
            R.array.language_names,
            android.R.layout.simple_spinner_item);

        languageAdapter.setDropDownViewResource(
            android.R.layout.simple_spinner_dropdown_item);

        Spinner language = findViewById(R.id.language);
        language.setAdapter(languageAdapter);

        List<String> languageCodes = Arrays.asList(getResources()
            .getStringArray(R.array.language_codes));
        language.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The names array and the codes array are read at the same position. They must
                // therefore list the languages in the same order and have the same length.
                viewModel.language = languageCodes.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // When neither a draft nor an earlier pick supplied a language, the device's first system
        // locale is used. getISO3Language gives a three-letter code such as "eng"; that code is
        // taken if it appears in language_codes, and otherwise the first code in the list is
        // taken.
        if (TextUtils.isEmpty(viewModel.language)) {
            Configuration systemConfig = Resources.getSystem().getConfiguration();
            LocaleListCompat locales;
            // LocaleList exists only from API 24 (N). Older releases expose a single locale on the
            // configuration instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LocaleList systemLocales = systemConfig.getLocales();
                locales = LocaleListCompat.wrap(systemLocales);
            } else {
                locales = LocaleListCompat.create(systemConfig.locale);
            }
            String deviceLanguage = locales.get(0).getISO3Language();
            if (languageCodes.contains(deviceLanguage)) {
                viewModel.language = deviceLanguage;
            } else {
                viewModel.language = languageCodes.get(0);
            }
        }
        // The spinner is set to the stored code, so a recreated screen shows the earlier pick
        // rather than the device default.
        language.setSelection(languageCodes.indexOf(viewModel.language));

        thumbnail.setOnClickListener(new UploadPreviewListener(this));

        SwitchMaterial privateSwitch = findViewById(R.id.private2);
        privateSwitch.setChecked(viewModel.isPrivate);
        privateSwitch.setOnCheckedChangeListener(new UploadPrivateCheckedListener(this));

        SwitchMaterial commentsSwitch = findViewById(R.id.comments);
        commentsSwitch.setChecked(viewModel.commentsEnabled);
        commentsSwitch.setOnCheckedChangeListener(new UploadCommentsCheckedListener(this));

        EditText editText = description.getEditText();

        TextLinkifier.linkify(editText, viewModel.description, null);

        // Hashtag and mention suggestions are attached to the description only when the
        // autocomplete resource flag is on.
        if (getResources().getBoolean(R.bool.autocomplete_enabled)) {
            AppUtils.setupHashtagAutocomplete(this, editText);
            AppUtils.setupMentionAutocomplete(this, editText);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result with request code 60605 is read as a chosen place. Any other
        // result goes straight to the superclass.
        if (requestCode == 60605
            && resultCode == RESULT_OK) {

            Place place = Autocomplete.getPlaceFromIntent(data);


            // The name and coordinates are stored together in the view model so they survive
            // recreation, and the field is refreshed to show the name.
            viewModel.location = place.getName();
            viewModel.latitude = place.getLatLng().latitude;
            viewModel.longitude = place.getLatLng().longitude;

            TextInputLayout location = findViewById(R.id.location);
            location.getEditText().setText(viewModel.location);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Every subscription is disposed and the list emptied, so none calls back into this
        // destroyed activity.
        for (Disposable disposable : disposables) {
            disposable.dispose();
        }
        disposables.clear();

        // Drafts keep their video file. Other input is deleted when the screen finishes, unless
        // deleteInputOnExit was cleared.
        if (deleteInputOnExit && draft == null && isFinishing()) {
            File inputVideo = new File(videoPath);
            if (!inputVideo.delete()) {
                // the failure is described but not reported
                String message = "Could not delete input video: " + inputVideo;
            }
        }
    }
}
