/*
 * Pages suggested users from the ApiService into the Android paging library, one numbered page per
 * request. loadInitial requests page 1 and hands on key 2, and loadAfter requests its key and
 * hands on key plus one, so the list grows forward only, through pages 1, 2 and 3. Each request
 * posts LOADING on the state LiveData, then LOADED on a successful reply or ERROR on a failed
 * status or a failed call. The nested factory builds a fresh source on each create() and posts it
 * through sourceLiveData.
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
public class UserPageSource extends PageKeyedDataSource<Integer, User> {
    /**
     * Starts at IDLE. Both loads write to it, so it shows the outcome of the most recent request.
     */
    public final MutableLiveData<LoadState> state = new MutableLiveData<>(LoadState.IDLE);


    // Loads the page that follows params.key.
    @Override
    public void loadAfter(LoadParams<Integer> params, LoadCallback<Integer, User> callback) {
        state.postValue(LoadState.LOADING);
        // params.key must not be null: it is unboxed for the +1 in the success branch.
        MainApplication.container.get(ApiService.class).getSuggestedUsers(params.key).enqueue(new Callback<Wrappers.Paginated<User>>() {
            @Override
            public void onResponse(Call<Wrappers.Paginated<User>> call, Response<Wrappers.Paginated<User>> response) {
                // isSuccessful is true only for 2xx codes; any other status goes to the ERROR
                // branch.
                if (response.isSuccessful()) {
                    Wrappers.Paginated<User> res = response.body();
                    // A reply for page 4, for example, queues page 5.
                    callback.onResult(res.data, params.key + 1);
                    state.postValue(LoadState.LOADED);
                } else {
                    state.postValue(LoadState.ERROR);
                }
            }

            @Override
            public void onFailure(Call<Wrappers.Paginated<User>> call, Throwable t) {
                // A transport failure leaves the callback uncalled, the same as a failed status.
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
        // Suggested users start at page 1, and the initial params are not read.
        MainApplication.container.get(ApiService.class).getSuggestedUsers(1).enqueue(new Callback<Wrappers.Paginated<User>>() {
            @Override
            public void onResponse(Call<Wrappers.Paginated<User>> call, Response<Wrappers.Paginated<User>> response) {
                if (response.isSuccessful()) {
                    Wrappers.Paginated<User> res = response.body();
                    // A null previous key marks page 1 as the start, and key 2 goes to the first
                    // loadAfter.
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

    public static class UserPageSourceFactory extends DataSource.Factory<Integer, User> {
        /**
         * Observers get each source as it is made and can watch its state or invalidate it.
         */
        public MutableLiveData<UserPageSource> sourceLiveData = new MutableLiveData<>();

        public UserPageSourceFactory() {
            super();
        }


        @Override
        public DataSource<Integer, User> create() {
            // Builds a new instance every time, because the paging library does not reuse a data
            // source after it is invalidated.
            UserPageSource source = new UserPageSource();
            sourceLiveData.postValue(source);
            return source;
        }
    }
}
