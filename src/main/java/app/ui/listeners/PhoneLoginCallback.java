/*
 * Retrofit callback for the phone login request, bound to the login activity and its progress
 * dialog. Every outcome dismisses the dialog. A successful response hands the token back to the
 * caller through the activity result, a 422 shows field errors, and other failures show a toast.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.kaopiz.kprogresshud.KProgressHUD;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.PhoneLoginServerActivity;
import galsatro.motion.cricket.data.models.Token;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhoneLoginCallback implements Callback<Token> {
    public final PhoneLoginServerActivity activity;
    public final KProgressHUD progressDialog;

    public PhoneLoginCallback(PhoneLoginServerActivity activity, KProgressHUD dialog) {
        this.activity = activity;
        this.progressDialog = dialog;
    }

    @Override
    public void onFailure(Call<Token> call, Throwable throwable) {
        Toast.makeText(activity, R.string.error_internet, Toast.LENGTH_SHORT).show();
        this.progressDialog.dismiss();
    }

    @Override
    public void onResponse(Call<Token> call, Response<Token> response) {
        // Dismissed before any branch, so a null response still clears the dialog.
        this.progressDialog.dismiss();
        if (response != null) {
            if (response.isSuccessful()) {
                Intent intent = new Intent();
                intent.putExtra("token", response.body());
                // The caller receives the token under the "token" extra, together with RESULT_OK.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else if (response.code() == 422) {
                try {
                    // A 422 body is parsed as JSON for field errors; an unreadable or non-JSON
                    // body is ignored without any message.
                    PhoneLoginServerActivity.showErrors(activity, new JSONObject(response.errorBody().string()));
                } catch (Exception ignored) {
                }
            } else {
                Toast.makeText(activity, R.string.error_server, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
