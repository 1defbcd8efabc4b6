package app.ui.listeners2;

import android.text.Editable;

import galsatro.motion.cricket.fragments.SearchFragment;

import java.util.Objects;

public final class SearchTextWatcher implements h.b.a.e.b_2 {
    public final SearchFragment fragment;

    public SearchTextWatcher(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override
    public final void a(Object obj) {
        SearchFragment searchFragment = this.fragment;
        e.r.a.c.a textChangeEvent = (e.r.a.c.a) obj;
        Objects.requireNonNull(searchFragment);
        Editable editable = textChangeEvent.b;
        // A null editable is forwarded as a null query; otherwise the full current text replaces
        // the query.
        searchFragment.viewModel.searchBar.setQuery(editable != null ? editable.toString() : null);
    }
}
