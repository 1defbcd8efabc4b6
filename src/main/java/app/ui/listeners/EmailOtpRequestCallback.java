/*
 * Handles the reply to the request for an email one-time code. A 200 reply records whether the
 * account exists and that the code was sent, and a 422 reply shows the server's field errors.
 * Anything else, including a null response or a network failure, shows the connection-error toast.
 * The progress dialog is dismissed afterwards on each path.
 */
package app.ui.listeners;

import android.widget.Toast;

import com.kaopiz.kprogresshud.KProgressHUD;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.EmailLoginActivity;
import galsatro.motion.cricket.data.models.Exists;

import org.json.JSONObject;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmailOtpRequestCallback implements Callback<Exists> {

    public final EmailLoginActivity activity;
    public final KProgressHUD progressDialog;

    public EmailOtpRequestCallback(EmailLoginActivity activity, KProgressHUD progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Call<Exists> call, Response<Exists> response) {
        int messageRes;

        // A null response becomes -1, so it falls to the default case. Only 200 counts as success,
        // so a 201 or 204 reply would also show the connection error.
        int responseCode = response != null ? response.code() : -1;
        switch (responseCode) {
            case HttpURLConnection.HTTP_OK:
                Exists exists = response.body();
                messageRes = R.string.login_otp_sent_email;

                boolean userExists = exists.exists;
                // postValue delivers both values on the main thread later, so observers such as
                // the name field's see them only after this method returns.
                activity.viewModel.userExists.postValue(userExists);
                activity.viewModel.otpSent.postValue(true);
                break;
            case (422):
                try {
                    String errorResponse = response.errorBody().string();

                    JSONObject errors = new JSONObject(errorResponse);
                    EmailLoginActivity.applyServerErrors(activity, errors);
                } catch (Exception ignored) {
                }
                messageRes = -1;
                break;
            default:
                messageRes = R.string.error_internet;
        }


        if (messageRes != -1) {
            Toast.makeText(activity, messageRes, Toast.LENGTH_SHORT).show();
        }

        KProgressHUD progressDialog = this.progressDialog;
        progressDialog.dismiss();

    }

    @Override
    public void onFailure(Call<Exists> call, Throwable t) {


        Toast.makeText(activity, R.string.error_internet, Toast.LENGTH_SHORT).show();
        KProgressHUD progressDialog = this.progressDialog;
        progressDialog.dismiss();
    }
}
