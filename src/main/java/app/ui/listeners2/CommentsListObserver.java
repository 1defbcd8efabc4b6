package app.ui.listeners2;

import galsatro.motion.cricket.fragments.CommentsFragment;

public final class CommentsListObserver implements c.s.u {

    public final CommentsFragment.CommentsAdapter holder;

    public CommentsListObserver(CommentsFragment.CommentsAdapter holder) {
        this.holder = holder;
    }

    @Override
    public final void onChanged(Object value) {
        c.x.h0 adapter = holder;
        c.x.b0 list = (c.x.b0) value;
        // Every list emitted for the comments replaces the adapter's current one through a_4.
        adapter.a_4.f(list);
    }

}
