package app.ui.listeners2;

public final class PagingDataObserver implements c.s.u {
    public final UserSearchFragment.UserAdapter holder;

    public PagingDataObserver(UserSearchFragment.UserAdapter holder) {
        this.holder = holder;
    }

    @Override
    public final void onChanged(Object o) {
        c.x.h0 adapter = holder;
        // Every emitted value must be a c.x.b0, or this cast throws ClassCastException.
        c.x.b0 pagedList = (c.x.b0) o;
        adapter.a_4.f(pagedList);
    }
}
