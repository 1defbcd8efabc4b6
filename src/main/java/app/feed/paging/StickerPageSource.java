package app.feed.paging;

import c.s.t_2;
import c.x.y;

import app.api.ApiService;
import app.feed.paging.state.LoadState;
import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.data.models.Sticker;
import galsatro.motion.cricket.data.models.Wrappers;

/**
 * Keys are page numbers from 1: the initial load fetches page 1 and hands on 2; a load with key 2
 * fetches page 2 and hands on 3.
 */
public class StickerPageSource extends y<Integer, Sticker> {
    /**
     * Moves from IDLE to LOADING per request, then to LOADED or ERROR; a later ERROR overwrites an
     * earlier LOADED.
     */
    public final t_2<LoadState> state = new t_2<>(LoadState.IDLE);
    public final Iterable<Integer> itemIds;
    public final String contextId;

    public StickerPageSource(Iterable<Integer> itemIds, String contextId) {
        super();
        this.itemIds = itemIds;
        this.contextId = contextId;
    }


    // Loads the page that follows params.a.
    @Override
    public void d(d_2<Integer> params, a<Integer, Sticker> callback) {
        state.j(LoadState.LOADING);
        // itemIds and contextId are passed on as stored, including null.
        MainApplication.services.a(ApiService.class).searchStickers(contextId, itemIds, params.a).a0(new t.f_2<Wrappers.Paginated<Sticker>>() {
            @Override
            public void b(t.d_2<Wrappers.Paginated<Sticker>> call, t.y<Wrappers.Paginated<Sticker>> response) {
                if (response.a()) {
                    Wrappers.Paginated<Sticker> res = response.b;
                    callback.a(res.data, params.a + 1);
                    state.j(LoadState.LOADED);
                } else {
                    // Only the state changes here; the callback gets no data, so no next key is
                    // handed on.
                    state.j(LoadState.ERROR);
                }
            }

            // Any Throwable ends like a non-success response: ERROR and no callback.
            @Override
            public void a(t.d_2<Wrappers.Paginated<Sticker>> call, Throwable t) {
                state.j(LoadState.ERROR);
            }
        });
    }

    // Earlier pages are never loaded.
    @Override
    public void e(d_2<Integer> params, a<Integer, Sticker> callback) {
    }

    // Loads the first page.
    @Override
    public void f(c_2<Integer> params, b_2<Integer, Sticker> callback) {
        state.j(LoadState.LOADING);
        MainApplication.services.a(ApiService.class).searchStickers(contextId, itemIds, 1).a0(new t.f_2<Wrappers.Paginated<Sticker>>() {
            @Override
            public void b(t.d_2<Wrappers.Paginated<Sticker>> call, t.y<Wrappers.Paginated<Sticker>> response) {
                if (response.a()) {
                    Wrappers.Paginated<Sticker> res = response.b;
                    callback.a(res.data, null, 2);
                    state.j(LoadState.LOADED);
                } else {
                    state.j(LoadState.ERROR);
                }
            }

            @Override
            public void a(t.d_2<Wrappers.Paginated<Sticker>> call, Throwable t) {
                state.j(LoadState.ERROR);
            }
        });
    }

    public static class StickerPageSourceFactory extends c.x.d_2.b_2<Integer, Sticker> {
        public t_2<StickerPageSource> sourceLiveData = new t_2<>();
        public Iterable<Integer> itemIds;
        public String contextId;

        public StickerPageSourceFactory(Iterable<Integer> itemIds, String contextId) {
            super();
            this.itemIds = itemIds;
            this.contextId = null;
        }


        @Override
        public c.x.d_2<Integer, Sticker> a() {
            // Reads the factory's current fields, so changing them affects only sources built
            // afterwards.
            StickerPageSource source = new StickerPageSource(itemIds, contextId);
            sourceLiveData.j(source);
            return source;
        }
    }
}
