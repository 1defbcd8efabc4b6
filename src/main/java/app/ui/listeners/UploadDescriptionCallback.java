/*
 * Copies the description field's text into the upload view model after each edit;
 * UploadSubmitClickListener reads that value when it builds the upload or draft.
 */
package app.ui.listeners;

import android.text.Editable;

import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

import io.reactivex.rxjava3.functions.Consumer;

import galsatro.motion.cricket.activities.UploadActivity;

/**
 * Keeps the typed description in the view model.
 */
public final class UploadDescriptionCallback implements Consumer<TextViewAfterTextChangeEvent> {

    public final UploadActivity activity;

    public UploadDescriptionCallback(UploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(TextViewAfterTextChangeEvent event) {
        Editable text = event.getEditable();
        // A null editable stores null rather than an empty string, and each event overwrites the
        // previous value.
        activity.viewModel.description = text == null ? null : text.toString();
    }
}
