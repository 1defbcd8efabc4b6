/*
 * Receives the result of a Retrofit call that returns a Token for the phone login screen. Both
 * paths first dismiss the screen's progress dialog if it is showing. A successful HTTP response
 * puts the token body in a result Intent under "token", sets RESULT_OK and finishes the activity.
 * An unsuccessful response shows a server error toast, and a network failure shows an internet
 * error toast.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.PhoneLoginFirebaseActivity;
import galsatro.motion.cricket.data.models.Token;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhoneLoginFirebaseCallback implements Callback<Token> {
    public final PhoneLoginFirebaseActivity activity;

    @Override
    public void onResponse(Call<Token> call, Response<Token> response) {
        // dismiss() is only called when the dialog exists and is showing.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        // isSuccessful is true only for 2xx codes; a 4xx or 5xx reply lands in the else branch,
        // not in onFailure.
        if (null != response && response.isSuccessful()) {
            // Now notify the activity that we have succeeded
            Intent data = new Intent();
            data.putExtra("token", response.body());
            activity.setResult(Activity.RESULT_OK, data);
            // Finishing hands the token back to the activity that started this one for a result.
            activity.finish();
        } else {
            Toast.makeText(activity, R.string.error_server, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<Token> call, Throwable throwable) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        Toast.makeText(activity, R.string.error_internet, Toast.LENGTH_SHORT).show();
    }

    public PhoneLoginFirebaseCallback(PhoneLoginFirebaseActivity activity) {
        this.activity = activity;
    }
}
