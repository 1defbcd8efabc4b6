/*
 * Pages notifications from the API for the paging library. getNotifications takes only a page
 * number, so a source needs no setup values. The factory builds a new source on every create and
 * posts it to sourceLiveData, where a caller can reach that source's loadState. loadInitial
 * requests page 1 and hands back 2 as the next key, and each loadAfter requests its key and hands
 * back key plus one. Each request posts LOADING before the call and LOADED or ERROR when it
 * completes.
 */
package app.feed.paging;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

import app.api.ApiService;
import app.feed.state.LoadState;
import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.data.models.Notification;
import galsatro.motion.cricket.data.models.Wrappers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationSource extends PageKeyedDataSource<Integer, Notification> {

    /**
     * Starts at IDLE and is set only with postValue. It is shared by the initial load and later
     * loads, so it reflects whichever request finished most recently.
     */
    public final MutableLiveData<LoadState> loadState;

    public NotificationSource() {
        loadState = new MutableLiveData<>(LoadState.IDLE);
    }

    public static class NotificationSourceFactory extends DataSource.Factory<Integer, Notification> {

        /**
         * Empty until create first runs; each later create replaces the held source with the new
         * one.
         */
        public MutableLiveData<NotificationSource> sourceLiveData;

        public NotificationSourceFactory() {
            sourceLiveData = new MutableLiveData<>();
        }

        @Override
        public DataSource<Integer, Notification> create() {
            // The factory holds nothing but `sourceLiveData`, so every source it builds starts out the
            // same, at IDLE.
            NotificationSource source = new NotificationSource();
            this.sourceLiveData.postValue(source);
            return source;
        }
    }


    // Loads page params.key and passes params.key + 1 on as the next key.
    @Override
    public void loadAfter(PageKeyedDataSource.LoadParams<Integer> params, final PageKeyedDataSource.LoadCallback<Integer, Notification> callback) {
        loadState.postValue(LoadState.LOADING);

        // enqueue does not block, so this method returns before the page arrives, and callback is
        // called later from onResponse.
        MainApplication.container.get(ApiService.class).getNotifications(params.key)
                .enqueue(new Callback<Wrappers.Paginated<Notification>>() {

                    @Override
                    public void onResponse(Call<Wrappers.Paginated<Notification>> call, Response<Wrappers.Paginated<Notification>> response) {
                        // A status outside 2xx gives callback no page; only ERROR is posted.
                        if (response.isSuccessful()) {
                            Wrappers.Collection<Notification> body = response.body();
                            // The next key depends only on params.key. Loading page 3 passes 4 on,
                            // whatever the reply holds.
                            callback.onResult(body.data, params.key + 1);
                            loadState.postValue(LoadState.LOADED);
                        } else {
                            loadState.postValue(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void onFailure(Call<Wrappers.Paginated<Notification>> call, Throwable t) {
                        // Network or conversion failures also post ERROR and deliver no page.
                        loadState.postValue(LoadState.ERROR);
                    }
                });
    }

    @Override
    public void loadBefore(PageKeyedDataSource.LoadParams<Integer> params, PageKeyedDataSource.LoadCallback<Integer, Notification> callback) {
        // Earlier pages are never loaded.
    }

    // Loads the first page and passes 2 on as the next key.
    @Override
    public void loadInitial(PageKeyedDataSource.LoadInitialParams<Integer> params, final PageKeyedDataSource.LoadInitialCallback<Integer, Notification> callback) {
        loadState.postValue(LoadState.LOADING);

        // The first page is the literal 1, and nothing from params is sent.
        MainApplication.container.get(ApiService.class).getNotifications(1)
                .enqueue(new Callback<Wrappers.Paginated<Notification>>() {

                    @Override
                    public void onResponse(Call<Wrappers.Paginated<Notification>> call, Response<Wrappers.Paginated<Notification>> response) {
                        if (response.isSuccessful()) {
                            Wrappers.Collection<Notification> body = response.body();
                            // A null previous key matches loadBefore, which loads nothing before page 1.
                            callback.onResult(body.data, null, 2);
                            loadState.postValue(LoadState.LOADED);
                        } else {
                            loadState.postValue(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void onFailure(Call<Wrappers.Paginated<Notification>> call, Throwable t) {
                        loadState.postValue(LoadState.ERROR);
                    }
                });
    }
}
