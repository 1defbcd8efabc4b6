/*
 * Pages hashtags from the API for one fixed tag string, one numbered server page per load,
 * starting at page 1. The factory copies its tag into each source it creates and posts the source
 * to sourceLiveData, where a caller can reach the newest source's loadState. Every request sends
 * that tag and a page number to searchHashtags: loadInitial sends 1 and hands back 2, and
 * loadAfter sends its key and hands back key plus one. LOADING is posted before each request and
 * LOADED or ERROR after it.
 */
package app.feed.paging;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

import app.api.ApiService;
import app.feed.state.LoadState;
import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.data.models.Hashtag;
import galsatro.motion.cricket.data.models.Wrappers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HashtagSource extends PageKeyedDataSource<Integer, Hashtag> {

    /**
     * Final, so a source keeps the tag it was built with even if the factory's tag changes later.
     */
    public final String tag;

    public final MutableLiveData<LoadState> loadState;

    public HashtagSource(String tag) {
        loadState = new MutableLiveData<>(LoadState.IDLE);
        this.tag = tag;
    }

    public static class HashtagSourceFactory extends DataSource.Factory<Integer, Hashtag> {

        /**
         * Not final; create reads it on each call, so a new value reaches only sources created
         * afterwards.
         */
        public String tag;
        public MutableLiveData<HashtagSource> sourceLiveData;

        public HashtagSourceFactory(String tag) {
            sourceLiveData = new MutableLiveData<>();
            this.tag = tag;
        }

        @Override
        public DataSource<Integer, Hashtag> create() {
            HashtagSource source = new HashtagSource(tag);
            this.sourceLiveData.postValue(source);
            return source;
        }
    }

    // Loads page params.key and passes params.key + 1 on as the next key.
    @Override
    public void loadAfter(PageKeyedDataSource.LoadParams<Integer> params, final PageKeyedDataSource.LoadCallback<Integer, Hashtag> callback) {
        loadState.postValue(LoadState.LOADING);

        // params.key is the number handed back by the previous load: 2 after loadInitial, then 3,
        // 4 and so on.
        MainApplication.container.get(ApiService.class).searchHashtags(tag, params.key)
                .enqueue(new Callback<Wrappers.Paginated<Hashtag>>() {

                    @Override
                    public void onResponse(Call<Wrappers.Paginated<Hashtag>> call, Response<Wrappers.Paginated<Hashtag>> response) {
                        // A status outside 2xx delivers no page to callback; only ERROR is posted.
                        if (response.isSuccessful()) {
                            Wrappers.Collection<Hashtag> body = response.body();
                            callback.onResult(body.data, params.key + 1);
                            loadState.postValue(LoadState.LOADED);
                        } else {
                            loadState.postValue(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void onFailure(Call<Wrappers.Paginated<Hashtag>> call, Throwable t) {
                        // Network or conversion failures end here the same way, with ERROR and no
                        // page.
                        loadState.postValue(LoadState.ERROR);
                    }
                });
    }

    @Override
    public void loadBefore(PageKeyedDataSource.LoadParams<Integer> params, PageKeyedDataSource.LoadCallback<Integer, Hashtag> callback) {
        // Earlier pages are never loaded.
    }

    // Loads the first page and passes 2 on as the next key.
    @Override
    public void loadInitial(PageKeyedDataSource.LoadInitialParams<Integer> params, final PageKeyedDataSource.LoadInitialCallback<Integer, Hashtag> callback) {
        loadState.postValue(LoadState.LOADING);

        // Page 1 is a literal, and params.requestedLoadSize is not passed to the server.
        MainApplication.container.get(ApiService.class).searchHashtags(tag, 1)
                .enqueue(new Callback<Wrappers.Paginated<Hashtag>>() {

                    @Override
                    public void onResponse(Call<Wrappers.Paginated<Hashtag>> call, Response<Wrappers.Paginated<Hashtag>> response) {
                        if (response.isSuccessful()) {
                            Wrappers.Collection<Hashtag> body = response.body();
                            // A null previous key matches loadBefore, which loads nothing before page 1.
                            callback.onResult(body.data, null, 2);
                            loadState.postValue(LoadState.LOADED);
                        } else {
                            loadState.postValue(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void onFailure(Call<Wrappers.Paginated<Hashtag>> call, Throwable t) {
                        loadState.postValue(LoadState.ERROR);
                    }
                });
    }
}
