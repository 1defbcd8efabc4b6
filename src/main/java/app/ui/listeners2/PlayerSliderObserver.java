/*
 * Hands each paged list of clips to the slider adapter's differ, then moves the view pager to the
 * position given in the fragment's arguments.
 */
package app.ui.listeners2;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import galsatro.motion.cricket.fragments.PlayerSliderFragment;

import java.util.Objects;

public final class PlayerSliderObserver implements Observer {

    public final PlayerSliderFragment fragment;
    public final PlayerSliderFragment.SliderAdapter adapter;

    public PlayerSliderObserver(PlayerSliderFragment fragment, PlayerSliderFragment.SliderAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public final void onChanged(Object value) {
        PlayerSliderFragment fragment = this.fragment;
        PlayerSliderFragment.SliderAdapter adapter = this.adapter;
        PagedList clips = (PagedList) value;
        Objects.requireNonNull(fragment);
        adapter.differ.submitList(clips);
        int position = fragment.args.position;
        // Position 0 is the pager's default page, so it is skipped. Because this runs on every
        // emitted list, each update sends the pager back to the argument position. Passing false
        // jumps there without a scroll animation.
        if (position > 0) {
            fragment.viewPager.setCurrentItem(position, false);
        }
    }

}
