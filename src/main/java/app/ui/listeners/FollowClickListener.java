package app.ui.listeners;

import android.view.View;

import app.api.ApiService;

import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.activities.SuggestionsActivity;
import galsatro.motion.cricket.data.models.User;

public final class FollowClickListener implements View.OnClickListener {
    public final SuggestionsActivity.SuggestionsAdapter adapter;
    public final User user;

    public FollowClickListener(final SuggestionsActivity.SuggestionsAdapter adapter, final User user) {
        this.adapter = adapter;
        this.user = user;
    }

    /**
     * Optimistic follow: the user is marked as followed and the button is hidden before the
     * request answers; SuggestionFollowCallback turns it back if the request fails.
     */
    @Override
    public final void onClick(final View view) {
        MainApplication.container.get(ApiService.class)
                .followUser(this.user.id)
                .enqueue(new SuggestionFollowCallback(this.adapter, this.user));
        this.user.followed(true);
        view.setVisibility(View.GONE);
    }
}
