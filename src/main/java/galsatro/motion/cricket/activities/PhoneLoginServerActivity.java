/*
 * Hosts the phone number login form: a header with a close button, a country code picker, and
 * phone, OTP and name inputs whose text is copied into PhoneLoginViewModel on every edit. The view
 * model comes from ViewModelProvider, so the entered values and LiveData flags survive a
 * configuration change and are written back into the fields when the activity is recreated. The
 * generate and verify buttons get listener objects that receive this activity, and observers on
 * userExists, otpSent and errors update the form. showErrors turns a server error JSON into the
 * field-to-message map that the error observer receives.
 */
package galsatro.motion.cricket.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;

import app.ui.listeners.ClosePageListener;
import app.ui.listeners.CountryPickerListener;
import app.ui.listeners.PhoneLoginErrorObserver;
import app.ui.listeners.PhoneLoginFormObserver;
import app.ui.listeners.PhoneLoginClickListener;
import app.ui.listeners.PhoneLoginNameObserver;
import app.ui.listeners.PhoneOtpRequestClickListener;
import app.util.AppUtils;

import galsatro.motion.cricket.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneLoginServerActivity extends AppCompatActivity {

    /**
     * Holds the form state outside the activity so it outlives recreation; listeners and observers
     * reach it through the public viewModel field.
     */
    public static class PhoneLoginViewModel extends ViewModel {

        /**
         * This is the dialing code used to preselect the picker's country on create, and 91 is its
         * starting value.
         */
        public int countryCode = 91;

        /**
         * The watchers only ever store s.toString(), so these fields stay non-null.
         */
        public String phone = "";
        public String otp = "";
        public String name = "";

        /**
         * Both flags start false, so the observers registered in onCreate get false as their first
         * value.
         */
        public MutableLiveData<Boolean> userExists = new MutableLiveData<>(false);
        public MutableLiveData<Boolean> otpSent = new MutableLiveData<>(false);
        /**
         * This has no initial value, so its observer gets nothing until a map or null is posted.
         */
        public MutableLiveData<Map<String, String>> errors = new MutableLiveData<>();
    }

    /**
     * This is assigned in onCreate and is null before then.
     */
    public PhoneLoginViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);

        // Init header
        ImageButton headerBack = findViewById(R.id.header_back);
        // The back button shows a close icon and is wired to ClosePageListener.
        headerBack.setImageResource(R.drawable.ic_baseline_close_24);
        headerBack.setOnClickListener(new ClosePageListener(this));

        TextView headerTitle = findViewById(R.id.header_title);
        headerTitle.setText(R.string.login_label);

        View headerMore = findViewById(R.id.header_more);
        // The overflow button is hidden on this screen.
        headerMore.setVisibility(View.GONE);

        // Init view model
        viewModel = new ViewModelProvider(this)
                .get(PhoneLoginViewModel.class);

        // Init country code picker
        CountryCodePicker countryCodePicker = findViewById(R.id.cc);
        // This must run after viewModel is set, because it reads countryCode from it.
        countryCodePicker.setCountryForPhoneCode(viewModel.countryCode);
        countryCodePicker.setOnCountryChangeListener(new CountryPickerListener(this, countryCodePicker));

        TextInputLayout phone = findViewById(R.id.phone);
        // Registering the phone field lets the picker treat its text as the carrier number for the
        // selected country.
        countryCodePicker.registerCarrierNumberEditText(phone.getEditText());
        // The field is filled from the view model before the watcher is added, so restoring the
        // text does not pass through the watcher; after recreation this brings back the earlier
        // input.
        phone.getEditText().setText(viewModel.phone);
        phone.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Save value into view model
                viewModel.phone = s.toString();
            }
        });

        // OTP input
        TextInputLayout otp = findViewById(R.id.otp);
        // The OTP field uses the same restore-then-watch order as the phone field.
        otp.getEditText().setText(viewModel.otp);
        otp.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Save value into view model
                viewModel.otp = s.toString();
            }
        });

        // Profile name for new users
        TextInputLayout name = findViewById(R.id.name);
        // The name field is restored before its watcher is added, like the other two fields.
        name.getEditText().setText(viewModel.name);
        name.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Save value into view model
                viewModel.name = s.toString();
            }
        });

        // The listener receives this activity, so it can read the view model when the button is
        // tapped.
        findViewById(R.id.generate).setOnClickListener(new PhoneOtpRequestClickListener(this));

        // Init submit button
        View verify = findViewById(R.id.verify);
        verify.setOnClickListener(new PhoneLoginClickListener(this));

        // Start observing changes to the view model

        // Show name field only for new users once the OTP is sent
        viewModel.userExists.observe(this, new PhoneLoginNameObserver(this, name));

        // Update the form once the OTP is sent
        viewModel.otpSent.observe(this,
                new PhoneLoginFormObserver(this, name, otp, verify));

        // Show errors
        viewModel.errors.observe(this,
                new PhoneLoginErrorObserver(phone, otp, name));

        // Focus the phone input
        phone.getEditText().requestFocus();
    }

    @Override
    public void attachBaseContext(Context base) {
        // The base context is wrapped before the activity uses it, so resources load in the locale
        // that AppUtils.wrapLocale picks.
        super.attachBaseContext(AppUtils.wrapLocale(base));
    }

    /**
     * Posts the first message the server gave for each of phone, otp and name, e.g.
     * {"errors":{"otp":["wrong"]}} gives {otp=wrong}.
     */
    public static void showErrors(PhoneLoginServerActivity activity, JSONObject response) throws JSONException {
        // getJSONObject throws JSONException when "errors" is missing or is not an object, and the
        // exception passes to the caller.
        JSONObject errors = response.getJSONObject("errors");
        Map<String, String> messages = new HashMap<>();
        // Only these three keys are read; any other keys in the errors object are ignored.
        for (String field : new String[]{"phone", "otp", "name"}) {
            // optJSONArray returns null for an absent or non-array key, so that field is left out
            // of the map.
            JSONArray fieldErrors = errors.optJSONArray(field);
            if (fieldErrors != null) {
                // Only the first message is kept, and an empty array makes getString(0) throw
                // JSONException.
                messages.put(field, fieldErrors.getString(0));
            }
        }
        // postValue delivers the map on the main thread, so this can run from a background
        // callback. The new map replaces the old one, so fields without errors are absent from it.
        activity.viewModel.errors.postValue(messages);
    }
}
