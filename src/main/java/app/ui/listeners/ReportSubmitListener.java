package app.ui.listeners;

import android.view.View;

import app.api.ApiService;

import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.ReportActivity;

import e.s.a.e_2;

public final class ReportSubmitListener implements View.OnClickListener {
    public final ReportActivity activity;

    public ReportSubmitListener(final ReportActivity resetView) {
        this.activity = resetView;
    }

    /**
     * Each click builds a new non-cancellable progress dialog and passes it to ReportCallback.
     */
    @Override
    public final void onClick(final View view) {
        e_2 progressDialog = new e_2(this.activity);
        progressDialog.e(e_2.b_2.SPIN_INDETERMINATE);
        progressDialog.d(this.activity.getString(R.string.progress_title));
        progressDialog.c(false);
        progressDialog.f();
        this.activity.viewModel.errors.j(null);
        String subjectType = this.activity.getIntent().getStringExtra("subject_type");
        // A missing subject_type extra gives null, and a missing subject_id gives 0. Both are
        // still sent.
        int subjectId = this.activity.getIntent().getIntExtra("subject_id", 0);
        MainApplication.container.get(ApiService.class).reportContent(
                subjectType,
                subjectId,
                this.activity.viewModel.reason,
                this.activity.viewModel.message
        ).enqueue(new ReportCallback(this.activity, progressDialog));
    }
}
