/*
 * Gives the profile tabs their icons by position: 0 is video library, 1 is favorite, 2 is book and
 * 3 is warning. Drawables are looked up through the fragment's context on each call, so the
 * fragment must be attached when the mediator configures the tabs.
 */
package app.ui.listeners2;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.fragments.ProfileFragment;

import java.util.Objects;

public final class ProfileTabIconConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final ProfileFragment fragment;

    public ProfileTabIconConfigurator(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override // com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        Drawable drawable;
        // requireContext below throws if the fragment is not attached to a context.
        Objects.requireNonNull(this.fragment);
        if (position == 0) {
            drawable = ContextCompat.getDrawable(this.fragment.requireContext(), (int) R.drawable.ic_baseline_video_library_24);
        } else if (position == 1) {
            drawable = ContextCompat.getDrawable(this.fragment.requireContext(), (int) R.drawable.ic_baseline_favorite_24);
        } else if (position == 2) {
            drawable = ContextCompat.getDrawable(this.fragment.requireContext(), (int) R.drawable.ic_baseline_book_24);
        } else if (position != 3) {
            return;
        } else {
            drawable = ContextCompat.getDrawable(this.fragment.requireContext(), (int) R.drawable.ic_baseline_warning_24);
        }
        tab.setIcon(drawable);
    }
}
