package app.ui.listeners2;

import android.content.DialogInterface;

import app.api.ApiService;
import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.R;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final SettingsFragment fragment;

    public ConfirmDialogListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The confirm dialog closes before the progress indicator is shown.
        dialogInterface.dismiss();
        c.p.c.l_2 activity = fragment.requireActivity();
        e.s.a.e_2 progress = new e.s.a.e_2(activity);
        progress.e(e.s.a.e_2.b_2.SPIN_INDETERMINATE);
        progress.d(fragment.getString(R.string.progress_title));
        progress.c(false);
        progress.f();
        // Nothing here hides the progress indicator; it is handed to ConfirmActionCallback
        // together with the fragment.
        MainApplication.apiClient.a(ApiService.class).confirmAction().a0(new ConfirmActionCallback(fragment, progress));
    }
}
