/*
 * Submits a report from ReportActivity. It shows a blocking spinner, clears earlier errors, and
 * reads the subject type and id from the launching intent and the reason and message from the view
 * model. It then sends the report and gives the spinner to the ReportCallback.
 */
package app.ui.listeners;

import android.view.View;

import com.kaopiz.kprogresshud.KProgressHUD;

import app.api.ApiService;

import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.ReportActivity;

public final class ReportSubmitListener implements View.OnClickListener {
    public final ReportActivity activity;

    public ReportSubmitListener(final ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        KProgressHUD progressDialog = new KProgressHUD(this.activity);
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.setLabel(this.activity.getString(R.string.progress_title));
        // The HUD cannot be cancelled, so it stays on screen until code that holds it, here the
        // ReportCallback, dismisses it.
        progressDialog.setCancellable(false);
        progressDialog.show();
        // Posting null makes ReportMessageObserver clear any error left from the previous attempt.
        this.activity.viewModel.errors.postValue(null);
        String subjectType = this.activity.getIntent().getStringExtra("subject_type");
        // A missing subject_id extra falls back to 0, and a missing subject_type is sent as null.
        int subjectId = this.activity.getIntent().getIntExtra("subject_id", 0);
        MainApplication.container.get(ApiService.class).reportContent(
                subjectType,
                subjectId,
                this.activity.viewModel.reason,
                this.activity.viewModel.message
        ).enqueue(new ReportCallback(this.activity, progressDialog));
    }
}
