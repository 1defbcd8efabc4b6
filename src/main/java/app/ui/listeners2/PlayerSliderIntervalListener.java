/*
 * Counts page changes in the player slider and schedules an ad page once a configured interval is
 * reached.
 */
package app.ui.listeners2;

import com.jakewharton.rxbinding4.viewpager2.PageScrollEvent;

import io.reactivex.rxjava3.functions.Consumer;

import galsatro.motion.cricket.fragments.PlayerSliderFragment;

import java.util.Objects;

// Class Declaration
public final class PlayerSliderIntervalListener implements Consumer {

  //--------------------------------------------------------------------------------------------
  // Class Variables
  //--------------------------------------------------------------------------------------------

  public final PlayerSliderFragment fragment;
  public final Runnable showAdPage;

  //--------------------------------------------------------------------------------------------
  // Class Constructors
  //--------------------------------------------------------------------------------------------

  public PlayerSliderIntervalListener(final PlayerSliderFragment fragment,
      final Runnable showAdPage) {
    this.fragment = fragment;
    this.showAdPage = showAdPage;
  }

  //--------------------------------------------------------------------------------------------
  // Class Specific Methods
  //--------------------------------------------------------------------------------------------

  @Override
  public final void accept(final Object event) {
    final PlayerSliderFragment fragment = this.fragment;
    // Any event type other than PageScrollEvent throws ClassCastException.
    final PageScrollEvent pageEvent = (PageScrollEvent) event;
    Objects.requireNonNull(fragment);
    int clipIndex = pageEvent.getPosition();
    // The post-increment compares the old count. With an interval of 5, the counts read 0 through
    // 5, and the sixth event triggers. An interval of 0 triggers on every event.
    int currentInterval = fragment.sliderState.intervalCounter++;
    if (currentInterval >= fragment.adsHelper.settings.getInterval()) {
      // Resetting to zero starts the next cycle. The ad page is posted 250 ms later through the
      // fragment's handler rather than run here.
      fragment.sliderState.intervalCounter = 0;
      fragment.handler.postDelayed(showAdPage, 250L);
    }
    return;
  }
}
