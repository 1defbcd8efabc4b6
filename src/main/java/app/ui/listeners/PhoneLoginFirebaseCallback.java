package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.PhoneLoginFirebaseActivity;
import galsatro.motion.cricket.data.models.Token;

/**
 * Handles the token request; on success it returns the token to the calling screen as result data.
 */
public class PhoneLoginFirebaseCallback implements t.f_2<Token> {
    public final PhoneLoginFirebaseActivity activity;

    @Override
    public void b(t.d_2<Token> call, t.y<Token> response) {
        // a() is only called when the dialog exists and b() is true.
        if (activity.progressDialog != null && activity.progressDialog.b()) {
            activity.progressDialog.a();
        }
        // A null response counts as failure and shows the server error toast.
        if (null != response && response.a()) {
            // Now notify the activity that we have succeeded
            Intent data = new Intent();
            // Callers read the token from the result under the "token" key.
            data.putExtra("token", response.b);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        } else {
            Toast.makeText(activity, R.string.error_server, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void a(t.d_2<Token> call, Throwable throwable) {
        if (activity.progressDialog != null && activity.progressDialog.b()) {
            activity.progressDialog.a();
        }
        // A transport failure shows the internet error, not the server error.
        Toast.makeText(activity, R.string.error_internet, Toast.LENGTH_SHORT).show();
    }

    public PhoneLoginFirebaseCallback(PhoneLoginFirebaseActivity activity) {
        this.activity = activity;
    }
}
