package app.ui.listeners;

import com.google.android.material.tabs.TabLayout;

import galsatro.motion.cricket.R;

public final class TabTitleBinder implements e.o.b.e.z.e_2.b_2 {

    public static final TabTitleBinder instance = new TabTitleBinder();

    @Override
    public final void a(TabLayout.g_2 tab, int i) {
        // Position 0 gets the video label. Every other position, not just 1, gets the song label.
        int resId = i == 0 ?
                R.string.video_label :
                R.string.song_label;
        tab.b(resId);
    }
}
