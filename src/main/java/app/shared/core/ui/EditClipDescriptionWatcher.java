/*
 * Feeds after-text-change events from the description field into the edit-clip view model,
 * replacing the whole description each time.
 */
package app.shared.core.ui;

import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

import galsatro.motion.cricket.fragments.EditClipFragment;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Keeps the edited description in the form state.
 */
public final class EditClipDescriptionWatcher implements Consumer<TextViewAfterTextChangeEvent> {
    public final EditClipFragment fragment;

    public EditClipDescriptionWatcher(EditClipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(TextViewAfterTextChangeEvent event) {
        // A null Editable is stored as null, not as an empty string.
        fragment.viewModel.description = event.getEditable() == null ? null : event.getEditable().toString();
    }
}
