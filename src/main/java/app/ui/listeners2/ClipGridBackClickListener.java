/*
 * Click handler that asks the hosting MainActivity to go back from the clip grid screen it belongs
 * to.
 */
package app.ui.listeners2;

import android.view.View;

import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.fragments.ClipGridFragment;

public final class ClipGridBackClickListener implements View.OnClickListener {
    public final ClipGridFragment fragment;

    public ClipGridBackClickListener(ClipGridFragment clipGridFragment) {
        this.fragment = clipGridFragment;
    }

    /**
     * requireActivity throws if the fragment is detached, and the cast fails if the host activity
     * is not a MainActivity.
     */
    @Override
    public final void onClick(View view) {
        ((MainActivity) this.fragment.requireActivity()).goBack();
    }
}
