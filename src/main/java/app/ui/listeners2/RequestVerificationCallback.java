package app.ui.listeners2;

import android.widget.Toast;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.fragments.RequestVerificationFragment;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles the verification request result with a toast, and closes the screen on success.
 */
public class RequestVerificationCallback implements t.f_2<p.k0> {
    public final e.s.a.e_2 loadingDialog;
    public final RequestVerificationFragment fragment;

    public RequestVerificationCallback(RequestVerificationFragment requestVerificationFragment, e.s.a.e_2 loadingDialog) {
        this.fragment = requestVerificationFragment;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void a(t.d_2<p.k0> call, Throwable th) {
        Toast.makeText(this.fragment.requireContext(), R.string.error_internet, 0).show();
        this.loadingDialog.a();
    }

    @Override
    public void b(t.d_2<p.k0> call, t.y<p.k0> response) {
        // The dialog is closed before any toast or navigation, on every response path.
        this.loadingDialog.a();
        if (response != null && response.a()) {
            Toast.makeText(this.fragment.requireContext(), R.string.verification_requested, 0).show();
            ((MainActivity) this.fragment.requireActivity()).closeScreen();
        } else if (response == null || response.a.u != 422) {
            Toast.makeText(this.fragment.requireContext(), R.string.error_internet, 0).show();
        } else {
            try {
                // A body like {"errors":{"document":["msg"]}} shows "msg". If the key is missing,
                // no toast appears, and parse errors are swallowed.
                JSONObject optJSONObject = new JSONObject(response.c.j()).optJSONObject("errors");
                if (optJSONObject != null) {
                    JSONArray optJSONArray = optJSONObject.optJSONArray("document");
                    if (optJSONArray != null) {
                        // Only the first message in the array is shown. The duration 0 is
                        // Toast.LENGTH_SHORT.
                        Toast.makeText(this.fragment.requireContext(), optJSONArray.getString(0), 0).show();
                    }
                }
            } catch (Exception unused) {
            }
        }
    }
}
