/*
 * Loads articles page by page from ApiService.searchArticles for the paging library, numbering
 * pages from 1 and only ever moving forward. loadInitial fetches page 1 and loadAfter fetches each
 * following page. When adEnabled is set, both append an ad marker item to any full page. Each
 * source reports progress through its state LiveData: LOADING when a request starts, then LOADED
 * or ERROR when it ends. ArticlePageSourceFactory builds a new source on each create() and posts
 * it to sourceLiveData, so observers follow whichever source is live after a refresh.
 */
package app.feed.paging;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

import app.api.ApiService;
import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.data.models.Article;
import galsatro.motion.cricket.data.models.Wrappers;
import app.feed.state.LoadState;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every request asks for pageSize items for these sectionIds. Page numbers start at 1 and each result
 * hands on the following number as its next key.
 */
public class ArticlePageDataSource extends PageKeyedDataSource<Integer, Article> {
  /**
   * Read on every request, so each page this source loads is filtered by the same sections; the
   * factory passes in whatever list it holds when create() runs.
   */
  public final Iterable<Integer> sectionIds;
  /**
   * Starts at IDLE before any load. Written with postValue, which may be called from any thread;
   * if several values are posted before the main thread runs, observers see only the last one.
   */
  public final MutableLiveData<LoadState> state = new MutableLiveData<>(LoadState.IDLE);
  /**
   * When true, only pages that come back exactly pageSize long get the trailing marker; shorter
   * pages never do.
   */
  public final boolean adEnabled;
  public final int pageSize;

  public ArticlePageDataSource(Iterable<Integer> sectionIds, boolean adEnabled,
                               int pageSize) {
    this.sectionIds = sectionIds;
    this.adEnabled = adEnabled;
    this.pageSize = pageSize;
  }

  /**
   * Fetches page params.key and hands on params.key + 1, so page 3 yields key 4.
   */
  @Override public void loadAfter(final LoadParams<Integer> params,
                          final LoadCallback<Integer, Article> callback) {
    state.postValue(LoadState.LOADING);
    MainApplication.container.get(ApiService.class)
        .searchArticles(null, sectionIds, params.key, pageSize)
        .enqueue(new Callback<Wrappers.Paginated<Article>>() {
      @Override public void onResponse(
          Call<Wrappers.Paginated<Article>> call,
          Response<Wrappers.Paginated<Article>> response) {
        if (response.isSuccessful()) {
          Wrappers.Paginated<Article> result = response.body();
          // A full page gets an ad placeholder item appended
          if (adEnabled && result.data.size() == pageSize) {
            List<Article> list = new ArrayList<>(result.data);
            // The marker carries only id -1 and the ad flag. With pageSize 20, a 20-item page
            // reaches the callback as 21 items, while a 19-item page passes through unchanged.
            Article adPlaceholder = new Article();
            adPlaceholder.id = -1;
            adPlaceholder.ad = true;
            list.add(adPlaceholder);
            callback.onResult(list, params.key + 1);
          } else {
            callback.onResult(result.data, params.key + 1);
          }
          state.postValue(LoadState.LOADED);
        } else {
          state.postValue(LoadState.ERROR);
        }
      }

      @Override
      public void onFailure(Call<Wrappers.Paginated<Article>> call, Throwable t) {
        state.postValue(LoadState.ERROR);
      }
    });
  }

  /**
   * Left empty, so nothing is ever loaded ahead of page 1; loadInitial also reports a null
   * previous key.
   */
  @Override public void loadBefore(LoadParams<Integer> params,
                          LoadCallback<Integer, Article> callback) {

  }

  @Override public void loadInitial(final LoadInitialParams<Integer> params,
                          final LoadInitialCallback<Integer, Article> callback) {
    state.postValue(LoadState.LOADING);
    // Always requests page 1 and sends the constructor's pageSize, whatever
    // params.requestedLoadSize asks for.
    MainApplication.container.get(ApiService.class)
        .searchArticles(null, sectionIds, 1, pageSize)
        .enqueue(new Callback<Wrappers.Paginated<Article>>() {
      @Override public void onResponse(
          Call<Wrappers.Paginated<Article>> call,
          Response<Wrappers.Paginated<Article>> response) {
        if (response.isSuccessful()) {
          Wrappers.Paginated<Article> result = response.body();
          // A full page gets an ad placeholder item appended
          if (adEnabled && result.data.size() == pageSize) {
            List<Article> list = new ArrayList<>(result.data);
            Article adPlaceholder = new Article();
            adPlaceholder.id = -1;
            adPlaceholder.ad = true;
            list.add(adPlaceholder);
            // A null previous key marks the start of the list, and 2 is the page the first
            // loadAfter will request.
            callback.onResult(list, null, 2);
          } else {
            callback.onResult(result.data, null, 2);
          }
          state.postValue(LoadState.LOADED);
        } else {
          state.postValue(LoadState.ERROR);
        }
      }

      @Override
      public void onFailure(Call<Wrappers.Paginated<Article>> call, Throwable t) {
        state.postValue(LoadState.ERROR);
      }
    });
  }

  public static class ArticlePageSourceFactory
      extends DataSource.Factory<Integer, Article> {

    public final boolean adEnabled;
    public final int pageSize;
    /**
     * Each call to create() publishes its fresh source here, so observers can reach the current one's
     * state.
     */
    public MutableLiveData<ArticlePageDataSource> sourceLiveData = new MutableLiveData<>();
    /**
     * Not final: assigning a new list here affects only sources built by later create() calls,
     * since each source keeps the reference it was given at construction.
     */
    public Iterable<Integer> sectionIds = null;

    public ArticlePageSourceFactory(Iterable<Integer> sectionIds, boolean adEnabled, int pageSize) {
      this.sectionIds = sectionIds;
      this.adEnabled = adEnabled;
      this.pageSize = pageSize;
    }

    @Override
    public DataSource<Integer, Article> create() {
      ArticlePageDataSource source = new ArticlePageDataSource(sectionIds, adEnabled, pageSize);
      sourceLiveData.postValue(source);
      return source;
    }
  }
}
