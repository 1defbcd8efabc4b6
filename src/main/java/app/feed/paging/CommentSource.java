package app.feed.paging;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

import app.api.ApiService;
import app.feed.state.LoadState;
import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.data.models.Comment;
import galsatro.motion.cricket.data.models.Wrappers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Comments of one post, paged from 1. clipId is fixed for the life of a source and is sent with
 * every page request.
 */
public class CommentSource extends PageKeyedDataSource<Integer, Comment> {

    public final int clipId;
    public final MutableLiveData<LoadState> loadState;

    public CommentSource(int clipId) {
        loadState = new MutableLiveData<>(LoadState.IDLE);
        this.clipId = clipId;
    }

    public static class CommentSourceFactory extends DataSource.Factory<Integer, Comment> {

        public final int clipId;
        public MutableLiveData<CommentSource> sourceLiveData;

        public CommentSourceFactory(int clipId) {
            sourceLiveData = new MutableLiveData<>();
            this.clipId = clipId;
        }

        @Override
        public DataSource<Integer, Comment> create() {
            // The factory passes its own clipId to each new source, so a rebuilt source reads the
            // same post's comments.
            CommentSource source = new CommentSource(clipId);
            this.sourceLiveData.postValue(source);
            return source;
        }
    }

    // Loads page params.key and passes params.key + 1 on as the next key.
    @Override
    public void loadAfter(PageKeyedDataSource.LoadParams<Integer> params, final PageKeyedDataSource.LoadCallback<Integer, Comment> callback) {
        // LOADING is set before the request is sent, and each outcome below moves it to LOADED or
        // ERROR.
        loadState.postValue(LoadState.LOADING);

        MainApplication.container.get(ApiService.class).getClipComments(clipId, params.key)
                .enqueue(new Callback<Wrappers.Paginated<Comment>>() {

            @Override
            public void onResponse(Call<Wrappers.Paginated<Comment>> call, Response<Wrappers.Paginated<Comment>> response) {
                if (response.isSuccessful()) {
                    Wrappers.Collection<Comment> body = response.body();
                    callback.onResult(body.data, params.key + 1);
                    loadState.postValue(LoadState.LOADED);
                } else {
                    // callback is not called for a failed response, so no items arrive for this
                    // key.
                    loadState.postValue(LoadState.ERROR);
                }
            }

            @Override
            public void onFailure(Call<Wrappers.Paginated<Comment>> call, Throwable t) {
                loadState.postValue(LoadState.ERROR);
            }
        });
    }

    @Override
    public void loadBefore(PageKeyedDataSource.LoadParams<Integer> params, PageKeyedDataSource.LoadCallback<Integer, Comment> callback) {
        // Earlier pages are never loaded.
    }

    // Loads the first page and passes 2 on as the next key.
    @Override
    public void loadInitial(PageKeyedDataSource.LoadInitialParams<Integer> params, final PageKeyedDataSource.LoadInitialCallback<Integer, Comment> callback) {
        loadState.postValue(LoadState.LOADING);

        MainApplication.container.get(ApiService.class).getClipComments(clipId, 1)
                .enqueue(new Callback<Wrappers.Paginated<Comment>>() {

                    @Override
                    public void onResponse(Call<Wrappers.Paginated<Comment>> call, Response<Wrappers.Paginated<Comment>> response) {
                        if (response.isSuccessful()) {
                            Wrappers.Collection<Comment> body = response.body();
                            // A null previous key matches loadBefore, which loads nothing before page 1.
                            callback.onResult(body.data, null, 2);
                            loadState.postValue(LoadState.LOADED);
                        } else {
                            loadState.postValue(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void onFailure(Call<Wrappers.Paginated<Comment>> call, Throwable t) {
                        loadState.postValue(LoadState.ERROR);
                    }
                });
    }
}
