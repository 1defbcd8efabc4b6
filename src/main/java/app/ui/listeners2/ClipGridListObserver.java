/*
 * Passes each PagedList the observed data emits to the clip adapter's submitList, which diffs it
 * against the list shown; a value of any other type throws ClassCastException.
 */
package app.ui.listeners2;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;

import galsatro.motion.cricket.fragments.ClipGridFragment;

public final class ClipGridListObserver implements Observer {
    public final ClipGridFragment.ClipAdapter adapter;

    public ClipGridListObserver(ClipGridFragment.ClipAdapter clipAdapter) {
        this.adapter = clipAdapter;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        adapter.submitList((PagedList) obj);
    }
}
