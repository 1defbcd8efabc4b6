package app.ui.listeners2;

import galsatro.motion.cricket.data.models.User;
import galsatro.motion.cricket.fragments.FollowersFragment;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Gets the result of a row's follow, sent after the row already showed it; a refused or failed
 * request turns it back, and the rows are bound again.
 */
public class FollowersRequestCallback implements Callback<ResponseBody> {
    public final FollowersFragment.FollowersAdapter adapter;
    public final User user;

    public FollowersRequestCallback(FollowersFragment.FollowersAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response != null) {
            int code = response.code();
        }
        if (!response.isSuccessful()) {
            onFailure(call, null);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        user.followed(false);
        adapter.notifyDataSetChanged();
    }
}
