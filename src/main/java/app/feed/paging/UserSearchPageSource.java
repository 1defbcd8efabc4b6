/*
 * Pages user search results for one query from the ApiService into the Android paging library.
 * loadInitial asks for page 1 of the query and hands on key 2, and loadAfter asks for the page it
 * is handed and hands on the next number; no earlier pages are loaded. Each request posts LOADING
 * on the state LiveData, then LOADED or ERROR. The nested factory holds the query, builds a new
 * source with it on each create(), and posts that source through sourceLiveData.
 */
package app.feed.paging;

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

public class UserSearchPageSource extends PageKeyedDataSource<Integer, User> {
    public final MutableLiveData<LoadState> state = new MutableLiveData<>(LoadState.IDLE);

    /**
     * Final, so one source serves exactly one query; the query goes unchanged into every request,
     * null included.
     */
    public final String query;

    public UserSearchPageSource(String query) {
        super();
        this.query = query;
    }


    // Loads the page that follows params.key.
    @Override
    public void loadAfter(LoadParams<Integer> params, LoadCallback<Integer, User> callback) {
        state.postValue(LoadState.LOADING);
        // Page params.key is requested as is; params.key must not be null, since it is unboxed for the
        // +1.
        MainApplication.container.get(ApiService.class).searchUsers(query, params.key).enqueue(new Callback<Wrappers.Paginated<User>>() {
            @Override
            public void onResponse(Call<Wrappers.Paginated<User>> call, Response<Wrappers.Paginated<User>> response) {
                if (response.isSuccessful()) {
                    Wrappers.Paginated<User> res = response.body();
                    // The next key is this key plus one, so page 7 hands on 8.
                    callback.onResult(res.data, params.key + 1);
                    state.postValue(LoadState.LOADED);
                } else {
                    // On a failed status only the state changes; the callback is not called.
                    state.postValue(LoadState.ERROR);
                }
            }

            @Override
            public void onFailure(Call<Wrappers.Paginated<User>> call, Throwable t) {
                // A failed call also sets ERROR, so both error paths look the same to observers.
                state.postValue(LoadState.ERROR);
            }
        });
    }

    // Earlier pages are never loaded.
    @Override
    public void loadBefore(LoadParams<Integer> params, LoadCallback<Integer, User> callback) {
    }

    // Loads the first page.
    @Override
    public void loadInitial(LoadInitialParams<Integer> params, LoadInitialCallback<Integer, User> callback) {
        state.postValue(LoadState.LOADING);
        // Every search begins at page 1 and ignores the initial params.
        MainApplication.container.get(ApiService.class).searchUsers(query, 1).enqueue(new Callback<Wrappers.Paginated<User>>() {
            @Override
            public void onResponse(Call<Wrappers.Paginated<User>> call, Response<Wrappers.Paginated<User>> response) {
                if (response.isSuccessful()) {
                    Wrappers.Paginated<User> res = response.body();
                    // A null previous key means nothing comes before page 1, and 2 is the first
                    // key loadAfter receives.
                    callback.onResult(res.data, null, 2);
                    state.postValue(LoadState.LOADED);
                } else {
                    state.postValue(LoadState.ERROR);
                }
            }

            @Override
            public void onFailure(Call<Wrappers.Paginated<User>> call, Throwable t) {
                state.postValue(LoadState.ERROR);
            }
        });
    }

    public static class UserSearchPageSourceFactory extends DataSource.Factory<Integer, User> {
        public MutableLiveData<UserSearchPageSource> sourceLiveData = new MutableLiveData<>();
        /**
         * Mutable: a new value is used by the next create(), while sources already made keep the
         * query they were given.
         */
        public String query;

        public UserSearchPageSourceFactory(String query) {
            super();
            this.query = query;
        }


        @Override
        public DataSource<Integer, User> create() {
            UserSearchPageSource source = new UserSearchPageSource(query);
            // Publishes the new source. Observers can invalidate it so that the library calls
            // create() again with the current query.
            sourceLiveData.postValue(source);
            return source;
        }
    }
}
