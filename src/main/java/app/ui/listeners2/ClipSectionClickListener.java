package app.ui.listeners2;

import android.view.View;

import galsatro.motion.cricket.data.models.ClipSection;
import galsatro.motion.cricket.fragments.DiscoverFragment;

/**
 * Opens the section page for the bound section's name and id, using the fragment that owns the
 * section adapter.
 */
public final class ClipSectionClickListener implements View.OnClickListener {
    public final DiscoverFragment.SectionAdapter adapter;
    public final ClipSection section;

    public ClipSectionClickListener(DiscoverFragment.SectionAdapter adapter, ClipSection section) {
        this.adapter = adapter;
        this.section = section;
    }

    @Override
    public final void onClick(View view) {
        DiscoverFragment.openSectionPage(adapter.fragment, section.name, section.id);
    }
}
