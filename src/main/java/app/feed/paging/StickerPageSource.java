package app.feed.paging;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

import app.api.ApiService;
import app.feed.state.LoadState;
import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.data.models.Sticker;
import galsatro.motion.cricket.data.models.Wrappers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keys are page numbers from 1: the initial load fetches page 1 and hands on 2; a load with key 2
 * fetches page 2 and hands on 3.
 */
public class StickerPageSource extends PageKeyedDataSource<Integer, Sticker> {
    /**
     * Moves from IDLE to LOADING per request, then to LOADED or ERROR; a later ERROR overwrites an
     * earlier LOADED.
     */
    public final MutableLiveData<LoadState> state = new MutableLiveData<>(LoadState.IDLE);
    public final Iterable<Integer> sectionIds;
    public final String query;

    public StickerPageSource(Iterable<Integer> sectionIds, String query) {
        super();
        this.sectionIds = sectionIds;
        this.query = query;
    }


    // Loads the page that follows params.key.
    @Override
    public void loadAfter(LoadParams<Integer> params, LoadCallback<Integer, Sticker> callback) {
        state.postValue(LoadState.LOADING);
        // sectionIds and query are passed on as stored, including null.
        MainApplication.container.get(ApiService.class).searchStickers(query, sectionIds, params.key).enqueue(new Callback<Wrappers.Paginated<Sticker>>() {
            @Override
            public void onResponse(Call<Wrappers.Paginated<Sticker>> call, Response<Wrappers.Paginated<Sticker>> response) {
                if (response.isSuccessful()) {
                    Wrappers.Paginated<Sticker> res = response.body();
                    callback.onResult(res.data, params.key + 1);
                    state.postValue(LoadState.LOADED);
                } else {
                    // Only the state changes here; the callback gets no data, so no next key is
                    // handed on.
                    state.postValue(LoadState.ERROR);
                }
            }

            // Any Throwable ends like a non-success response: ERROR and no callback.
            @Override
            public void onFailure(Call<Wrappers.Paginated<Sticker>> call, Throwable t) {
                state.postValue(LoadState.ERROR);
            }
        });
    }

    // Earlier pages are never loaded.
    @Override
    public void loadBefore(LoadParams<Integer> params, LoadCallback<Integer, Sticker> callback) {
    }

    // Loads the first page.
    @Override
    public void loadInitial(LoadInitialParams<Integer> params, LoadInitialCallback<Integer, Sticker> callback) {
        state.postValue(LoadState.LOADING);
        MainApplication.container.get(ApiService.class).searchStickers(query, sectionIds, 1).enqueue(new Callback<Wrappers.Paginated<Sticker>>() {
            @Override
            public void onResponse(Call<Wrappers.Paginated<Sticker>> call, Response<Wrappers.Paginated<Sticker>> response) {
                if (response.isSuccessful()) {
                    Wrappers.Paginated<Sticker> res = response.body();
                    callback.onResult(res.data, null, 2);
                    state.postValue(LoadState.LOADED);
                } else {
                    state.postValue(LoadState.ERROR);
                }
            }

            @Override
            public void onFailure(Call<Wrappers.Paginated<Sticker>> call, Throwable t) {
                state.postValue(LoadState.ERROR);
            }
        });
    }

    public static class StickerPageSourceFactory extends DataSource.Factory<Integer, Sticker> {
        public MutableLiveData<StickerPageSource> sourceLiveData = new MutableLiveData<>();
        public Iterable<Integer> sectionIds;
        public String query;

        public StickerPageSourceFactory(Iterable<Integer> sectionIds, String query) {
            super();
            this.sectionIds = sectionIds;
            this.query = query;
        }


        @Override
        public DataSource<Integer, Sticker> create() {
            // Reads the factory's current fields, so changing them affects only sources built
            // afterwards.
            StickerPageSource source = new StickerPageSource(sectionIds, query);
            sourceLiveData.postValue(source);
            return source;
        }
    }
}
