package app.ui.listeners;

import android.widget.Toast;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.PhoneLoginServerActivity;
import galsatro.motion.cricket.data.models.Exists;

import org.json.JSONObject;

public class PhoneLoginServerCallback implements t.f_2<Exists> {
    public final PhoneLoginServerActivity activity;
    public final e.s.a.e_2 progressDialog;

    @Override
    public void b(t.d_2<Exists> call, t.y<Exists> response) {
        // A null response maps to code -1 and falls through to the internet error toast.
        int code = response != null ? response.a.u : -1;
        // -1 means no toast; 422 never sets a message, since its errors show on the form.
        int message = -1;
        if (code == 200) {
            boolean userExists = response.b.exists;
            activity.viewModel.userExists.j(userExists);
            activity.viewModel.otpSent.j(true);
            message = R.string.login_otp_sent;
        } else if (code == 422) {
            try {
                // A 422 body that fails to parse is dropped, so no error is shown.
                JSONObject jsonObject = new JSONObject(response.c.j());
                PhoneLoginServerActivity.showErrors(activity, jsonObject);
            } catch (Exception e) {
                // Ignore for now
            }
        } else {
            message = R.string.error_internet;
        }
        if (message != -1) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
        // a() runs on every path, after any toast.
        progressDialog.a();
    }

    @Override
    public void a(t.d_2<Exists> call, Throwable throwable) {
        Toast.makeText(activity, R.string.error_internet, Toast.LENGTH_SHORT).show();
        progressDialog.a();
    }

    public PhoneLoginServerCallback(PhoneLoginServerActivity activity, e.s.a.e_2 progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }
}
