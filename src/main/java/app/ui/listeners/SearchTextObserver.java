package app.ui.listeners;

import android.text.Editable;

import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

import io.reactivex.rxjava3.functions.Consumer;

import galsatro.motion.cricket.activities.SongPickerActivity;

/**
 * Puts the typed search text into the song picker's query, which reloads the songs.
 */
public final class SearchTextObserver implements Consumer {

    public final SongPickerActivity activity;

    public SearchTextObserver(SongPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        Editable text = ((TextViewAfterTextChangeEvent) o).getEditable();
        // The debounced events arrive on a background thread.
        activity.viewModel.query.postValue(text == null ? null : text.toString());
    }
}
