package app.ui.listeners2;

import galsatro.motion.cricket.fragments.ThreadsFragment;

public final class ThreadsListObserver implements c.s.u {

    public final ThreadsFragment.ThreadsAdapter holder;

    public ThreadsListObserver(ThreadsFragment.ThreadsAdapter holder) {
        this.holder = holder;
    }

    @Override
    public final void onChanged(Object value) {
        c.x.h0 adapter = holder;
        c.x.b0 list = (c.x.b0) value;
        // Every list emitted for the threads replaces the adapter's current one through a_4.
        adapter.a_4.f(list);
    }

}
