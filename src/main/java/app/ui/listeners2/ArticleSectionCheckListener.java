package app.ui.listeners2;

import android.widget.CompoundButton;

import galsatro.motion.cricket.data.models.ArticleSection;
import galsatro.motion.cricket.fragments.NewsFragment;

import java.util.List;

public final class ArticleSectionCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final NewsFragment.SectionAdapter holder;

    public final ArticleSection section;

    public ArticleSectionCheckListener(NewsFragment.SectionAdapter holder, ArticleSection section) {
        this.holder = holder;
        this.section = section;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // The list is changed in place and then set again. The contains checks keep each id in the
        // list at most once.
        List<Integer> sectionIds = holder.fragment.viewModel.selectedSectionIds.getValue();
        if (z && !sectionIds.contains(section.id)) {
            sectionIds.add(Integer.valueOf(section.id));
        } else if (!z && sectionIds.contains(section.id)) {
            // Boxing to Integer makes remove drop the matching id, not the element at that index.
            sectionIds.remove(Integer.valueOf(section.id));
        }
        holder.fragment.viewModel.selectedSectionIds.postValue(sectionIds);
    }
}
