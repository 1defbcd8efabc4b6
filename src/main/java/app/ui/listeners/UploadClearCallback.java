/*
 * Reacts to each after-text-change event from a text field: when the text is empty or null, it
 * clears the location name and both coordinates in the upload view model. Non-empty text leaves
 * them unchanged.
 */
package app.ui.listeners;

import android.text.TextUtils;

import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

import io.reactivex.rxjava3.functions.Consumer;

import galsatro.motion.cricket.activities.UploadActivity;

public final class UploadClearCallback implements Consumer {

    public final UploadActivity activity;

    public UploadClearCallback(UploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        // Any other event type makes this cast throw.
        TextViewAfterTextChangeEvent event = (TextViewAfterTextChangeEvent) o;
        if (TextUtils.isEmpty(event.getEditable())) {
            // empty text clears the chosen location
            UploadActivity.UploadViewModel viewModel = activity.viewModel;
            viewModel.location = null;
            viewModel.latitude = null;
            viewModel.longitude = null;
        }
    }
}
