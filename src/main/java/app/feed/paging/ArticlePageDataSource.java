package app.feed.paging;

import c.s.t_2;
import c.x.y;

import app.api.ApiService;
import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.data.models.Article;
import galsatro.motion.cricket.data.models.Wrappers;
import app.feed.data.state.LoadState;

import java.util.ArrayList;
import java.util.List;

/**
 * Every request asks for pageSize items for these keys. Page numbers start at 1 and each result
 * hands on the following number as its next key.
 */
public class ArticlePageDataSource extends y<Integer, Article> {
  public final Iterable<Integer> keys;
  /**
   * Starts IDLE, is set to LOADING before each request and to LOADED or ERROR when it ends. Both
   * requests write this one field, so whichever finishes last decides its value.
   */
  public final t_2<LoadState> state = new t_2<>(LoadState.IDLE);
  public final boolean adEnabled;
  public final int pageSize;

  public ArticlePageDataSource(Iterable<Integer> keys, boolean adEnabled,
                               int pageSize) {
    this.keys = keys;
    this.adEnabled = adEnabled;
    this.pageSize = pageSize;
  }

  /**
   * Fetches page params.a and hands on params.a + 1, so page 3 yields key 4.
   */
  @Override public void d(final d_2<Integer> params,
                          final a<Integer, Article> callback) {
    state.j(LoadState.LOADING);
    MainApplication.services.a(ApiService.class)
        .searchArticles(null, keys, params.a, pageSize)
        .a0(new t.f_2<Wrappers.Paginated<Article>>() {
      @Override public void b(
          t.d_2<Wrappers.Paginated<Article>> call,
          t.y<Wrappers.Paginated<Article>> response) {
        int code = response.a.u;
        if (response.a()) {
          Wrappers.Paginated<Article> result = response.b;
          // A full page gets an ad placeholder item appended
          if (adEnabled && result.data.size() == pageSize) {
            // This copy leaves result.data unchanged. With pageSize 20, a page of exactly 20 goes
            // on as 21 items, while a page of 19 stays at 19 with no ad.
            List<Article> list = new ArrayList<>(result.data);
            Article advertise = new Article();
            // The placeholder is told apart from real articles by ad = true and id -1.
            advertise.id = -1;
            advertise.ad = true;
            list.add(advertise);
            callback.a(list, params.a + 1);
          } else {
            callback.a(result.data, params.a + 1);
          }
          state.j(LoadState.LOADED);
        } else {
          // On failure nothing is passed to callback; only state changes.
          state.j(LoadState.ERROR);
        }
      }

      @Override
      public void a(t.d_2<Wrappers.Paginated<Article>> call, Throwable t) {
        state.j(LoadState.ERROR);
      }
    });
  }

  @Override public void e(d_2<Integer> params,
                          a<Integer, Article> callback) {

  }

  /**
   * Always fetches page 1, whatever params holds, and passes null before it and 2 after it.
   */
  @Override public void f(final c_2<Integer> params,
                          final b_2<Integer, Article> callback) {
    state.j(LoadState.LOADING);
    MainApplication.services.a(ApiService.class)
        .searchArticles(null, keys, 1, pageSize)
        .a0(new t.f_2<Wrappers.Paginated<Article>>() {
      @Override public void b(
          t.d_2<Wrappers.Paginated<Article>> call,
          t.y<Wrappers.Paginated<Article>> response) {
        int code = response.a.u;
        if (response.a()) {
          Wrappers.Paginated<Article> result = response.b;
          // A full page gets an ad placeholder item appended
          if (adEnabled && result.data.size() == pageSize) {
            List<Article> list = new ArrayList<>(result.data);
            Article advertise = new Article();
            advertise.id = -1;
            advertise.ad = true;
            list.add(advertise);
            callback.a(list, null, 2);
          } else {
            callback.a(result.data, null, 2);
          }
          state.j(LoadState.LOADED);
        } else {
          state.j(LoadState.ERROR);
        }
      }

      @Override
      public void a(t.d_2<Wrappers.Paginated<Article>> call, Throwable t) {
        state.j(LoadState.ERROR);
      }
    });
  }

  public static class ArticlePageSourceFactory
      extends c.x.d_2.b_2<Integer, Article> {

    public final boolean adEnabled;
    public final int pageSize;
    /**
     * Each call to a() publishes its fresh source here, so observers can reach the current one's
     * state.
     */
    public t_2<ArticlePageDataSource> sourceLiveData = new t_2<>();
    public Iterable<Integer> keys = null;

    public ArticlePageSourceFactory(Iterable<Integer> keys, boolean adEnabled, int pageSize) {
      this.adEnabled = adEnabled;
      this.pageSize = pageSize;
    }

    @Override
    public c.x.d_2<Integer, Article> a() {
      ArticlePageDataSource source = new ArticlePageDataSource(keys, adEnabled, pageSize);
      sourceLiveData.j(source);
      return source;
    }
  }
}
