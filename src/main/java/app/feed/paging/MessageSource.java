/*
 * Feeds the paging library the messages of one conversation from getMessages, one numbered server
 * page per load. create builds every source with the factory's threadId and posts it to
 * sourceLiveData, so a caller observing that holder can find the newest source and its loadState.
 * loadInitial asks for page 1 and hands back 2; each loadAfter asks for the key it is given and
 * hands back key plus one, so pages arrive 1, 2, 3 in order. Each request moves loadState to
 * LOADING, then to LOADED on a 2xx reply or to ERROR on any other reply or failure.
 */
package app.feed.paging;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

import app.api.ApiService;
import app.feed.state.LoadState;
import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.data.models.Message;
import galsatro.motion.cricket.data.models.Wrappers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Messages of one conversation, paged from 1. threadId is fixed for the life of a source and
 * is sent with every request.
 */
public class MessageSource extends PageKeyedDataSource<Integer, Message> {

    public final int threadId;

    /**
     * Starts at IDLE and changes only through postValue, so updates made in the network callbacks
     * reach observers on the main thread.
     */
    public final MutableLiveData<LoadState> loadState;

    public MessageSource(int threadId) {
        loadState = new MutableLiveData<>(LoadState.IDLE);
        this.threadId = threadId;
    }

    public static class MessageSourceFactory extends DataSource.Factory<Integer, Message> {

        public final int threadId;

        /**
         * Empty until the first create; after each create it holds the most recent source.
         */
        public MutableLiveData<MessageSource> sourceLiveData;

        public MessageSourceFactory(int threadId) {
            sourceLiveData = new MutableLiveData<>();
            this.threadId = threadId;
        }

        @Override
        public DataSource<Integer, Message> create() {
            // Each new source gets the factory's threadId, so a rebuilt source reads the
            // same conversation.
            MessageSource source = new MessageSource(threadId);
            this.sourceLiveData.postValue(source);
            return source;
        }
    }

    // Loads page params.key and passes params.key + 1 on as the next key.
    @Override
    public void loadAfter(PageKeyedDataSource.LoadParams<Integer> params, final PageKeyedDataSource.LoadCallback<Integer, Message> callback) {
        loadState.postValue(LoadState.LOADING);

        // Queued with enqueue, so loadAfter returns before the reply arrives and the paging
        // callback runs later, from onResponse.
        MainApplication.container.get(ApiService.class).getMessages(threadId, params.key)
                .enqueue(new Callback<Wrappers.Paginated<Message>>() {

            @Override
            public void onResponse(Call<Wrappers.Paginated<Message>> call, Response<Wrappers.Paginated<Message>> response) {
                // Only a 2xx status hands a page to callback; any other status posts ERROR and
                // delivers nothing.
                if (response.isSuccessful()) {
                    Wrappers.Collection<Message> body = response.body();
                    callback.onResult(body.data, params.key + 1);
                    loadState.postValue(LoadState.LOADED);
                } else {
                    loadState.postValue(LoadState.ERROR);
                }
            }

            @Override
            public void onFailure(Call<Wrappers.Paginated<Message>> call, Throwable t) {
                // A failed request, such as a network error, also posts ERROR without delivering a
                // page.
                loadState.postValue(LoadState.ERROR);
            }
        });
    }

    @Override
    public void loadBefore(PageKeyedDataSource.LoadParams<Integer> params, PageKeyedDataSource.LoadCallback<Integer, Message> callback) {
        // Earlier pages are never loaded.
    }

    // Loads the first page and passes 2 on as the next key.
    @Override
    public void loadInitial(PageKeyedDataSource.LoadInitialParams<Integer> params, final PageKeyedDataSource.LoadInitialCallback<Integer, Message> callback) {
        loadState.postValue(LoadState.LOADING);

        // The first request always uses page 1 and ignores params.requestedLoadSize.
        MainApplication.container.get(ApiService.class).getMessages(threadId, 1)
                .enqueue(new Callback<Wrappers.Paginated<Message>>() {

            @Override
            public void onResponse(Call<Wrappers.Paginated<Message>> call, Response<Wrappers.Paginated<Message>> response) {
                if (response.isSuccessful()) {
                    Wrappers.Collection<Message> body = response.body();
                    // A null previous key matches loadBefore, which loads nothing before page 1.
                    callback.onResult(body.data, null, 2);
                    loadState.postValue(LoadState.LOADED);
                } else {
                    loadState.postValue(LoadState.ERROR);
                }
            }

            @Override
            public void onFailure(Call<Wrappers.Paginated<Message>> call, Throwable t) {
                loadState.postValue(LoadState.ERROR);
            }
        });
    }
}
