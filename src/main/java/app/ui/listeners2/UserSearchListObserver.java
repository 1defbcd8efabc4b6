package app.ui.listeners2;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;

public final class UserSearchListObserver implements Observer {
    public final UserSearchFragment.UserAdapter holder;

    public UserSearchListObserver(UserSearchFragment.UserAdapter holder) {
        this.holder = holder;
    }

    @Override
    public final void onChanged(Object o) {
        PagedListAdapter adapter = holder;
        // Every emitted value must be a PagedList, or this cast throws ClassCastException.
        PagedList pagedList = (PagedList) o;
        adapter.submitList(pagedList);
    }
}
