package app.ui.listeners2;

import galsatro.motion.cricket.fragments.NewsFragment;

/**
 * Passes each new value that the observed data emits on to the section adapter.
 */
public final class NewsListObserver implements c.s.u {
    public final NewsFragment.SectionAdapter adapter;

    public NewsListObserver(NewsFragment.SectionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onChanged(Object o) {
        adapter.a_4.f((c.x.b0) o);
    }
}
