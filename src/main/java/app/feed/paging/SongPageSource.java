package app.feed.paging;

import c.s.t_2;
import c.x.y;

import app.api.ApiService;
import app.feed.paging.state.LoadState;
import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.data.models.Song;
import galsatro.motion.cricket.data.models.Wrappers;

/**
 * Page keys are 1-based: the first load requests page 1 and hands on 2; a later load with key 3
 * requests page 3 and hands on 4.
 */
public class SongPageSource extends y<Integer, Song> {
    public final Iterable<Integer> itemIds;
    public final String contextId;

    public SongPageSource(Iterable<Integer> itemIds, String contextId) {
        super();
        this.itemIds = itemIds;
        this.contextId = contextId;
    }

    /**
     * Starts IDLE, is set to LOADING before each request, then to LOADED or ERROR; first and later
     * loads share this one field.
     */
    public final t_2<LoadState> state = new t_2<>(LoadState.IDLE);


    // Loads the page that follows params.a.
    @Override
    public void d(d_2<Integer> params, a<Integer, Song> callback) {
        state.j(LoadState.LOADING);
        // params.a is unboxed for the +1 below, so it must not be null.
        MainApplication.services.a(ApiService.class).searchSongs(contextId, itemIds, params.a).a0(new t.f_2<Wrappers.Paginated<Song>>() {
            @Override
            public void b(t.d_2<Wrappers.Paginated<Song>> call, t.y<Wrappers.Paginated<Song>> response) {
                if (response.a()) {
                    Wrappers.Paginated<Song> res = response.b;
                    callback.a(res.data, params.a + 1);
                    state.j(LoadState.LOADED);
                } else {
                    state.j(LoadState.ERROR);
                }
            }

            @Override
            public void a(t.d_2<Wrappers.Paginated<Song>> call, Throwable t) {
                state.j(LoadState.ERROR);
            }
        });
    }

    // Earlier pages are never loaded.
    @Override
    public void e(d_2<Integer> params, a<Integer, Song> callback) {
    }

    // Loads the first page.
    @Override
    public void f(c_2<Integer> params, b_2<Integer, Song> callback) {
        state.j(LoadState.LOADING);
        MainApplication.services.a(ApiService.class).searchSongs(contextId, itemIds, 1).a0(new t.f_2<Wrappers.Paginated<Song>>() {
            @Override
            public void b(t.d_2<Wrappers.Paginated<Song>> call, t.y<Wrappers.Paginated<Song>> response) {
                if (response.a()) {
                    Wrappers.Paginated<Song> res = response.b;
                    callback.a(res.data, null, 2);
                    state.j(LoadState.LOADED);
                } else {
                    state.j(LoadState.ERROR);
                }
            }

            @Override
            public void a(t.d_2<Wrappers.Paginated<Song>> call, Throwable t) {
                state.j(LoadState.ERROR);
            }
        });
    }

    public static class SongPageSourceFactory extends c.x.d_2.b_2<Integer, Song> {
        public t_2<SongPageSource> sourceLiveData = new t_2<>();

        public Iterable<Integer> itemIds = null;
        public String contextId = null;

        // The arguments are not stored; sources are created with null ids and context.
        public SongPageSourceFactory(Iterable<Integer> itemIds, String contextId) {
            super();
        }

        /**
         * Builds a fresh source on every call and passes it to sourceLiveData before returning it,
         * so each source keeps its own state.
         */
        @Override
        public c.x.d_2<Integer, Song> a() {
            SongPageSource source = new SongPageSource(itemIds, contextId);
            sourceLiveData.j(source);
            return source;
        }
    }
}
