/*
 * Pages the thread list from the ApiService into the Android paging library, keyed by page number
 * from 1 upward. loadInitial loads page 1 and hands on key 2, then each loadAfter loads its key
 * and hands on the next; no page is loaded before the first. Both loads post LOADING, then LOADED
 * or ERROR, on the state LiveData. The nested factory creates a new source for each create() call
 * and publishes it through sourceLiveData.
 */
package app.feed.paging;

import android.annotation.SuppressLint;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

import app.api.ApiService;
import app.feed.state.LoadState;
import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.data.models.Thread;
import galsatro.motion.cricket.data.models.Wrappers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Takes no filters, so every instance fetches the same getThreads page sequence.
 */
@SuppressLint("LongLogTag")
public class ThreadPageSource extends PageKeyedDataSource<Integer, Thread> {
    /**
     * Both load methods write here: a failure in either shows as ERROR, and the next load sets it
     * back to LOADING.
     */
    public final MutableLiveData<LoadState> state = new MutableLiveData<>(LoadState.IDLE);


    // Loads the page that follows params.key.
    @Override
    public void loadAfter(LoadParams<Integer> params, LoadCallback<Integer, Thread> callback) {
        state.postValue(LoadState.LOADING);
        // Only a page number is sent; params.requestedLoadSize is not used.
        MainApplication.container.get(ApiService.class).getThreads(params.key).enqueue(new Callback<Wrappers.Paginated<Thread>>() {
            @Override
            public void onResponse(Call<Wrappers.Paginated<Thread>> call, Response<Wrappers.Paginated<Thread>> response) {
                if (response.isSuccessful()) {
                    Wrappers.Paginated<Thread> res = response.body();
                    // Hands on params.key + 1, e.g. page 2 hands on 3.
                    callback.onResult(res.data, params.key + 1);
                    // Posted after onResult, so LOADED follows the hand-off of the page to the
                    // library.
                    state.postValue(LoadState.LOADED);
                } else {
                    // A failed status code gives no result for this key; only the state reports
                    // it.
                    state.postValue(LoadState.ERROR);
                }
            }

            @Override
            public void onFailure(Call<Wrappers.Paginated<Thread>> call, Throwable t) {
                state.postValue(LoadState.ERROR);
            }
        });
    }

    // Earlier pages are never loaded.
    @Override
    public void loadBefore(LoadParams<Integer> params, LoadCallback<Integer, Thread> callback) {
    }

    // Loads the first page.
    @Override
    public void loadInitial(LoadInitialParams<Integer> params, LoadInitialCallback<Integer, Thread> callback) {
        state.postValue(LoadState.LOADING);
        // The first page is always page 1, whatever the initial params ask for.
        MainApplication.container.get(ApiService.class).getThreads(1).enqueue(new Callback<Wrappers.Paginated<Thread>>() {
            @Override
            public void onResponse(Call<Wrappers.Paginated<Thread>> call, Response<Wrappers.Paginated<Thread>> response) {
                if (response.isSuccessful()) {
                    Wrappers.Paginated<Thread> res = response.body();
                    // With null before and 2 after, the list can grow only forward, and the first
                    // loadAfter receives key 2.
                    callback.onResult(res.data, null, 2);
                    state.postValue(LoadState.LOADED);
                } else {
                    state.postValue(LoadState.ERROR);
                }
            }

            @Override
            public void onFailure(Call<Wrappers.Paginated<Thread>> call, Throwable t) {
                state.postValue(LoadState.ERROR);
            }
        });
    }

    public static class ThreadPageSourceFactory extends DataSource.Factory<Integer, Thread> {
        /**
         * Set on every create(), so once posted it holds the source currently feeding the list.
         */
        public MutableLiveData<ThreadPageSource> sourceLiveData = new MutableLiveData<>();

        public ThreadPageSourceFactory() {
            super();
        }


        @Override
        public DataSource<Integer, Thread> create() {
            ThreadPageSource source = new ThreadPageSource();
            // postValue delivers on the main thread, so observers see the source some time after
            // create() has returned it.
            sourceLiveData.postValue(source);
            return source;
        }
    }
}
