/*
 * Shows the clip edit form: a location field with a place search icon, a description with optional
 * hashtag and mention autocomplete, a language spinner, and private and comments switches, with a
 * save button in the header. EditClipViewModel holds the form values, the loaded clip, its load
 * status and the per-field error messages. onCreate reads the clip id, onViewCreated fills the
 * widgets from the ViewModel and attaches observers and listeners, and onResume requests the clip
 * while none is loaded. Text-change subscriptions are collected in disposables and released in
 * onDestroyView.
 */
package galsatro.motion.cricket.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;
import com.jakewharton.rxbinding4.InitialValueObservable;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.R;
import galsatro.motion.cricket.data.models.Clip;

import app.feed.state.LoadState;
import app.api.ApiService;
import app.ui.listeners2.ClearLocationObserver;
import app.ui.listeners2.ClipEditBinder;
import app.ui.listeners2.EditClipBackClickListener;
import app.ui.listeners2.EditClipCallback;
import app.ui.listeners2.EditClipPrivateCheckedListener;
import app.shared.core.ui.EditClipCommentsCheckedListener;
import app.shared.core.ui.EditClipDescriptionWatcher;
import app.ui.listeners2.EditClipErrorObserver;
import app.ui.listeners2.EditClipSaveClickListener;
import app.ui.listeners2.EditClipStateObserver;
import app.ui.listeners2.PlaceSearchClickListener;
import app.text.TextLinkifier;
import app.util.AppUtils;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditClipFragment extends Fragment {
    public static final int initialPosition = 0;
    /**
     * Read from the "clip" argument in onCreate and used by onResume to request the clip.
     */
    public int clipId;

    /**
     * Assigned in onViewCreated, which the lifecycle runs before onResume reads it.
     */
    public EditClipViewModel viewModel;

    public final List<Disposable> disposables = new ArrayList<>();

    /**
     * Collects server validation messages from the response's "errors" object for seven known form
     * fields and skips any field that has no array. The resulting map is posted to
     * viewModel.errors. Example: {"errors":{"description":["Too long","Bad"]}} yields a map with
     * the single entry description -> "Too long". If the response has no "errors" object,
     * getJSONObject throws JSONException.
     */
    public static void showErrors(EditClipFragment fragment, JSONObject response) throws JSONException {
        JSONObject errors = response.getJSONObject("errors");
        HashMap<String, String> messages = new HashMap<>();
        String[] fields = {"description", "language", "private", "comments", "location", "latitude", "longitude"};
        for (int i = 0; i < fields.length; i++) {
            String field = fields[i];
            JSONArray fieldErrors = errors.optJSONArray(field);
            if (fieldErrors != null) {
                // Only the first message of each field is shown.
                messages.put(field, fieldErrors.getString(0));
            }
        }
        fragment.viewModel.errors.postValue(messages);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a successful result with request code 60605 is handled. The chosen place's name and
        // coordinates are stored in the ViewModel before the field text is updated.
        if (requestCode == 60605 && resultCode == Activity.RESULT_OK) {
            Place place = Autocomplete.getPlaceFromIntent(data);

            viewModel.locationName = place.getName();

            LatLng latLng = place.getLatLng();
            viewModel.latitude = latLng.latitude;
            viewModel.longitude = latLng.longitude;

            // This setText is a later edit, not the initial value, so it also reaches the
            // ClearLocationObserver subscription.
            getView()
                    .<TextInputLayout>findViewById(R.id.location)
                    .getEditText()
                    .setText(viewModel.locationName);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The clip is requested only while none is loaded and no request is running. status starts
        // as null, which passes this check.
        LoadState status = viewModel.status.getValue();
        Clip clip = viewModel.clip.getValue();
        if (clip == null && status != LoadState.LOADING) {
            // setValue runs synchronously on the main thread, so observers see LOADING before the
            // request is enqueued.
            viewModel.status.setValue(LoadState.LOADING);

            ApiService service = MainApplication.container.get(ApiService.class);
            service.getClip(clipId)
                    .enqueue(new EditClipCallback(this));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.viewModel = new ViewModelProvider(this).get(EditClipViewModel.class);


        ImageButton backView = view.findViewById(R.id.header_back);
        backView.setOnClickListener(new EditClipBackClickListener(this));

        TextView titleView = view.findViewById(R.id.header_title);
        titleView.setText(R.string.edit_label);

        ImageButton saveView = view.findViewById(R.id.header_more);
        saveView.setImageResource(R.drawable.ic_baseline_check_24);
        saveView.setOnClickListener(new EditClipSaveClickListener(this));

        TextInputLayout locationLayout = view.findViewById(R.id.location);
        // Fields are filled from the ViewModel, so entered values survive view recreation.
        locationLayout.getEditText().setText(viewModel.locationName);

        InitialValueObservable<TextViewAfterTextChangeEvent> textChanges = RxTextView.afterTextChangeEvents(locationLayout.getEditText());

        // skipInitialValue drops the event for the text already set above, so only later changes
        // reach ClearLocationObserver.
        Disposable locationDisposable = textChanges.skipInitialValue()
                .subscribe(new ClearLocationObserver(this));

        // All subscriptions are disposed together in onDestroyView.
        disposables.add(locationDisposable);

        boolean locationsEnabled = getResources().getBoolean(R.bool.locations_enabled);
        if (!locationsEnabled) {
            // Only visibility changes; the end-icon listener below is still attached.
            locationLayout.setVisibility(View.GONE);
        }

        locationLayout.setEndIconOnClickListener(new PlaceSearchClickListener(this));

        TextInputLayout descriptionLayout = view.findViewById(R.id.description);
        descriptionLayout.getEditText().setText(viewModel.description);

        textChanges = RxTextView.afterTextChangeEvents(descriptionLayout.getEditText());
        Disposable descriptionDisposable = textChanges.skipInitialValue()
                .subscribe(new EditClipDescriptionWatcher(this));

        disposables.add(descriptionDisposable);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                requireContext(),
                R.array.language_names,
                android.R.layout.simple_spinner_item);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        Spinner languages = view.findViewById(R.id.language);
        languages.setAdapter(adapter);

        // A spinner position indexes language_codes directly, so language_codes and language_names
        // must list languages in the same order.
        CharSequence[] codes = getResources().getStringArray(R.array.language_codes);
        List<CharSequence> languageCodes = Arrays.asList(codes);
        languages.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                viewModel.language = (String) languageCodes.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Maps the stored language code back to its spinner position.
        int languageIndex = languageCodes.indexOf(viewModel.language);
        languages.setSelection(languageIndex);

        SwitchMaterial privateView = view.findViewById(R.id.private2);
        privateView.setChecked(viewModel.isPrivate);
        privateView.setOnCheckedChangeListener(new EditClipPrivateCheckedListener(this));

        SwitchMaterial commentsView = view.findViewById(R.id.comments);
        commentsView.setChecked(viewModel.commentsEnabled);
        commentsView.setOnCheckedChangeListener(new EditClipCommentsCheckedListener(this));

        // EditClipErrorObserver is given the description, private, comments and location widgets
        // to show the messages posted by showErrors.
        viewModel.errors.observe(getViewLifecycleOwner(), new EditClipErrorObserver(descriptionLayout,
                privateView, commentsView, locationLayout));

        View contentView = view.findViewById(R.id.content);
        View loadingView = view.findViewById(R.id.loading);

        // EditClipStateObserver is given the loading and content views to update as the status
        // changes.
        viewModel.status.observe(getViewLifecycleOwner(), new EditClipStateObserver(loadingView, contentView));
        // When the clip arrives, ClipEditBinder gets the form widgets and the language codes.
        viewModel.clip.observe(getViewLifecycleOwner(), new ClipEditBinder(this, locationLayout,
                descriptionLayout, languages, languageCodes, privateView, commentsView));

        EditText editText = descriptionLayout.getEditText();

        TextLinkifier.linkify(editText, viewModel.description, null);

        boolean autocompleteEnabled = getResources().getBoolean(R.bool.autocomplete_enabled);
        if (autocompleteEnabled) {
            AppUtils.setupHashtagAutocomplete(requireContext(), editText);
            AppUtils.setupMentionAutocomplete(requireContext(), editText);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if the fragment has no arguments. A missing "clip" key makes
        // getInt return 0.
        Bundle arguments = requireArguments();
        clipId = arguments.getInt("clip");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_clip, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        for (Disposable disposable : disposables) {
            disposable.dispose();
        }

        // Clearing the list lets the next onViewCreated start with an empty one.
        disposables.clear();
    }

    /**
     * Keeps the form values across view recreation. latitude and longitude are boxed, so they stay
     * null until a place result sets them.
     */
    public static class EditClipViewModel extends ViewModel {
        public String description;

        public String language;

        public boolean isPrivate;

        public boolean commentsEnabled;

        public String locationName;

        public Double latitude;

        public Double longitude;

        /**
         * Maps each field name to its first error message, as filled by showErrors.
         */
        public final MutableLiveData<Map<String, String>> errors = new MutableLiveData<>();

        /**
         * Starts as null rather than a LoadState value.
         */
        public final MutableLiveData<LoadState> status = new MutableLiveData<>();

        public final MutableLiveData<Clip> clip = new MutableLiveData<>();
    }
}
