/*
 * Pages song search results from the ApiService into the Android paging library, one numbered page
 * per request starting at page 1. loadInitial asks for page 1 and hands on key 2, and loadAfter
 * asks for the page it is given and hands on that number plus one, so keys run 1, 2, 3 and nothing
 * is loaded before page 1. Every request moves the state LiveData from LOADING to LOADED or ERROR.
 * The nested factory builds a fresh source with its stored filters each time the library asks, and
 * publishes it through sourceLiveData.
 */
package app.feed.paging;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

import app.api.ApiService;
import app.feed.state.LoadState;
import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.data.models.Song;
import galsatro.motion.cricket.data.models.Wrappers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The filter fields are final, so changing a filter means creating a new source through the
 * factory.
 */
public class SongPageSource extends PageKeyedDataSource<Integer, Song> {
    public final Iterable<Integer> sectionIds;
    public final String query;

    public SongPageSource(Iterable<Integer> sectionIds, String query) {
        super();
        this.sectionIds = sectionIds;
        this.query = query;
    }

    /**
     * Starts at IDLE before any load. Values are posted, so observers get them on the main thread,
     * and quick successive posts may collapse into the last one.
     */
    public final MutableLiveData<LoadState> state = new MutableLiveData<>(LoadState.IDLE);


    // Loads the page that follows params.key.
    @Override
    public void loadAfter(LoadParams<Integer> params, LoadCallback<Integer, Song> callback) {
        state.postValue(LoadState.LOADING);
        // params.key is unboxed for the +1 below, so it must not be null.
        MainApplication.container.get(ApiService.class).searchSongs(query, sectionIds, params.key).enqueue(new Callback<Wrappers.Paginated<Song>>() {
            @Override
            public void onResponse(Call<Wrappers.Paginated<Song>> call, Response<Wrappers.Paginated<Song>> response) {
                if (response.isSuccessful()) {
                    Wrappers.Paginated<Song> res = response.body();
                    // A reply for page 3 hands on key 4 for the next loadAfter.
                    callback.onResult(res.data, params.key + 1);
                    state.postValue(LoadState.LOADED);
                } else {
                    // Any non-2xx status only sets ERROR; the callback is not called, so this page
                    // is not delivered.
                    state.postValue(LoadState.ERROR);
                }
            }

            @Override
            public void onFailure(Call<Wrappers.Paginated<Song>> call, Throwable t) {
                // Network and conversion failures land here, and as with an HTTP error only the
                // state changes.
                state.postValue(LoadState.ERROR);
            }
        });
    }

    // Earlier pages are never loaded.
    @Override
    public void loadBefore(LoadParams<Integer> params, LoadCallback<Integer, Song> callback) {
    }

    // Loads the first page.
    @Override
    public void loadInitial(LoadInitialParams<Integer> params, LoadInitialCallback<Integer, Song> callback) {
        state.postValue(LoadState.LOADING);
        // Page numbers start at 1 here; the requested size and placeholder settings in params are
        // not read.
        MainApplication.container.get(ApiService.class).searchSongs(query, sectionIds, 1).enqueue(new Callback<Wrappers.Paginated<Song>>() {
            @Override
            public void onResponse(Call<Wrappers.Paginated<Song>> call, Response<Wrappers.Paginated<Song>> response) {
                if (response.isSuccessful()) {
                    Wrappers.Paginated<Song> res = response.body();
                    // A null previous key tells the paging library there is nothing before this
                    // page, and 2 is the key the first loadAfter will request.
                    callback.onResult(res.data, null, 2);
                    state.postValue(LoadState.LOADED);
                } else {
                    state.postValue(LoadState.ERROR);
                }
            }

            @Override
            public void onFailure(Call<Wrappers.Paginated<Song>> call, Throwable t) {
                state.postValue(LoadState.ERROR);
            }
        });
    }

    /**
     * The paging builder calls create() whenever it needs a new data source, for example after the
     * current one is invalidated.
     */
    public static class SongPageSourceFactory extends DataSource.Factory<Integer, Song> {
        /**
         * Receives each newly created source, so UI code can observe its state or invalidate it.
         */
        public MutableLiveData<SongPageSource> sourceLiveData = new MutableLiveData<>();

        /**
         * Public and mutable: a change applies only to sources created afterwards, since each
         * source stores the reference it was given at construction.
         */
        public Iterable<Integer> sectionIds = null;
        public String query = null;

        public SongPageSourceFactory(Iterable<Integer> sectionIds, String query) {
            super();
            this.sectionIds = sectionIds;
            this.query = query;
        }

        @Override
        public DataSource<Integer, Song> create() {
            SongPageSource source = new SongPageSource(sectionIds, query);
            // postValue works from any thread, unlike setValue.
            sourceLiveData.postValue(source);
            return source;
        }
    }
}
