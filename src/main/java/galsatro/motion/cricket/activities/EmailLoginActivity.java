/*
 * Builds a login form with name, email and one-time-code fields and keeps what the user types in a
 * LoginViewModel, so the text outlives recreation of the screen. Each field is first filled from
 * the model and then copies every edit back into it. Buttons and LiveData observers are handed to
 * listener classes that get this activity or its views. applyServerErrors turns a server error
 * response into a field-to-message map and posts it to the model's errors value for the error
 * observer.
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

import galsatro.motion.cricket.R;

import app.ui.listeners.EmailLoginClickListener;
import app.ui.listeners.EmailLoginCloseListener;
import app.ui.listeners.EmailLoginErrorObserver;
import app.ui.listeners.EmailLoginFormObserver;
import app.ui.listeners.EmailOtpRequestClickListener;
import app.ui.listeners.EmailLoginNameObserver;
import app.util.AppUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmailLoginActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate and null before it; applyServerErrors and the listener classes reach
     * the shared form state through this field.
     */
    public LoginViewModel viewModel;

    @Override
    public void attachBaseContext(Context newBase) {
        // Every resource lookup in this activity, including the layout and strings used in
        // onCreate, goes through the context returned by AppUtils.wrapLocale.
        super.attachBaseContext(AppUtils.wrapLocale(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_login);

        final ImageButton back = findViewById(R.id.header_back);
        back.setImageResource(R.drawable.ic_baseline_close_24);
        back.setOnClickListener(new EmailLoginCloseListener(this));

        final TextView headerTitle = findViewById(R.id.header_title);
        headerTitle.setText(R.string.login_label);

        final View headerMore = findViewById(R.id.header_more);
        headerMore.setVisibility(View.GONE);

        // The provider hands back the same model after a configuration change, so it must be
        // fetched before the fields below are filled from it.
        viewModel = new ViewModelProvider(this).get(LoginViewModel.class);

        final TextInputLayout name = findViewById(R.id.name);
        // The stored text is set before the watcher is attached, so restoring it does not trigger
        // afterTextChanged.
        name.getEditText().setText(viewModel.name);
        name.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count,
                                          final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before,
                                      final int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Runs after every edit, so viewModel.name always matches the field; the email and
                // otp watchers below do the same for their fields.
                viewModel.name = s.toString();
            }
        });

        final TextInputLayout email = findViewById(R.id.email);
        email.getEditText().setText(viewModel.email);
        email.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count,
                                          final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before,
                                      final int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                viewModel.email = s.toString();
            }
        });

        final TextInputLayout otp = findViewById(R.id.otp);
        otp.getEditText().setText(viewModel.otp);
        otp.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count,
                                          final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before,
                                      final int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                viewModel.otp = s.toString();
            }
        });

        final View generate = findViewById(R.id.generate);
        generate.setOnClickListener(new EmailOtpRequestClickListener(this));

        final View verify = findViewById(R.id.verify);
        verify.setOnClickListener(new EmailLoginClickListener(this));

        // Observers tied to this activity's lifecycle get values only while it is started;
        // userExists and otpSent start as FALSE, so their observers first run with FALSE, while
        // errors has no value until one is posted.
        viewModel.userExists.observe(this, new EmailLoginNameObserver(this, name));
        viewModel.otpSent.observe(this, new EmailLoginFormObserver(this, name, otp, verify));
        viewModel.errors.observe(this, new EmailLoginErrorObserver(email, otp, name));

        email.getEditText().requestFocus();
    }

    /**
     * Throws JSONException if the response has no "errors" object or a listed field holds an empty
     * array. Only the first message per field is kept and absent fields are left out:
     * {"errors":{"email":["taken","invalid"]}} posts {email=taken}.
     */
    public static void applyServerErrors(final EmailLoginActivity activity,
                                         final JSONObject response) throws JSONException {
        Objects.requireNonNull(activity);
        final JSONObject errors = response.getJSONObject("errors");
        final Map<String, String> messages = new HashMap<>();

        final String[] fields = {
                "name",
                "email",
                "otp"
        };

        for (final String field: fields) {
            final JSONArray fieldErrors = errors.optJSONArray(field);

            if (fieldErrors != null) {
                messages.put(field, fieldErrors.getString(0));
            }
        }

        // postValue works from any thread; the new map replaces the old one on the main thread,
        // and if several are posted before delivery only the last arrives.
        activity.viewModel.errors.postValue(messages);
    }

    public static class LoginViewModel extends ViewModel {
        public String name, email, otp;
        public MutableLiveData<Boolean> userExists, otpSent;
        public MutableLiveData<Map<String, String>> errors;

        /**
         * Starts with empty fields and both flags FALSE; errors is created without a value, so its
         * observer gets nothing until applyServerErrors posts a map.
         */
        public LoginViewModel() {
            name = "";
            email = "";
            otp = "";
            userExists = new MutableLiveData<>(Boolean.FALSE);
            otpSent = new MutableLiveData<>(Boolean.FALSE);
            errors = new MutableLiveData<>();
        }
    }
}
