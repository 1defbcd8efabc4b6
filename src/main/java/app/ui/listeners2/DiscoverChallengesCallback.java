package app.ui.listeners2;

import app.feed.state.LoadState;
import galsatro.motion.cricket.data.models.Challenge;
import galsatro.motion.cricket.data.models.Wrappers;
import galsatro.motion.cricket.fragments.DiscoverFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Passes a paged challenge list to the fragment's view model and moves challengesState to LOADED
 * or ERROR.
 */
public class DiscoverChallengesCallback implements Callback<Wrappers.Paginated<Challenge>> {
    public final DiscoverFragment fragment;

    public DiscoverChallengesCallback(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<Wrappers.Paginated<Challenge>> call,
                  Response<Wrappers.Paginated<Challenge>> response) {
        if (response != null) {
            int status = response.code();
        }

        // A null response, or one for which isSuccessful() is false, counts as an error. Items from
        // response.body().data are passed on only otherwise, and the list is set before the state.
        if (response != null && response.isSuccessful()) {
            List<Challenge> items = response.body().data;
            fragment.viewModel.challenges.postValue(items);
            fragment.viewModel.challengesState.postValue(LoadState.LOADED);
        } else {
            fragment.viewModel.challengesState.postValue(LoadState.ERROR);
        }
    }

    /**
     * A failed call also ends in ERROR and leaves challenges as they were.
     */
    @Override
    public void onFailure(Call<Wrappers.Paginated<Challenge>> call, Throwable t) { fragment.viewModel.challengesState.postValue(LoadState.ERROR); }
}
