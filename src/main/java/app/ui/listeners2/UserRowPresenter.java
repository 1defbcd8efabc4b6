package app.ui.listeners2;

import app.api.ApiService;
import app.data.Session;

import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.data.models.User;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A user row's presenter: the row's user, the session it is seen in, and the row's two actions.
 */
public class UserRowPresenter {

    public static class Item {
        public final User user;

        public Item(User user) {
            this.user = user;
        }
    }

    public final MainActivity activity;
    public final Session session;
    public final Item item;

    public UserRowPresenter(MainActivity activity, Session session, User user) {
        this.activity = activity;
        this.session = session;
        this.item = new Item(user);
    }

    /**
     * Follows the row's user; the row shows it at once, and a refused or failed request turns it
     * back.
     */
    public void follow() {
        item.user.followed(true);
        item.user.followersCount++;
        MainApplication.container.get(ApiService.class).followUser(item.user.id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!response.isSuccessful()) {
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                item.user.followed(false);
                item.user.followersCount--;
            }
        });
    }

    public void openProfile() {
        activity.openProfile(item.user.id);
    }
}
