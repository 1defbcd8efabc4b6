/*
 * Names the tabs: position 0 gets the video label and every other position, such as 1, gets the
 * song label. A single shared instance is used because it holds no state.
 */
package app.ui.listeners;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import galsatro.motion.cricket.R;

public final class TabTitleBinder implements TabLayoutMediator.TabConfigurationStrategy {

    public static final TabTitleBinder instance = new TabTitleBinder();

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        int resId = position == 0 ?
                R.string.video_label :
                R.string.song_label;
        tab.setText(resId);
    }
}
