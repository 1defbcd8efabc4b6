/*
 * Handles the answer to a follow request for one suggested user; a successful reply changes
 * nothing.
 */
package app.ui.listeners;

import galsatro.motion.cricket.activities.SuggestionsActivity;
import galsatro.motion.cricket.data.models.User;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A refused or failed follow turns the row's user back to not followed, and the rows are bound
 * again.
 */
public class SuggestionFollowCallback implements Callback<ResponseBody> {
    public final SuggestionsActivity.SuggestionsAdapter adapter;
    public final User user;

    public SuggestionFollowCallback(SuggestionsActivity.SuggestionsAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response != null) {
            // The status code is read but not used.
            int code = response.code();
        }
        if (!response.isSuccessful()) {
            // A refused reply goes through onFailure with no throwable, so both paths share the
            // same rollback.
            onFailure(call, null);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        user.followed(false);
        // Every row is bound again, not just this user's, since no position is kept.
        adapter.notifyDataSetChanged();
    }
}
