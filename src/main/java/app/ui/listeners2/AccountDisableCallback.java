package app.ui.listeners2;

import android.widget.Toast;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;

/**
 * Handles the result of disabling the account. The progress dialog is dismissed first on every
 * outcome.
 */
public class AccountDisableCallback implements t.f_2<p.k0> {
    public final SettingsFragment fragment;
    public final e.s.a.e_2 progressDialog;

    public AccountDisableCallback(SettingsFragment fragment, e.s.a.e_2 progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void b(t.d_2<p.k0> call, t.y<p.k0> response) {
        progressDialog.a();
        // A null or unsuccessful response counts as a server error. Only success logs the user
        // out.
        if (response != null && response.a()) {
            Toast.makeText(fragment.requireContext(), R.string.message_account_disabled, Toast.LENGTH_LONG).show();
            ((MainActivity) fragment.requireActivity()).logout();
        } else {
            Toast.makeText(fragment.requireContext(), R.string.error_server, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void a(t.d_2<p.k0> call, Throwable throwable) {
        progressDialog.a();
        // A call that fails outright is reported as a connection problem.
        Toast.makeText(fragment.requireContext(), R.string.error_internet, Toast.LENGTH_SHORT).show();
    }
}
