package app.ui.listeners2;

import android.view.View;

import galsatro.motion.cricket.data.models.ClipSection;
import galsatro.motion.cricket.fragments.DiscoverFragment;

/**
 * Opens the section page for the bound clip's name and id, using the fragment that owns the
 * section adapter.
 */
public final class ClipSectionClickListener implements View.OnClickListener {
    public final DiscoverFragment.SectionAdapter group;
    public final ClipSection clip;

    public ClipSectionClickListener(DiscoverFragment.SectionAdapter group, ClipSection clip) {
        this.group = group;
        this.clip = clip;
    }

    @Override
    public final void onClick(View view) {
        DiscoverFragment.openSectionPage(group.fragment, clip.name, clip.id);
    }
}
