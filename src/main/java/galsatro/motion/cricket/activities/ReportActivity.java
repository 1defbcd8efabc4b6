/*
 * A report form whose reason and message fields copy every edit into ReportViewModel, so typed
 * text survives recreation. Two observers watch the same errors LiveData, one for each field.
 * showValidationErrors turns a 422 reply into a map keyed by field name and posts it to that
 * LiveData.
 */
package galsatro.motion.cricket.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputLayout;

import galsatro.motion.cricket.R;

import app.ui.listeners.ReportCloseListener;
import app.ui.listeners.ReportMessageObserver;
import app.ui.listeners.ReportReasonObserver;
import app.ui.listeners.ReportSubmitListener;
import app.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The form for reporting a user, clip or comment: started with the extras "subject_type" ("user",
 * "clip" or "comment") and "subject_id". The reason and message typed are kept in viewModel.
 */
public class ReportActivity extends AppCompatActivity {

    public ReportViewModel viewModel;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppUtils.wrapLocale(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        // Returns the same view model after a rotation, so the setText calls below restore what
        // was typed.
        viewModel = new ViewModelProvider(this).get(ReportViewModel.class);

        ImageButton close = findViewById(R.id.header_back);
        close.setImageResource(R.drawable.ic_baseline_close_24);
        close.setOnClickListener(new ReportCloseListener(this));
        ((TextView) findViewById(R.id.header_title)).setText(R.string.report_label);
        ImageButton submit = findViewById(R.id.header_more);
        submit.setImageResource(R.drawable.ic_baseline_check_24);
        submit.setOnClickListener(new ReportSubmitListener(this));

        TextInputLayout reason = findViewById(R.id.reason);
        // The text is restored before the watcher is attached, so the restore itself does not
        // write back into the view model.
        reason.getEditText().setText(viewModel.reason);
        reason.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                viewModel.reason = s.toString();
            }
        });

        TextInputLayout message = findViewById(R.id.message);
        message.getEditText().setText(viewModel.message);
        message.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                viewModel.message = s.toString();
            }
        });

        // Both observers get the whole error map; each is given only its own input layout.
        viewModel.errors.observe(this, new ReportReasonObserver(reason));
        viewModel.errors.observe(this, new ReportMessageObserver(message));
    }

    /**
     * Publishes the first server message of each form field ("reason", "message") from a 422
     * reply's "errors" object; fields without errors are left out.
     */
    public static void showValidationErrors(ReportActivity activity, JSONObject response) throws JSONException {
        // Throws a JSONException when the reply has no "errors" object.
        JSONObject errors = response.getJSONObject("errors");
        Map<String, String> messages = new HashMap<>();
        for (String field : new String[]{"reason", "message"}) {
            JSONArray fieldErrors = errors.optJSONArray(field);
            if (fieldErrors != null) {
                // Only the first message is kept. For example, {"reason":["Required","Too short"]}
                // becomes reason=Required. An empty array makes getString(0) throw.
                messages.put(field, fieldErrors.getString(0));
            }
        }
        // postValue works from a background thread. If neither field has errors, the map posted is
        // empty.
        activity.viewModel.errors.postValue(messages);
    }

    public static class ReportViewModel extends ViewModel {
        /**
         * Start empty rather than null, so the first setText in onCreate has a value.
         */
        public String reason = "";
        public String message = "";
        public final MutableLiveData<Map<String, String>> errors = new MutableLiveData<>();
    }
}
