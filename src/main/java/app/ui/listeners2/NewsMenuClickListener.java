/*
 * Click handler for NewsFragment that asks the hosting MainActivity to open its menu; the cast
 * fails if the fragment sits in any other activity.
 */
package app.ui.listeners2;

import android.view.View;

import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.fragments.NewsFragment;

public final class NewsMenuClickListener implements View.OnClickListener {
    public final NewsFragment fragment;

    public NewsMenuClickListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ((MainActivity) fragment.requireActivity()).openMenu();
    }
}
