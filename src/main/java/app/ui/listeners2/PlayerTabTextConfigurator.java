/*
 * Labels the player's tabs. Position 0 gets the following label and every other position gets the
 * for-you label. One shared, stateless instance serves every mediator.
 */
package app.ui.listeners2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import galsatro.motion.cricket.R;

public final class PlayerTabTextConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public static final PlayerTabTextConfigurator instance = new PlayerTabTextConfigurator();

    @Override // com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        tab.setText(position == 0 ? R.string.following_label : R.string.for_you_label);
    }
}
