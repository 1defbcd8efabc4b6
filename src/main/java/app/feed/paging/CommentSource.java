package app.feed.paging;

import c.s.t_2;
import c.x.y;

import app.api.ApiService;
import app.feed.state.LoadState;
import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.data.models.Comment;
import galsatro.motion.cricket.data.models.Wrappers;

/**
 * Comments of one post, paged from 1. postId is fixed for the life of a source and is sent with
 * every page request.
 */
public class CommentSource extends y<Integer, Comment> {

    public final int postId;
    public final t_2<LoadState> loadState;

    public CommentSource(int postId) {
        loadState = new t_2<>(LoadState.IDLE);
        this.postId = postId;
    }

    public static class CommentSourceFactory extends c.x.d_2.b_2<Integer, Comment> {

        public final int postId;
        public t_2<CommentSource> source;

        public CommentSourceFactory(int postId) {
            source = new t_2<>();
            this.postId = postId;
        }

        @Override
        public c.x.d_2<Integer, Comment> a() {
            // The factory passes its own postId to each new source, so a rebuilt source reads the
            // same post's comments.
            CommentSource source = new CommentSource(postId);
            this.source.j(source);
            return source;
        }
    }

    // Loads page params.a and passes params.a + 1 on as the next key.
    @Override
    public void d(y.d_2<Integer> params, final y.a<Integer, Comment> callback) {
        // LOADING is set before the request is sent, and each outcome below moves it to LOADED or
        // ERROR.
        loadState.j(LoadState.LOADING);

        MainApplication.container.get(ApiService.class).getClipComments(postId, params.a)
                .a0(new t.f_2<Wrappers.Paginated<Comment>>() {

            @Override
            public void b(t.d_2<Wrappers.Paginated<Comment>> call, t.y<Wrappers.Paginated<Comment>> response) {
                int code = response.a.u;
                if (response.a()) {
                    Wrappers.Collection<Comment> body = response.b;
                    callback.a(body.data, params.a + 1);
                    loadState.j(LoadState.LOADED);
                } else {
                    // callback is not called for a failed response, so no items arrive for this
                    // key.
                    loadState.j(LoadState.ERROR);
                }
            }

            @Override
            public void a(t.d_2<Wrappers.Paginated<Comment>> call, Throwable t) {
                loadState.j(LoadState.ERROR);
            }
        });
    }

    @Override
    public void e(y.d_2<Integer> params, y.a<Integer, Comment> callback) {
        // Earlier pages are never loaded.
    }

    // Loads the first page and passes 2 on as the next key.
    @Override
    public void f(y.c_2<Integer> params, final y.b_2<Integer, Comment> callback) {
        loadState.j(LoadState.LOADING);

        MainApplication.container.get(ApiService.class).getClipComments(postId, 1)
                .a0(new t.f_2<Wrappers.Paginated<Comment>>() {

                    @Override
                    public void b(t.d_2<Wrappers.Paginated<Comment>> call, t.y<Wrappers.Paginated<Comment>> response) {
                        int code = response.a.u;
                        if (response.a()) {
                            Wrappers.Collection<Comment> body = response.b;
                            // A null previous key matches e, which loads nothing before page 1.
                            callback.a(body.data, null, 2);
                            loadState.j(LoadState.LOADED);
                        } else {
                            loadState.j(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void a(t.d_2<Wrappers.Paginated<Comment>> call, Throwable t) {
                        loadState.j(LoadState.ERROR);
                    }
                });
    };
}
