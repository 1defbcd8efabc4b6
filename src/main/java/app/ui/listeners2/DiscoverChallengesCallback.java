package app.ui.listeners2;

import app.paging.LoadState;
import galsatro.motion.cricket.data.models.Challenge;
import galsatro.motion.cricket.data.models.Wrappers;
import galsatro.motion.cricket.fragments.DiscoverFragment;

import java.util.List;

/**
 * Passes a paged challenge list to the fragment's view model and moves challengesState to LOADED
 * or ERROR.
 */
public class DiscoverChallengesCallback implements t.f_2<Wrappers.Paginated<Challenge>> {
    public final DiscoverFragment fragment;

    public DiscoverChallengesCallback(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(t.d_2<Wrappers.Paginated<Challenge>> call,
                  t.y<Wrappers.Paginated<Challenge>> response) {
        if (response != null) {
            int status = response.a.u;
        }

        // A null response, or one for which a() is false, counts as an error. Items from
        // response.b.data are passed on only otherwise, and the list is set before the state.
        if (response != null && response.a()) {
            List<Challenge> items = response.b.data;
            fragment.viewModel.challenges.j(items);
            fragment.viewModel.challengesState.j(LoadState.LOADED);
        } else {
            fragment.viewModel.challengesState.j(LoadState.ERROR);
        }
    }

    /**
     * A failed call also ends in ERROR and leaves challenges as they were.
     */
    @Override
    public void a(t.d_2<Wrappers.Paginated<Challenge>> call, Throwable t) { fragment.viewModel.challengesState.j(LoadState.ERROR); }
}
