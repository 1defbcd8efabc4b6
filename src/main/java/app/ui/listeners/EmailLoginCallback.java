/*
 * Handles the reply to the email login request. On success it hands the returned Token back to the
 * caller of the login screen and closes the screen. On a validation error it shows the server's
 * field errors, and otherwise it shows a toast. The progress dialog is dismissed on each path.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.kaopiz.kprogresshud.KProgressHUD;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.EmailLoginActivity;
import galsatro.motion.cricket.data.models.Token;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmailLoginCallback implements Callback<Token> {

    public final EmailLoginActivity activity;
    public final KProgressHUD progressDialog;

    public EmailLoginCallback(EmailLoginActivity activity, KProgressHUD progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Call<Token> call, Response<Token> response) {
        KProgressHUD progressDialog = this.progressDialog;


        // The dialog is dismissed before any branch, so a null response still clears it and then
        // does nothing more.
        progressDialog.dismiss();
        if (response != null) {

            if (response.isSuccessful()) {
                Intent intent = new Intent();

                Token token = response.body();
                intent.putExtra("token", token);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                return;
            }

            int messageRes;
            switch (response.code()) {
                // A 422 reply carries a JSON error body, which applyServerErrors maps onto the
                // form. An unreadable body is dropped silently and, unlike other codes, shows no
                // toast.
                case (422):
                    try {
                        String errorResponse = response.errorBody().string();

                        JSONObject errors = new JSONObject(errorResponse);
                        EmailLoginActivity.applyServerErrors(activity, errors);
                    } catch (Exception ignored) {
                    }
                    return;
                default:
                    messageRes = R.string.error_server;

            }


            Toast.makeText(activity, messageRes, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<Token> call, Throwable t) {


        // A transport failure reports a connection problem, not the server error shown for a bad
        // status code.
        Toast.makeText(activity, R.string.error_internet, Toast.LENGTH_SHORT).show();
        KProgressHUD progressDialog = this.progressDialog;
        progressDialog.dismiss();
    }
}
