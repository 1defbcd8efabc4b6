package app.ui.listeners2;

import app.feed.paging.HashtagSource;

public final class SearchQueryObserver implements c.s.u {
    public final HashtagSearchFragment host;

    public SearchQueryObserver(HashtagSearchFragment host) {
        this.host = host;
    }

    @Override
    public final void onChanged(Object o) {
        String s = (String) o;
        HashtagSource.Factory factory = host.viewModel.sourceFactory;
        // The query must be stored before invalidating, so the reloaded source reads the new
        // value.
        factory.query = s;
        // invalidate the current source so paging reloads with the new query
        c.x.d_2 source = (HashtagSource) factory.sourceLiveData.d();
        // With no source yet, only the stored query changes.
        if (source != null) {
            source.b();
        }
    }
}
