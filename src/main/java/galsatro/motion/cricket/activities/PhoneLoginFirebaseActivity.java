/*
 * Collects a country code and phone number, asks Firebase to send a verification code, and signs
 * in with a PhoneAuthCredential. Form text and the codeSent and errors state live in a view model.
 * onCreate writes that state back into the views, and observers drive field visibility and error
 * messages. sendCode and resendCode both go through verifyPhoneNumber and differ only in the
 * resend token. signIn hands the credential to FirebaseAuth, and a separate listener receives the
 * result. Both network steps first put up a blocking progress HUD.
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
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;
import com.hbb20.CountryCodePicker;
import com.kaopiz.kprogresshud.KProgressHUD;

import app.ui.listeners.PhoneCodeSendClickListener;
import app.ui.listeners.PhoneLoginCompleteListener;
import app.ui.listeners.PhoneVerificationCallbacks;
import app.ui.listeners.PhoneVerifyClickListener;
import app.ui.listeners.ResendCodeClickListener;
import app.util.AppUtils;

import galsatro.motion.cricket.R;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Phone login through Firebase: Firebase sends and checks the code, and the signed-in user's ID
 * token is exchanged for the server's token, returned as the "token" extra with RESULT_OK.
 */
public class PhoneLoginFirebaseActivity extends AppCompatActivity {

    /**
     * Comes from ViewModelProvider, so it outlives configuration changes and its form text is put
     * back into the views on every onCreate; codeSent starts false and errors starts with no
     * value.
     */
    public static class PhoneLoginFirebaseViewModel extends ViewModel {
        /**
         * Calling code without the plus sign, used both to preset the picker and to build the
         * dialled number.
         */
        public int countryCode = 91;
        public String phone = "";
        public String otp = "";
        public MutableLiveData<Boolean> codeSent = new MutableLiveData<>(false);
        /**
         * Messages keyed by field name; only the keys phone and otp are read, and a null map
         * clears both.
         */
        public MutableLiveData<Map<String, String>> errors = new MutableLiveData<>();
    }

    public PhoneLoginFirebaseViewModel viewModel;
    public KProgressHUD progressDialog;
    public String verificationId;
    /**
     * While this is null, resendCode goes out as a plain first request, because verifyPhoneNumber
     * only attaches a non-null token.
     */
    public PhoneAuthProvider.ForceResendingToken resendToken;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(AppUtils.wrapLocale(base));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login_firebase);

        ImageButton headerBack = findViewById(R.id.header_back);
        headerBack.setImageResource(R.drawable.ic_baseline_close_24);
        headerBack.setOnClickListener(v -> finish());
        TextView headerTitle = findViewById(R.id.header_title);
        headerTitle.setText(R.string.login_label);
        findViewById(R.id.header_more).setVisibility(View.GONE);

        viewModel = new ViewModelProvider(this).get(PhoneLoginFirebaseViewModel.class);

        CountryCodePicker countryCodePicker = findViewById(R.id.cc);
        countryCodePicker.setCountryForPhoneCode(viewModel.countryCode);
        countryCodePicker.setOnCountryChangeListener(
                () -> viewModel.countryCode = countryCodePicker.getSelectedCountryCodeAsInt());

        TextInputLayout phone = findViewById(R.id.phone);
        // The edit text is bound to the picker before its saved text is put back, and the text is
        // restored before the watcher is added, so restoring does not write into the view model
        // again.
        countryCodePicker.registerCarrierNumberEditText(phone.getEditText());
        phone.getEditText().setText(viewModel.phone);
        phone.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                viewModel.phone = s.toString();
            }
        });

        TextInputLayout otp = findViewById(R.id.otp);
        otp.getEditText().setText(viewModel.otp);
        otp.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                viewModel.otp = s.toString();
            }
        });

        findViewById(R.id.generate).setOnClickListener(new PhoneCodeSendClickListener(this));
        View resend = findViewById(R.id.resend);
        resend.setOnClickListener(new ResendCodeClickListener(this));
        View verify = findViewById(R.id.verify);
        verify.setOnClickListener(new PhoneVerifyClickListener(this));

        // The code field, resend and verify come into play once a code was sent.
        viewModel.codeSent.observe(this, sent -> {
            otp.setVisibility(sent ? View.VISIBLE : View.GONE);
            resend.setVisibility(sent ? View.VISIBLE : View.GONE);
            if (sent) otp.requestFocus();
            verify.setEnabled(sent);
        });
        viewModel.errors.observe(this, errors -> {
            // A key missing from the map also clears that field's error, since get returns null.
            phone.setError(errors == null ? null : errors.get("phone"));
            otp.setError(errors == null ? null : errors.get("otp"));
        });

        phone.getEditText().requestFocus();
    }

    /**
     * Has Firebase send a code to the number in the form.
     */
    public void sendCode() {
        verifyPhoneNumber(null);
    }

    /**
     * Sends the code again, telling Firebase it is a resend of the last one.
     */
    public void resendCode() {
        verifyPhoneNumber(resendToken);
    }

    /**
     * Drops every non-digit from the typed number and prefixes a plus sign and the country code,
     * e.g. code 91 and "98765-43210" give "+919876543210". Firebase waits up to 60 seconds for
     * automatic code retrieval and reports to PhoneVerificationCallbacks.
     */
    private void verifyPhoneNumber(PhoneAuthProvider.ForceResendingToken token) {
        showProgress();
        PhoneAuthOptions.Builder options = PhoneAuthOptions.newBuilder(FirebaseAuth.getInstance())
                .setPhoneNumber("+" + viewModel.countryCode + viewModel.phone.replaceAll("\\D", ""))
                .setTimeout(60L, TimeUnit.SECONDS)
                .setActivity(this)
                .setCallbacks(new PhoneVerificationCallbacks(this));
        // sendCode passes null, so a token is only attached for a resend that has one.
        if (token != null) {
            options.setForceResendingToken(token);
        }
        PhoneAuthProvider.verifyPhoneNumber(options.build());
    }

    public void signIn(PhoneAuthCredential credential) {
        showProgress();
        // The listener is tied to this activity, so it is dropped when the activity stops, and the
        // result goes to PhoneLoginCompleteListener.
        FirebaseAuth.getInstance().signInWithCredential(credential)
                .addOnCompleteListener(this, new PhoneLoginCompleteListener(this));
    }

    private void showProgress() {
        // Each call builds a new HUD and overwrites progressDialog, so only the latest one is
        // reachable through the field; setCancellable(false) stops the user from dismissing it
        // with back.
        progressDialog = new KProgressHUD(this);
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.setLabel(getString(R.string.progress_title));
        progressDialog.setCancellable(false);
        progressDialog.show();
    }
}
