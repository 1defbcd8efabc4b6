package app.ui.listeners2;

import androidx.lifecycle.Observer;

import galsatro.motion.cricket.fragments.ClipGridFragment;

/**
 * Forwards each emitted page list to the clip adapter; the cast requires the LiveData to carry
 * that type.
 */
public final class ClipGridLoadStateObserver implements Observer {
    public final ClipGridFragment.ClipAdapter adapter;

    public ClipGridLoadStateObserver(ClipGridFragment.ClipAdapter clipAdapter) {
        this.adapter = clipAdapter;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        c.x.h0 pagedAdapter = this.adapter;
        pagedAdapter.a_4.f((c.x.b0) obj);
    }
}
