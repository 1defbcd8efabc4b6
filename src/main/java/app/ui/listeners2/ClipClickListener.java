/*
 * Opens one clip when a clip grid tile is tapped: the click goes through the adapter to its grid
 * fragment, whose host activity is asked to open the clip by id together with that fragment's
 * params.
 */
package app.ui.listeners2;

import android.view.View;

import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.data.models.Clip;
import galsatro.motion.cricket.fragments.ClipGridFragment;

public final class ClipClickListener implements View.OnClickListener {
    public final ClipGridFragment.ClipAdapter adapter;
    public final Clip clip;

    public ClipClickListener(ClipGridFragment.ClipAdapter clipAdapter, Clip clip) {
        this.adapter = clipAdapter;
        this.clip = clip;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ClipGridFragment.ClipAdapter clipAdapter = this.adapter;
        Clip clip = this.clip;
        // The adapter serves only as a route to the fragment, and the fragment's params are passed
        // on unchanged.
        ClipGridFragment clipGridFragment = clipAdapter.fragment;
        ((MainActivity) clipGridFragment.requireActivity()).openClip(clip.id, clipGridFragment.params);
    }
}
