/*
 * Labels the search tabs. Position 0 shows users and every other position shows hashtags, so a
 * third tab would also read as hashtags. The single shared instance holds no state.
 */
package app.ui.listeners2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import galsatro.motion.cricket.R;

public final class SearchTabLabelConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public static final SearchTabLabelConfigurator instance = new SearchTabLabelConfigurator();

    @Override // com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        tab.setText(position == 0 ? R.string.users_label : R.string.hashtags_label);
    }
}
