/*
 * Rx consumer of text-change events from the clip editor's location field. It resets the location
 * part of the fragment's form state when the field is emptied.
 */
package app.ui.listeners2;

import android.text.TextUtils;

import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

import galsatro.motion.cricket.fragments.EditClipFragment;

import io.reactivex.rxjava3.functions.Consumer;

public final class ClearLocationObserver implements Consumer {
    public final EditClipFragment fragment;

    public ClearLocationObserver(EditClipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object o) {
        // The cast assumes the stream emits only after-text-change events; any other type throws
        // ClassCastException.
        TextViewAfterTextChangeEvent event = (TextViewAfterTextChangeEvent) o;
        // An emptied location field drops the stored location and coordinates
        if (TextUtils.isEmpty(event.getEditable())) {
            // Clearing all three together keeps the form from holding coordinates with no location
            // name.
            EditClipFragment.EditClipViewModel form = fragment.viewModel;
            form.locationName = null;
            form.latitude = null;
            form.longitude = null;
        }
    }
}
