/*
 * Handles the server's reply to an account-disable request. The progress dialog shown while the
 * request runs is closed in both outcomes. A success shows a toast and logs out through the
 * hosting MainActivity; anything else shows an error toast. The fragment must still be attached
 * when a callback arrives, because requireContext and requireActivity are used.
 */
package app.ui.listeners2;

import android.widget.Toast;

import com.kaopiz.kprogresshud.KProgressHUD;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountDisableCallback implements Callback<ResponseBody> {
    public final SettingsFragment fragment;
    public final KProgressHUD progressDialog;

    public AccountDisableCallback(SettingsFragment fragment, KProgressHUD progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        progressDialog.dismiss();
        // A null response or any non-2xx status falls into the server-error branch, so only a 2xx
        // reply logs the user out.
        if (response != null && response.isSuccessful()) {
            Toast.makeText(fragment.requireContext(), R.string.message_account_disabled, Toast.LENGTH_LONG).show();
            ((MainActivity) fragment.requireActivity()).logout();
        } else {
            Toast.makeText(fragment.requireContext(), R.string.error_server, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        progressDialog.dismiss();
        // A network or conversion failure gets the internet-error text rather than the
        // server-error one.
        Toast.makeText(fragment.requireContext(), R.string.error_internet, Toast.LENGTH_SHORT).show();
    }
}
