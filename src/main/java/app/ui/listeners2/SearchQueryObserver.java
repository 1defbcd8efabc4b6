package app.ui.listeners2;

import androidx.lifecycle.Observer;
import androidx.paging.DataSource;

import app.feed.paging.HashtagSource;

public final class SearchQueryObserver implements Observer {
    public final HashtagSearchFragment host;

    public SearchQueryObserver(HashtagSearchFragment host) {
        this.host = host;
    }

    @Override
    public final void onChanged(Object o) {
        String s = (String) o;
        HashtagSource.HashtagSourceFactory factory = host.viewModel.dataSourceFactory;
        // The query must be stored before invalidating, so the reloaded source reads the new
        // value.
        factory.tag = s;
        // invalidate the current source so paging reloads with the new query
        DataSource source = (HashtagSource) factory.source.getValue();
        // With no source yet, only the stored query changes.
        if (source != null) {
            source.invalidate();
        }
    }
}
