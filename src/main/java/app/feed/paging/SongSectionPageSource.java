/*
 * Pages song sections from the ApiService into the Android paging library with no query, starting
 * at page 1 and moving forward one page number per load. loadInitial fetches page 1 and hands on
 * key 2, and loadAfter fetches the page it is handed and hands on the next number. Each request
 * sets the state LiveData to LOADING and then to LOADED or ERROR. The nested factory makes a fresh
 * source on each create() and posts it through sourceLiveData so observers can reach the current
 * source.
 */
package app.feed.paging;

import android.annotation.SuppressLint;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

import app.api.ApiService;
import app.feed.state.LoadState;
import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.data.models.SongSection;
import galsatro.motion.cricket.data.models.Wrappers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("LongLogTag")
public class SongSectionPageSource extends PageKeyedDataSource<Integer, SongSection> {
    public final MutableLiveData<LoadState> state = new MutableLiveData<>(LoadState.IDLE);


    // Loads the page that follows params.key.
    @Override
    public void loadAfter(LoadParams<Integer> params, LoadCallback<Integer, SongSection> callback) {
        state.postValue(LoadState.LOADING);
        // No query is given: null is sent as the first argument on every call from this class.
        MainApplication.container.get(ApiService.class).searchSongSections(null, params.key).enqueue(new Callback<Wrappers.Paginated<SongSection>>() {
            @Override
            public void onResponse(Call<Wrappers.Paginated<SongSection>> call, Response<Wrappers.Paginated<SongSection>> response) {
                if (response.isSuccessful()) {
                    Wrappers.Paginated<SongSection> res = response.body();
                    // The next key is this page's number plus one, so a reply for page 5 queues
                    // page 6.
                    callback.onResult(res.data, params.key + 1);
                    state.postValue(LoadState.LOADED);
                } else {
                    // An unsuccessful HTTP status only sets ERROR; the callback is not called for
                    // this key.
                    state.postValue(LoadState.ERROR);
                }
            }

            @Override
            public void onFailure(Call<Wrappers.Paginated<SongSection>> call, Throwable t) {
                // Reached when the request could not complete or its response could not be
                // processed, not for HTTP error codes.
                state.postValue(LoadState.ERROR);
            }
        });
    }

    // Earlier pages are never loaded.
    @Override
    public void loadBefore(LoadParams<Integer> params, LoadCallback<Integer, SongSection> callback) {
    }

    // Loads the first page.
    @Override
    public void loadInitial(LoadInitialParams<Integer> params, LoadInitialCallback<Integer, SongSection> callback) {
        state.postValue(LoadState.LOADING);
        // Uses the same null query as loadAfter, fixed at page 1 whatever the params ask for.
        MainApplication.container.get(ApiService.class).searchSongSections(null, 1).enqueue(new Callback<Wrappers.Paginated<SongSection>>() {
            @Override
            public void onResponse(Call<Wrappers.Paginated<SongSection>> call, Response<Wrappers.Paginated<SongSection>> response) {
                if (response.isSuccessful()) {
                    Wrappers.Paginated<SongSection> res = response.body();
                    // A null previous key stops loading toward earlier pages, and 2 matches the
                    // page loadAfter will fetch next.
                    callback.onResult(res.data, null, 2);
                    state.postValue(LoadState.LOADED);
                } else {
                    state.postValue(LoadState.ERROR);
                }
            }

            @Override
            public void onFailure(Call<Wrappers.Paginated<SongSection>> call, Throwable t) {
                state.postValue(LoadState.ERROR);
            }
        });
    }

    /**
     * Takes no arguments because the sources it makes carry no filter state.
     */
    public static class SongSectionPageSourceFactory extends DataSource.Factory<Integer, SongSection> {
        public MutableLiveData<SongSectionPageSource> sourceLiveData = new MutableLiveData<>();

        public SongSectionPageSourceFactory() {
            super();
        }


        @Override
        public DataSource<Integer, SongSection> create() {
            SongSectionPageSource source = new SongSectionPageSource();
            // Observers receive the newest source and can watch its state, or call invalidate to
            // trigger another create().
            sourceLiveData.postValue(source);
            return source;
        }
    }
}
