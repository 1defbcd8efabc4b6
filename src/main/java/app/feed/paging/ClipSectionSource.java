/*
 * Pages clip sections from the API for the paging library, one numbered server page per load,
 * always calling searchClipSections with null as its first argument. The nested factory builds a
 * fresh source whenever the paging library asks and posts it to sourceLiveData, which is how a
 * caller reaches the current source's loadState. loadInitial requests page 1 and hands back 2 as
 * the next key, and each loadAfter requests the key it is given and hands back that key plus one,
 * so pages run 1, 2, 3 in order. Every request posts LOADING first and LOADED or ERROR once it
 * ends.
 */
package app.feed.paging;

import android.annotation.SuppressLint;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

import app.api.ApiService;
import app.feed.state.LoadState;
import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.data.models.ClipSection;
import galsatro.motion.cricket.data.models.Wrappers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("LongLogTag")
public class ClipSectionSource extends PageKeyedDataSource<Integer, ClipSection> {

    /**
     * Starts at IDLE and is written only with postValue, which works from any thread, such as the
     * paging library's background loads or the network callbacks. One field serves both the first
     * load and later loads, so it shows whichever request finished last.
     */
    public final MutableLiveData<LoadState> loadState;

    public ClipSectionSource() {
        loadState = new MutableLiveData<>(LoadState.IDLE);
    }

    public static class ClipSectionSourceFactory extends DataSource.Factory<Integer, ClipSection> {

        /**
         * Empty until create has run once; after that it holds the newest source, set
         * asynchronously by postValue.
         */
        public MutableLiveData<ClipSectionSource> sourceLiveData;

        public ClipSectionSourceFactory() {
            sourceLiveData = new MutableLiveData<>();
        }

        @Override
        public DataSource<Integer, ClipSection> create() {
            ClipSectionSource source = new ClipSectionSource();
            // Each call builds a fresh source and hands it to `sourceLiveData`, so the factory's holder
            // refers to each new instance in turn.
            this.sourceLiveData.postValue(source);
            return source;
        }
    }

    // Loads page params.key and passes params.key + 1 on as the next key.
    @Override
    public void loadAfter(PageKeyedDataSource.LoadParams<Integer> params, final PageKeyedDataSource.LoadCallback<Integer, ClipSection> callback) {
        loadState.postValue(LoadState.LOADING);

        // enqueue returns at once, so loadAfter ends before the page arrives, and the paging
        // callback is invoked later from onResponse.
        MainApplication.container.get(ApiService.class).searchClipSections(null, params.key)
                .enqueue(new Callback<Wrappers.Paginated<ClipSection>>() {

                    @Override
                    public void onResponse(Call<Wrappers.Paginated<ClipSection>> call, Response<Wrappers.Paginated<ClipSection>> response) {
                        // Any status outside 2xx skips callback entirely and is reported only
                        // through loadState.
                        if (response.isSuccessful()) {
                            Wrappers.Collection<ClipSection> body = response.body();
                            callback.onResult(body.data, params.key + 1);
                            loadState.postValue(LoadState.LOADED);
                        } else {
                            loadState.postValue(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void onFailure(Call<Wrappers.Paginated<ClipSection>> call, Throwable t) {
                        loadState.postValue(LoadState.ERROR);
                    }
                });
    }

    @Override
    public void loadBefore(PageKeyedDataSource.LoadParams<Integer> params, PageKeyedDataSource.LoadCallback<Integer, ClipSection> callback) {
        // Earlier pages are never loaded.
    }

    // Loads the first page and passes 2 on as the next key.
    @Override
    public void loadInitial(PageKeyedDataSource.LoadInitialParams<Integer> params, final PageKeyedDataSource.LoadInitialCallback<Integer, ClipSection> callback) {
        loadState.postValue(LoadState.LOADING);

        // The page is the literal 1 and nothing is taken from params, so requestedLoadSize is not
        // sent.
        MainApplication.container.get(ApiService.class).searchClipSections(null, 1)
                .enqueue(new Callback<Wrappers.Paginated<ClipSection>>() {

                    @Override
                    public void onResponse(Call<Wrappers.Paginated<ClipSection>> call, Response<Wrappers.Paginated<ClipSection>> response) {
                        if (response.isSuccessful()) {
                            Wrappers.Collection<ClipSection> body = response.body();
                            // A null previous key matches loadBefore, which never loads earlier pages.
                            callback.onResult(body.data, null, 2);
                            loadState.postValue(LoadState.LOADED);
                        } else {
                            loadState.postValue(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void onFailure(Call<Wrappers.Paginated<ClipSection>> call, Throwable t) {
                        loadState.postValue(LoadState.ERROR);
                    }
                });
    }
}
