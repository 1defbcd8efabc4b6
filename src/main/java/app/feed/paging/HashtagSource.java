package app.feed.paging;

import c.s.t_2;
import c.x.y;

import app.api.ApiService;
import app.feed.state.LoadState;
import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.data.models.Hashtag;
import galsatro.motion.cricket.data.models.Wrappers;

/**
 * Hashtags matching tag, paged from 1. The tag a source was built with stays fixed for its
 * lifetime.
 */
public class HashtagSource extends y<Integer, Hashtag> {

    public final String tag;

    public final t_2<LoadState> loadState;

    public HashtagSource(String tag) {
        loadState = new t_2<>(LoadState.IDLE);
        this.tag = tag;
    }

    public static class HashtagSourceFactory extends c.x.d_2.b_2<Integer, Hashtag> {

        /**
         * Not final. A new value applies only to sources the factory creates afterwards, because
         * existing sources keep the tag they were given.
         */
        public String tag;
        public t_2<HashtagSource> source;

        public HashtagSourceFactory(String tag) {
            source = new t_2<>();
            this.tag = tag;
        }

        @Override
        public c.x.d_2<Integer, Hashtag> a() {
            HashtagSource source = new HashtagSource(tag);
            this.source.j(source);
            return source;
        }
    }

    // Loads page params.a and passes params.a + 1 on as the next key.
    @Override
    public void d(y.d_2<Integer> params, final y.a<Integer, Hashtag> callback) {
        // LOADING is set before the request is sent, and each outcome below moves it to LOADED or
        // ERROR.
        loadState.j(LoadState.LOADING);

        MainApplication.container.get(ApiService.class).searchHashtags(tag, params.a)
                .a0(new t.f_2<Wrappers.Paginated<Hashtag>>() {

                    @Override
                    public void b(t.d_2<Wrappers.Paginated<Hashtag>> call, t.y<Wrappers.Paginated<Hashtag>> response) {
                        int code = response.a.u;
                        if (response.a()) {
                            Wrappers.Collection<Hashtag> body = response.b;
                            callback.a(body.data, params.a + 1);
                            loadState.j(LoadState.LOADED);
                        } else {
                            // callback is not called for a failed response, so no items arrive for
                            // this key.
                            loadState.j(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void a(t.d_2<Wrappers.Paginated<Hashtag>> call, Throwable t) {
                        loadState.j(LoadState.ERROR);
                    }
                });
    }

    @Override
    public void e(y.d_2<Integer> params, y.a<Integer, Hashtag> callback) {
        // Earlier pages are never loaded.
    }

    // Loads the first page and passes 2 on as the next key.
    @Override
    public void f(y.c_2<Integer> params, final y.b_2<Integer, Hashtag> callback) {
        loadState.j(LoadState.LOADING);

        MainApplication.container.get(ApiService.class).searchHashtags(tag, 1)
                .a0(new t.f_2<Wrappers.Paginated<Hashtag>>() {

                    @Override
                    public void b(t.d_2<Wrappers.Paginated<Hashtag>> call, t.y<Wrappers.Paginated<Hashtag>> response) {
                        int code = response.a.u;
                        if (response.a()) {
                            Wrappers.Collection<Hashtag> body = response.b;
                            // A null previous key matches e, which loads nothing before page 1.
                            callback.a(body.data, null, 2);
                            loadState.j(LoadState.LOADED);
                        } else {
                            loadState.j(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void a(t.d_2<Wrappers.Paginated<Hashtag>> call, Throwable t) {
                        loadState.j(LoadState.ERROR);
                    }
                });
    };
}
