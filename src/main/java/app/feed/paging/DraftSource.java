/*
 * Pages locally stored drafts from the client database, keyed by draft id instead of by page
 * number. loadInitial hands back getLatest with the requested size. Each loadAfter receives the id
 * of the last draft already loaded, obtained through getKey, and passes it with the requested size
 * to getDraftsBefore. Both queries run synchronously inside the load call, so the rows are handed
 * over before LOADED is posted.
 */
package app.feed.paging;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.ItemKeyedDataSource;

import app.feed.state.LoadState;
import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.data.dbs.ClientDatabase;
import galsatro.motion.cricket.data.entities.Draft;

/**
 * Extends the raw ItemKeyedDataSource, so keys and items arrive as Object and are cast to Integer
 * and Draft.
 */
public class DraftSource extends ItemKeyedDataSource {

    public final MutableLiveData<LoadState> loadState;

    public DraftSource(){
        loadState = new MutableLiveData<>(LoadState.IDLE);
    }


    public static class DraftSourceFactory extends DataSource.Factory<Integer, Draft> {

        public MutableLiveData<DraftSource> sourceLiveData;

        public DraftSourceFactory() {
            sourceLiveData = new MutableLiveData<>();
        }

        @Override
        public DataSource<Integer, Draft> create() {
            DraftSource source = new DraftSource();
            this.sourceLiveData.postValue(source);
            return source;
        }
    }

    // A draft is keyed by its id.
    @Override
    public Object getKey(Object item) {
        return ((Draft) item).id;
    }

    @Override
    public void loadAfter(ItemKeyedDataSource.LoadParams params, ItemKeyedDataSource.LoadCallback callback) {
        loadState.postValue(LoadState.LOADING);

        ClientDatabase db = MainApplication.container.get(ClientDatabase.class);
        // params.key must be an Integer draft id, as returned by getKey, or the cast throws.
        callback.onResult(db.drafts().getDraftsBefore((Integer) params.key, params.requestedLoadSize));

        // LOADING and LOADED are posted back to back, and postValue keeps only the newest pending
        // value, so observers may see just LOADED.
        loadState.postValue(LoadState.LOADED);

    }

    @Override
    public void loadBefore(ItemKeyedDataSource.LoadParams params, ItemKeyedDataSource.LoadCallback callback) {
        // Earlier drafts are never loaded.
    }

    @Override
    public void loadInitial(ItemKeyedDataSource.LoadInitialParams params, ItemKeyedDataSource.LoadInitialCallback callback) {
        loadState.postValue(LoadState.LOADING);

        ClientDatabase db = MainApplication.container.get(ClientDatabase.class);
        callback.onResult(db.drafts().getLatest(params.requestedLoadSize));

        loadState.postValue(LoadState.LOADED);

    }
}
