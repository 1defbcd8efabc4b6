package app.ui.listeners2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.paging.hashtags.HashtagDataSourceFactory;
import app.paging.ClipPagingSource;
import app.paging.LoadState;
import app.util.CountFormatter;
import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.data.models.Hashtag;

import java.util.concurrent.Executor;

/**
 * Lists hashtags for the activity's shared search query. Paging comes from HashtagSearchViewModel,
 * and the empty and loading views follow its load state.
 */
public class HashtagSearchFragment extends Fragment {

    public static final int DEFAULT_INDEX = 0;

    public MainActivity.MainViewModel mainViewModel;
    public HashtagSearchViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mainViewModel = new c.s.d0(requireActivity()).a(MainActivity.MainViewModel.class);
        c.s.d0.b_2 factory = new HashtagSearchViewModel.HashtagSearchViewModelFactory(
            mainViewModel.searchQuery.d());
        // Reuse the view model kept in the store, or create one with the factory and store it
        c.s.e0 store = getViewModelStore();
        // Local and anonymous classes have no canonical name, so no key could be built and this
        // stops before the store is touched.
        String canonicalName = HashtagSearchViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // Same key form as the default provider, so a model stored through the usual provider call
        // is found here too.
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        c.s.c0 model = store.a.get(key);
        // An existing HashtagSearchViewModel is kept as is, with the query it was first built
        // with; the query read above is not applied to it.
        if (HashtagSearchViewModel.class.isInstance(model)) {
            if (factory instanceof c.s.d0.e_2) {
                ((c.s.d0.e_2) factory).a(model);
            }
        } else {
            model = factory instanceof c.s.d0.c_2
                ? ((c.s.d0.c_2) factory).b(key, HashtagSearchViewModel.class)
                : factory.create(HashtagSearchViewModel.class);
            // Anything else stored under the key is replaced and then cleared, so it does not
            // outlive its place in the store.
            c.s.c0 previous = store.a.put(key, model);
            if (previous != null) {
                previous.onCleared();
            }
        }
        viewModel = (HashtagSearchViewModel) model;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here, because the fragment adds the returned view itself.
        return inflater.inflate(R.layout.fragment_search_hashtags, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        HashtagAdapter adapter = new HashtagAdapter();

        RecyclerView hashtags = view.findViewById(R.id.hashtags);
        j.b.a.a.c_2 wrapped = new j.b.a.a.c_2(adapter);
        hashtags.setAdapter(wrapped);
        hashtags.f(
            new c.z.b.i_2(requireContext(), 1));
        h.b.a.h.a.V(hashtags, DEFAULT_INDEX);

        // Observers are bound to the view's lifecycle owner, so a recreated view registers fresh
        // ones without piling them onto those of an earlier view.
        viewModel.pagedList.f(getViewLifecycleOwner(),
            new HashtagPagedListObserver(adapter));

        TextView empty = view.findViewById(R.id.empty);
        View loading = view.findViewById(R.id.loading);

        viewModel.loadState.f(getViewLifecycleOwner(), new HashtagLoadStateObserver(this, empty, loading));

        mainViewModel.searchQuery.f(getViewLifecycleOwner(),
            new HashtagQueryObserver(this));
    }

    public static class HashtagViewHolder extends RecyclerView.a0 {

        public TextView nameView;
        public TextView clipsView;

        public HashtagViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.name);
            clipsView = view.findViewById(R.id.clips);
        }
    }

    public class HashtagAdapter extends c.x.h0 {
        public HashtagAdapter() {
            // Items are told apart by the id HashtagIdExtractor returns.
            super(new ClipPagingSource<>(
                HashtagIdExtractor.INSTANCE));
        }
        @Override
        public RecyclerView.a0 onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(requireContext())
                .inflate(R.layout.item_hashtag, parent, false);
            return new HashtagViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.a0 viewHolder, int position) {
            HashtagViewHolder holder = (HashtagViewHolder) viewHolder;
            Hashtag hashtag = (Hashtag) a_4.b(position);
            holder.nameView.setText(hashtag.name);
            // The formatted count fills the placeholder in count_clips.
            String clips = CountFormatter.format(hashtag.clips);
            holder.clipsView.setText(getString(R.string.count_clips, clips));
            // A new listener is set on every bind, so a recycled row opens the hashtag it now
            // shows, not the one bound before.
            holder.itemView.setOnClickListener(new HashtagClickListener(this, hashtag));
        }
    }

    /**
     * Holds hashtag paging for one query, fixed when the model is built.
     */
    public static class HashtagSearchViewModel extends c.s.c0 {

        public final HashtagDataSourceFactory dataSourceFactory;
        public final LiveData<LoadState> loadState;
        public final LiveData<c.x.b0<Hashtag>> pagedList;

        public HashtagSearchViewModel(String query) {
            // Both page values are 15, and the fourth is 15 * 3 = 45.
            c.x.b0.c_2 config = new c.x.b0.c_2(15, 15, true, 15 * 3, Integer.MAX_VALUE);
            dataSourceFactory = new HashtagDataSourceFactory(query);
            loadState = c.p.a.m(
                dataSourceFactory.sourceLiveData, HashtagStateExtractor.INSTANCE);
            // Paged list loading on the IO executor and notifying on the main thread
            l.a.p0 scope = l.a.p0.a;
            Executor ioExecutor = c.c.a.a.a.c_4;
            l.a.o0 fetchDispatcher = new l.a.o0(ioExecutor);
            c.x.e_2 pagingSourceFactory = new c.x.e_2(dataSourceFactory, fetchDispatcher);
            c.x.o0 suspendingFactory = new c.x.o0<>(fetchDispatcher, pagingSourceFactory);
            if (suspendingFactory == null) {
                throw new IllegalStateException(
                    "LivePagedList cannot be built without a PagingSourceFactory or DataSource.Factory");
            }
            Executor mainExecutor = c.c.a.a.a.b;
            l.a.o0 notifyDispatcher = new l.a.o0(mainExecutor);
            pagedList = new c.x.q_2<>(scope, null, config, suspendingFactory, notifyDispatcher, fetchDispatcher);
        }

        public static class HashtagSearchViewModelFactory implements c.s.d0.b_2 {

            public final String query;

            public HashtagSearchViewModelFactory(String query) {
                this.query = query;
            }

            /**
             * modelClass is not read, so this factory always builds a HashtagSearchViewModel for
             * the stored query.
             */
            @Override
            public <T extends c.s.c0> T create(Class<T> modelClass) {
                //noinspection unchecked
                return (T) new HashtagSearchViewModel(query);
            }
        }
    }
}
