package app.feed.paging;

import c.s.t_2;

import app.feed.state.LoadState;
import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.data.dbs.ClientDatabase;
import galsatro.motion.cricket.data.entities.Draft;

/**
 * Drafts come from the local database, keyed by draft id rather than page number. Each load hands
 * its result to callback before the method returns.
 */
public class DraftSource extends c.x.i_2 {

    public final t_2<LoadState> loadState;

    public DraftSource(){
        loadState = new t_2<>(LoadState.IDLE);
    }


    public static class DraftSourceFactory extends c.x.d_2.b_2<Integer, Draft> {

        public t_2<DraftSource> source;

        public DraftSourceFactory() {
            source = new t_2<>();
        }

        @Override
        public c.x.d_2<Integer, Draft> a() {
            DraftSource source = new DraftSource();
            this.source.j(source);
            return source;
        }
    }

    // A draft is keyed by its id.
    @Override
    public Object d(Object item) {
        return ((Draft) item).id;
    }

    @Override
    public void g(c.x.i_2.d_2 params, c.x.i_2.a callback) {
        loadState.j(LoadState.LOADING);

        ClientDatabase db = MainApplication.container.get(ClientDatabase.class);
        // params.a must be an Integer draft id, as returned by d, or the cast throws.
        callback.a(db.drafts().findFirst((Integer) params.a, params.b));

        // LOADED is set only after callback has been given the drafts.
        loadState.j(LoadState.LOADED);

    }

    @Override
    public void h(c.x.i_2.d_2 params, c.x.i_2.a callback) {
        // Earlier drafts are never loaded.
    }

    @Override
    public void i(c.x.i_2.c_2 params, c.x.i_2.b_2 callback) {
        loadState.j(LoadState.LOADING);

        ClientDatabase db = MainApplication.container.get(ClientDatabase.class);
        callback.a(db.drafts().findNext(params.b));

        loadState.j(LoadState.LOADED);

    };
}
