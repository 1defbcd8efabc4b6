/*
 * Loads article sections page by page from ApiService.searchArticleSections for the paging
 * library, numbering pages from 1 and moving forward only. Unlike the article source, it sends no
 * page size or section filter: it passes null as the first argument and the page number as the
 * second, so the server decides how many sections a page holds. Progress is published on state.
 * ArticleSectionPageSourceFactory posts each newly created source to sourceLiveData so observers
 * can track the current one.
 */
package app.feed.paging;

import android.annotation.SuppressLint;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

import app.api.ApiService;
import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.data.models.ArticleSection;
import galsatro.motion.cricket.data.models.Wrappers;
import app.feed.state.LoadState;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("LongLogTag")
public class ArticleSectionPageDataSource extends PageKeyedDataSource<Integer, ArticleSection> {
  /**
   * Starts at IDLE; each request moves it to LOADING and then to LOADED or ERROR.
   */
  public final MutableLiveData<LoadState> state = new MutableLiveData<>(LoadState.IDLE);

  @Override public void loadAfter(final LoadParams<Integer> params,
                          final LoadCallback<Integer, ArticleSection> callback) {
    state.postValue(LoadState.LOADING);
    MainApplication.container
        .get(ApiService.class)
        .searchArticleSections(null, params.key)
        .enqueue(new Callback<Wrappers.Paginated<ArticleSection>>() {
          @Override public void onResponse(
              Call<Wrappers.Paginated<ArticleSection>> call,
              Response<Wrappers.Paginated<ArticleSection>> response) {
            if (response.isSuccessful()) {
              Wrappers.Paginated<ArticleSection> result = response.body();
              // The fetched page number plus one becomes the next key, so the response for page 2
              // leads the library to request page 3.
              callback.onResult(result.data, params.key + 1);
              state.postValue(LoadState.LOADED);
            } else {
              state.postValue(LoadState.ERROR);
            }
          }

          @Override
          public void onFailure(Call<Wrappers.Paginated<ArticleSection>> call, Throwable t) {
            state.postValue(LoadState.ERROR);

          }
        });
  }

  /**
   * Empty body: nothing is loaded before page 1.
   */
  @Override public void loadBefore(LoadParams<Integer> params,
                          LoadCallback<Integer, ArticleSection> callback) {
  }

  @Override public void loadInitial(final LoadInitialParams<Integer> params,
                          final LoadInitialCallback<Integer, ArticleSection> callback) {
    state.postValue(LoadState.LOADING);
    MainApplication.container
        .get(ApiService.class)
        .searchArticleSections(null, 1)
        .enqueue(new Callback<Wrappers.Paginated<ArticleSection>>() {
      @Override public void onResponse(
          Call<Wrappers.Paginated<ArticleSection>> call,
          Response<Wrappers.Paginated<ArticleSection>> response) {
        if (response.isSuccessful()) {
          Wrappers.Paginated<ArticleSection> result = response.body();
          // A null previous key marks the start of the list, and 2 is the page loadAfter asks for
          // next.
          callback.onResult(result.data, null, 2);
          state.postValue(LoadState.LOADED);
        } else {
          state.postValue(LoadState.ERROR);
        }
      }

      @Override
      public void onFailure(Call<Wrappers.Paginated<ArticleSection>> call, Throwable t) {
        state.postValue(LoadState.ERROR);
      }
    });
  }

  public static class ArticleSectionPageSourceFactory
      extends DataSource.Factory<Integer, ArticleSection> {

    public MutableLiveData<ArticleSectionPageDataSource> sourceLiveData = new MutableLiveData<>();

    @Override
    public DataSource<Integer, ArticleSection> create() {
      // The source takes no arguments, so each one created after a refresh issues the same
      // requests and starts again from page 1.
      ArticleSectionPageDataSource source = new ArticleSectionPageDataSource();
      sourceLiveData.postValue(source);
      return source;
    }
  }
}
