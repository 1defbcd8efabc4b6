/*
 * Click handler for a section on the discover screen that opens that section's page through
 * DiscoverFragment.openSectionPage, passing the adapter's fragment and the section's name and id.
 */
package app.ui.listeners2;

import android.view.View;

import galsatro.motion.cricket.data.models.ClipSection;
import galsatro.motion.cricket.fragments.DiscoverFragment;

public final class SectionClickListener implements View.OnClickListener {
    public final DiscoverFragment.SectionAdapter adapter;
    public final ClipSection section;

    public SectionClickListener(DiscoverFragment.SectionAdapter sectionAdapter, ClipSection clipSection) {
        this.adapter = sectionAdapter;
        this.section = clipSection;
    }

    @Override
    public final void onClick(View view) {
        DiscoverFragment.SectionAdapter sectionAdapter = this.adapter;
        ClipSection clipSection = this.section;
        // Uses the section given to the constructor, not anything read from the clicked view.
        DiscoverFragment.openSectionPage(sectionAdapter.fragment, clipSection.name, clipSection.id);
    }
}
