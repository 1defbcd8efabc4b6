/*
 * Handles the network result of a verification request: it closes the loading dialog and shows a
 * toast. Success shows a confirmation and navigates back; a 422 response shows the first message
 * in the "document" list of the error body's "errors" object; any other failure shows the internet
 * error message.
 */
package app.ui.listeners2;

import android.widget.Toast;

import com.kaopiz.kprogresshud.KProgressHUD;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.fragments.RequestVerificationFragment;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestVerificationCallback implements Callback<ResponseBody> {
    public final KProgressHUD loadingDialog;
    public final RequestVerificationFragment fragment;

    public RequestVerificationCallback(RequestVerificationFragment requestVerificationFragment, KProgressHUD loadingDialog) {
        this.fragment = requestVerificationFragment;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.fragment.requireContext(), R.string.error_internet, 0).show();
        this.loadingDialog.dismiss();
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        this.loadingDialog.dismiss();
        if (response != null && response.isSuccessful()) {
            Toast.makeText(this.fragment.requireContext(), R.string.verification_requested, 0).show();
            ((MainActivity) this.fragment.requireActivity()).goBack();
        } else if (response == null || response.code() != 422) {
            Toast.makeText(this.fragment.requireContext(), R.string.error_internet, 0).show();
        } else {
            // Any failure while reading or parsing the body, including an empty document array
            // where getString(0) throws, is swallowed, so no toast appears.
            try {
                // For a body such as {"errors":{"document":["Too large"]}} the toast reads "Too
                // large"; a missing errors object or document array shows nothing.
                JSONObject errors = new JSONObject(response.errorBody().string()).optJSONObject("errors");
                if (errors != null) {
                    JSONArray documentErrors = errors.optJSONArray("document");
                    if (documentErrors != null) {
                        Toast.makeText(this.fragment.requireContext(), documentErrors.getString(0), 0).show();
                    }
                }
            } catch (Exception unused) {
            }
        }
    }
}
