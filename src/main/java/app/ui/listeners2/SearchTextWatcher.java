/*
 * Acts as an RxJava consumer of after-text-change events from the search field. Each event sets
 * the search bar query in the search fragment's view model to the field's current text.
 */
package app.ui.listeners2;

import android.text.Editable;

import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

import io.reactivex.rxjava3.functions.Consumer;

import galsatro.motion.cricket.fragments.SearchFragment;

import java.util.Objects;

public final class SearchTextWatcher implements Consumer {
    public final SearchFragment fragment;

    public SearchTextWatcher(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override
    public final void accept(Object obj) {
        SearchFragment searchFragment = this.fragment;
        TextViewAfterTextChangeEvent textChangeEvent = (TextViewAfterTextChangeEvent) obj;
        Objects.requireNonNull(searchFragment);
        Editable editable = textChangeEvent.getEditable();
        // An event without an editable sets the query to null, not to an empty string.
        searchFragment.viewModel.searchBar.setQuery(editable != null ? editable.toString() : null);
    }
}
