/*
 * Reruns the user search when the query changes. The text is stored on the page source factory,
 * and invalidating the current source lets paging build a fresh one from that factory with the new
 * query.
 */
package app.ui.listeners2;

import androidx.lifecycle.Observer;
import androidx.paging.DataSource;

import app.feed.paging.UserSearchPageSource;

public final class UserSearchQueryObserver implements Observer {
    public final UserSearchFragment target;

    public UserSearchQueryObserver(UserSearchFragment target) {
        this.target = target;
    }

    @Override
    public final void onChanged(Object o) {
        UserSearchFragment fragment = target;
        String query = (String) o;
        UserSearchPageSource.UserSearchPageSourceFactory factory = fragment.viewModel.dataSourceFactory;
        factory.query = query;
        DataSource source = (UserSearchPageSource) factory.sourceLiveData.getValue();
        // This is null before any source has been made.
        if (source != null) {
            source.invalidate();
        }
    }
}
