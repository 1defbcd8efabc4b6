package app.feed.paging;

import android.annotation.SuppressLint;

import c.s.t_2;
import c.x.y;

import app.api.ApiService;
import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.data.models.ArticleSection;
import galsatro.motion.cricket.data.models.Wrappers;
import app.feed.data.state.LoadState;

/**
 * Silences the Android lint check on log tag length.
 */
@SuppressLint("LongLogTag")
public class ArticleSectionPageDataSource extends y<Integer, ArticleSection> {
  public final t_2<LoadState> state = new t_2<>(LoadState.IDLE);

  @Override public void d(final d_2<Integer> params,
                          final a<Integer, ArticleSection> callback) {
    // State goes LOADING here and ends LOADED or ERROR. On failure callback receives nothing.
    state.j(LoadState.LOADING);
    MainApplication.services
        .a(ApiService.class)
        .searchArticleSections(null, params.a)
        .a0(new t.f_2<Wrappers.Paginated<ArticleSection>>() {
          @Override public void b(
              t.d_2<Wrappers.Paginated<ArticleSection>> call,
              t.y<Wrappers.Paginated<ArticleSection>> response) {
            int code = response.a.u;
            if (response.a()) {
              Wrappers.Paginated<ArticleSection> result = response.b;
              // Page n passes n + 1 as its next key, so page 1 yields 2.
              callback.a(result.data, params.a + 1);
              state.j(LoadState.LOADED);
            } else {
              state.j(LoadState.ERROR);
            }
          }

          @Override
          public void a(t.d_2<Wrappers.Paginated<ArticleSection>> call, Throwable t) {
            state.j(LoadState.ERROR);

          }
        });
  }

  @Override public void e(d_2<Integer> params,
                          a<Integer, ArticleSection> callback) {
  }

  @Override public void f(final c_2<Integer> params,
                          final b_2<Integer, ArticleSection> callback) {
    // Always starts from page 1, with null before it and 2 after it.
    state.j(LoadState.LOADING);
    MainApplication.services
        .a(ApiService.class)
        .searchArticleSections(null, 1)
        .a0(new t.f_2<Wrappers.Paginated<ArticleSection>>() {
      @Override public void b(
          t.d_2<Wrappers.Paginated<ArticleSection>> call,
          t.y<Wrappers.Paginated<ArticleSection>> response) {
        int code = response.a.u;
        if (response.a()) {
          Wrappers.Paginated<ArticleSection> result = response.b;
          callback.a(result.data, null, 2);
          state.j(LoadState.LOADED);
        } else {
          state.j(LoadState.ERROR);
        }
      }

      @Override
      public void a(t.d_2<Wrappers.Paginated<ArticleSection>> call, Throwable t) {
        state.j(LoadState.ERROR);
      }
    });
  }

  public static class ArticleSectionPageSourceFactory
      extends c.x.d_2.b_2<Integer, ArticleSection> {

    /**
     * Receives each newly created source, so observers can follow its state.
     */
    public t_2<ArticleSectionPageDataSource> sourceLiveData = new t_2<>();

    @Override
    public c.x.d_2<Integer, ArticleSection> a() {
      ArticleSectionPageDataSource source = new ArticleSectionPageDataSource();
      sourceLiveData.j(source);
      return source;
    }
  }
}
