package app.ui.listeners2;

import android.view.View;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.fragments.DiscoverFragment;

public final class NewsButtonClickListener implements View.OnClickListener {
    public final DiscoverFragment fragment;

    public NewsButtonClickListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The host must be MainActivity or the cast throws, and navigation uses the
        // action_show_news id.
        MainActivity activity = (MainActivity) fragment.requireActivity();
        activity.getNavController().f(new c.w.a(R.id.action_show_news));
    }
}
