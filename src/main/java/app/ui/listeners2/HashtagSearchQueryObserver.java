/*
 * Reacts to a new hashtag search string by storing it as the tag on the view model's data source
 * factory and then invalidating the current source, so paging replaces it.
 */
package app.ui.listeners2;

import androidx.lifecycle.Observer;
import androidx.paging.DataSource;

import app.feed.paging.HashtagSource;

public final class HashtagSearchQueryObserver implements Observer {
    public final HashtagSearchFragment fragment;

    public HashtagSearchQueryObserver(HashtagSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        String query = (String) o;
        HashtagSource.HashtagSourceFactory factory = fragment.viewModel.dataSourceFactory;
        factory.tag = query;
        // invalidate the current source so paging reloads with the new query
        DataSource source = (HashtagSource) factory.sourceLiveData.getValue();
        // Before the factory has published a source the value is null, and only the stored tag
        // changes.
        if (source != null) {
            source.invalidate();
        }
    }
}
