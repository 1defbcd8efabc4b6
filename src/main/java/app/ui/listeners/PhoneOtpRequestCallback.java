/*
 * Handles the server's answer to an OTP request on the phone login screen. A 200 response stores
 * whether the user exists and marks the OTP as sent in the view model. A 422 response passes the
 * parsed error body to showErrors. Any other code, or a failed call, shows a network error toast.
 * The progress dialog is closed in both callbacks.
 */
package app.ui.listeners;

import android.widget.Toast;

import com.kaopiz.kprogresshud.KProgressHUD;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.PhoneLoginServerActivity;
import galsatro.motion.cricket.data.models.Exists;

import org.json.JSONObject;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhoneOtpRequestCallback implements Callback<Exists> {
    public final PhoneLoginServerActivity activity;
    public final KProgressHUD progressDialog;

    @Override
    public void onResponse(Call<Exists> call, Response<Exists> response) {
        // A null response is treated as code -1, which falls through to the network error branch.
        int code = response != null ? response.code() : -1;
        int message = -1;
        if (code == HttpURLConnection.HTTP_OK) {
            boolean userExists = response.body().exists;
            activity.viewModel.userExists.postValue(userExists);
            activity.viewModel.otpSent.postValue(true);
            message = R.string.login_otp_sent;
        } else if (code == 422) {
            try {
                JSONObject jsonObject = new JSONObject(response.errorBody().string());
                PhoneLoginServerActivity.showErrors(activity, jsonObject);
            } catch (Exception e) {
                // Ignore for now
            }
        } else {
            message = R.string.error_internet;
        }
        // -1 means no toast. The 422 branch leaves the value at -1, so its errors appear only
        // through showErrors.
        if (message != -1) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
        // dismiss() runs on every path, after any toast.
        progressDialog.dismiss();
    }

    @Override
    public void onFailure(Call<Exists> call, Throwable throwable) {
        Toast.makeText(activity, R.string.error_internet, Toast.LENGTH_SHORT).show();
        progressDialog.dismiss();
    }

    public PhoneOtpRequestCallback(PhoneLoginServerActivity activity, KProgressHUD progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }
}
