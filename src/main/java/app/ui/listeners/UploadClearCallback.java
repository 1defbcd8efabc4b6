package app.ui.listeners;

import android.text.TextUtils;

import galsatro.motion.cricket.activities.UploadActivity;

public final class UploadClearCallback implements h.b.a.e.b_2 {

    public final UploadActivity activity;

    public UploadClearCallback(UploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object o) {
        e.r.a.c.a event = (e.r.a.c.a) o;
        // Only empty or null text clears the location. Any typed text leaves the stored location,
        // latitude and longitude untouched.
        if (TextUtils.isEmpty(event.b)) {
            // empty text clears the chosen location
            UploadActivity.UploadData viewModel = activity.viewModel;
            viewModel.location = null;
            viewModel.latitude = null;
            viewModel.longitude = null;
        }
    }
}
