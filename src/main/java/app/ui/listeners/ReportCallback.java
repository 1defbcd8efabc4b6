/*
 * Retrofit callback for submitting a report from ReportActivity. A network failure shows an
 * internet error toast. A response is sorted by status code into success, validation errors or a
 * generic error, and the progress dialog is dismissed in each case.
 */
package app.ui.listeners;

import android.widget.Toast;

import com.kaopiz.kprogresshud.KProgressHUD;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.ReportActivity;

import java.net.HttpURLConnection;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportCallback implements Callback<ResponseBody> {
    public final ReportActivity activity;
    public final KProgressHUD progressDialog;

    public ReportCallback(ReportActivity activity, KProgressHUD progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        Toast.makeText(activity, R.string.error_internet, Toast.LENGTH_SHORT).show();
        this.progressDialog.dismiss();
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // A null response maps to -1, which falls through to the generic error toast.
        int code = response != null ? response.code() : -1;
        // Only 200 counts as success; another 2xx code such as 201 still shows the error toast.
        if (code == HttpURLConnection.HTTP_OK) {
            Toast.makeText(activity, R.string.report_submitted, Toast.LENGTH_SHORT).show();
            this.activity.finish();
        } else if (code == 422) {
            try {
                // Validation errors come in the error body
                ReportActivity.showValidationErrors(this.activity, new JSONObject(response.errorBody().string()));
            } catch (Exception ignored) {
            }
        } else {
            Toast.makeText(activity, R.string.error_internet, Toast.LENGTH_SHORT).show();
        }
        // Runs after every branch, because the 422 parsing swallows its own exceptions.
        this.progressDialog.dismiss();
    }
}
