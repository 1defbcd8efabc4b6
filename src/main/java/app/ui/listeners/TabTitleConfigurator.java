/*
 * Names each tab after the sticker section at the same position in the list; a position outside
 * the list makes get throw.
 */
package app.ui.listeners;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import galsatro.motion.cricket.data.models.StickerSection;

import java.util.List;

public final class TabTitleConfigurator implements TabLayoutMediator.TabConfigurationStrategy {

    public final List sections;

    public TabTitleConfigurator(List sections) {
        this.sections = sections;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        // The raw field is read through a typed local, so an element that is not a section fails
        // only when its name is read.
        List<StickerSection> sections = this.sections;
        tab.setText((sections.get(position).name));
    }
}
