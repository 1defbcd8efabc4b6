/*
 * Pages a list of users from getFollowers for one userId and followingOnly pair, one numbered
 * server page per load. The factory holds the pair, copies it into each source it creates, and
 * posts the source to sourceLiveData so a caller can reach its loadState. loadInitial requests
 * page 1 and hands back 2; each loadAfter requests the key it is given and hands back key plus
 * one, so pages come 1, 2, 3 in order. Every request posts LOADING first, then LOADED on a 2xx
 * reply or ERROR on any other reply or failure.
 */
package app.feed.paging;

import android.annotation.SuppressLint;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

import app.api.ApiService;
import app.feed.state.LoadState;
import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.data.models.User;
import galsatro.motion.cricket.data.models.Wrappers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("LongLogTag")
public class UserSource extends PageKeyedDataSource<Integer, User> {

    /**
     * Both are final and sent unchanged with every page request, so one source always lists the
     * same userId and followingOnly pair.
     */
    public final int userId;
    public final boolean followingOnly;

    public final MutableLiveData<LoadState> loadState;

    public UserSource(int userId, boolean followingOnly) {
        loadState = new MutableLiveData<>(LoadState.IDLE);
        this.userId = userId;
        this.followingOnly = followingOnly;
    }

    public static class UserSourceFactory extends DataSource.Factory<Integer, User> {

        /**
         * Copied into every source that create builds, so a source rebuilt by the paging library
         * keeps the same pair.
         */
        public final int userId;
        public final boolean followingOnly;

        /**
         * Empty until the first create; after that it holds the newest source, set with postValue.
         */
        public MutableLiveData<UserSource> sourceLiveData;

        public UserSourceFactory(int userId, boolean followingOnly) {
            sourceLiveData = new MutableLiveData<>();
            this.userId = userId;
            this.followingOnly = followingOnly;
        }

        @Override
        public DataSource<Integer, User> create() {
            UserSource source = new UserSource(userId, followingOnly);
            this.sourceLiveData.postValue(source);
            return source;
        }
    }

    // Loads page params.key and passes params.key + 1 on as the next key.
    @Override
    public void loadAfter(PageKeyedDataSource.LoadParams<Integer> params, final PageKeyedDataSource.LoadCallback<Integer, User> callback) {
        loadState.postValue(LoadState.LOADING);

        // enqueue returns at once, so loadAfter ends before the reply, and callback runs later
        // from onResponse.
        MainApplication.container.get(ApiService.class).getFollowers(userId, followingOnly, params.key)
                .enqueue(new Callback<Wrappers.Paginated<User>>() {

                    @Override
                    public void onResponse(Call<Wrappers.Paginated<User>> call, Response<Wrappers.Paginated<User>> response) {
                        // Any status outside 2xx sends no page to callback and only posts ERROR.
                        if (response.isSuccessful()) {
                            Wrappers.Collection<User> body = response.body();
                            // The next key comes from params.key, not from the response body.
                            // Loading page 2 passes 3 on whatever the reply holds.
                            callback.onResult(body.data, params.key + 1);
                            loadState.postValue(LoadState.LOADED);
                        } else {
                            loadState.postValue(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void onFailure(Call<Wrappers.Paginated<User>> call, Throwable t) {
                        // A network or conversion failure is handled like a status outside 2xx:
                        // ERROR is posted and no page is delivered.
                        loadState.postValue(LoadState.ERROR);
                    }
                });
    }

    @Override
    public void loadBefore(PageKeyedDataSource.LoadParams<Integer> params, PageKeyedDataSource.LoadCallback<Integer, User> callback) {
        // Earlier pages are never loaded.
    }

    // Loads the first page and passes 2 on as the next key.
    @Override
    public void loadInitial(PageKeyedDataSource.LoadInitialParams<Integer> params, final PageKeyedDataSource.LoadInitialCallback<Integer, User> callback) {
        loadState.postValue(LoadState.LOADING);

        // Page 1 is hard-coded, and params.requestedLoadSize is not sent.
        MainApplication.container.get(ApiService.class).getFollowers(userId, followingOnly, 1)
                .enqueue(new Callback<Wrappers.Paginated<User>>() {

                    @Override
                    public void onResponse(Call<Wrappers.Paginated<User>> call, Response<Wrappers.Paginated<User>> response) {
                        if (response.isSuccessful()) {
                            Wrappers.Collection<User> body = response.body();
                            // Page 1 goes out with null as the previous key, matching loadBefore, which
                            // loads nothing earlier.
                            callback.onResult(body.data, null, 2);
                            loadState.postValue(LoadState.LOADED);
                        } else {
                            loadState.postValue(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void onFailure(Call<Wrappers.Paginated<User>> call, Throwable t) {
                        loadState.postValue(LoadState.ERROR);
                    }
                });
    }
}
