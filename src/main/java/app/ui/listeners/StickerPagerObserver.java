/*
 * Rebuilds the sticker picker's pager whenever its observed data changes. Each update is treated
 * as a list of sticker sections: a new sections adapter is set on the pager, and a
 * TabLayoutMediator links the tab bar to it, naming tabs through TabTitleConfigurator with that
 * same list.
 */
package app.ui.listeners;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.StickerPickerActivity;
import galsatro.motion.cricket.data.models.StickerSection;

import androidx.lifecycle.Observer;

import java.util.List;

public final class StickerPagerObserver implements Observer {

    public final StickerPickerActivity activity;

    public StickerPagerObserver(StickerPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        // Unchecked cast; a value that is not a List throws ClassCastException here.
        List<StickerSection> sections = (List) o;
        StickerPickerActivity.StickerSectionsAdapter adapter = activity.new StickerSectionsAdapter(activity);
        ViewPager2 viewPager = activity.findViewById(R.id.pager);
        viewPager.setAdapter(adapter);

        TabLayout tabs = activity.findViewById(R.id.tabs);
        new TabLayoutMediator(tabs, viewPager,
                new TabTitleConfigurator(sections)
        ).attach();
    }
}
