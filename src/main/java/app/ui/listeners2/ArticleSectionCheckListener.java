/*
 * Keeps a section's ID in the news view model's list of selected section IDs in step with a
 * checkbox. It edits that shared list in place and then posts the same list again, so its
 * observers see the change.
 */
package app.ui.listeners2;

import android.widget.CompoundButton;

import galsatro.motion.cricket.data.models.ArticleSection;
import galsatro.motion.cricket.fragments.NewsFragment;

import java.util.List;

public final class ArticleSectionCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final NewsFragment.SectionAdapter adapter;

    public final ArticleSection section;

    public ArticleSectionCheckListener(NewsFragment.SectionAdapter adapter, ArticleSection section) {
        this.adapter = adapter;
        this.section = section;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The list must be non-null and mutable, because it is changed directly rather than
        // copied.
        List<Integer> sectionIds = adapter.fragment.viewModel.selectedSectionIds.getValue();
        // The contains checks stop duplicate IDs when checking and skip removal when the ID is
        // absent.
        if (isChecked && !sectionIds.contains(section.id)) {
            sectionIds.add(Integer.valueOf(section.id));
        } else if (!isChecked && sectionIds.contains(section.id)) {
            // Boxing the ID calls remove(Object). A plain int would call remove(int index) and
            // drop whichever element sits at that position.
            sectionIds.remove(Integer.valueOf(section.id));
        }
        adapter.fragment.viewModel.selectedSectionIds.postValue(sectionIds);
    }
}
