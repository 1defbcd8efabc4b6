package app.shared.core.ui;

import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import app.ui.listeners2.HorizontalSpacingDecoration;
import app.ui.listeners2.OffsetPageTransformer;
import app.util.AppUtils;
import galsatro.motion.cricket.R;
import galsatro.motion.cricket.data.models.Challenge;
import galsatro.motion.cricket.fragments.DiscoverFragment;

import java.util.List;

/**
 * Fills the challenge pager with one ChallengeFragment page per challenge. Each page keeps a
 * margin on both sides and the neighbouring pages peek in at the edges.
 */
public final class DiscoverChallengesObserver implements Observer<List<Challenge>> {
    public final DiscoverFragment fragment;

    public DiscoverChallengesObserver(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(List<Challenge> challenges) {
        ViewPager2 pager = fragment.requireView().findViewById(R.id.challenges);
        if (pager.getItemDecorationCount() == 0) {
            float margin = AppUtils.dpToPx(fragment.getResources(), 16);
            float peek = AppUtils.dpToPx(fragment.getResources(), 16);
            pager.setOffscreenPageLimit(1);
            pager.addItemDecoration(new HorizontalSpacingDecoration(fragment, margin));
            pager.setPageTransformer(new OffsetPageTransformer(peek, margin));
        }
        pager.setAdapter(new DiscoverFragment.ChallengePagerAdapter(fragment, challenges));
        fragment.pager = pager;
        // Challenges that arrive while the screen is resumed start the auto-scroll that onResume
        // starts only for challenges loaded before.
        if (fragment.isResumed() && !challenges.isEmpty()) {
            fragment.startAutoScroll();
        }
    }
}
