/*
 * Shows a paged list of hashtags for the search query held in the activity-wide MainViewModel.
 * onCreate builds HashtagSearchViewModel from the query current at that moment. onViewCreated
 * connects the RecyclerView to HashtagAdapter and adds three observers: one for new paged lists,
 * one for load state with the empty and loading views, and one for later query changes. The view
 * model turns a HashtagSource factory into paged lists plus a load state. onCreate must run before
 * onViewCreated, because the latter reads both view models.
 */
package app.ui.listeners2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import app.data.IdDiffCallback;
import app.feed.paging.HashtagSource;
import app.feed.state.LoadState;
import app.util.CountFormatter;
import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.data.models.Hashtag;

import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class HashtagSearchFragment extends Fragment {

    public MainActivity.MainViewModel mainViewModel;
    public HashtagSearchViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to the activity, so this fragment reads the same search query as the activity's
        // other users of MainViewModel.
        mainViewModel = new ViewModelProvider(requireActivity()).get(MainActivity.MainViewModel.class);
        // Only the query at creation time is captured. The provider reuses an existing view model
        // for this fragment across configuration changes, so the factory is consulted only on
        // first creation.
        ViewModelProvider.Factory factory = new HashtagSearchViewModel.HashtagSearchViewModelFactory(
            mainViewModel.searchQuery.getValue());
        viewModel = new ViewModelProvider(this, factory).get(HashtagSearchViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_hashtags, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        HashtagAdapter adapter = new HashtagAdapter();

        RecyclerView hashtags = view.findViewById(R.id.hashtags);
        // The RecyclerView holds the animation wrapper. The inner adapter is kept separately
        // because it is the one handed to the paged-list observer.
        SlideInBottomAnimationAdapter wrapped = new SlideInBottomAnimationAdapter(adapter);
        hashtags.setAdapter(wrapped);
        hashtags.addItemDecoration(
            new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));
        OverScrollDecoratorHelper.setUpOverScroll(hashtags, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);

        // Observing with the view's lifecycle removes these observers when the view is destroyed,
        // so a recreated view does not stack duplicates on the retained view model.
        viewModel.pagedList.observe(getViewLifecycleOwner(),
            new PagedListSubmitObserver(adapter));

        TextView empty = view.findViewById(R.id.empty);
        View loading = view.findViewById(R.id.loading);

        viewModel.loadState.observe(getViewLifecycleOwner(), new HashtagSearchStateObserver(this, empty, loading));

        mainViewModel.searchQuery.observe(getViewLifecycleOwner(),
            new HashtagSearchQueryObserver(this));
    }

    public static class HashtagViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView clipsView;

        public HashtagViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.name);
            clipsView = view.findViewById(R.id.clips);
        }
    }

    public class HashtagAdapter extends PagedListAdapter {
        /**
         * Exposes the owning fragment to code that receives the adapter, such as the click
         * listener built in onBindViewHolder.
         */
        public final HashtagSearchFragment fragment = HashtagSearchFragment.this;

        public HashtagAdapter() {
            // Items are told apart by the id HashtagIdMapper returns.
            super(new IdDiffCallback<>(
                HashtagIdMapper.instance));
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
            // only for its layout params.
            View view = LayoutInflater.from(requireContext())
                .inflate(R.layout.item_hashtag, parent, false);
            return new HashtagViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            HashtagViewHolder holder = (HashtagViewHolder) viewHolder;
            Hashtag hashtag = (Hashtag) getItem(position);
            holder.nameView.setText(hashtag.name);
            String clips = CountFormatter.format(hashtag.clips);
            holder.clipsView.setText(getString(R.string.count_clips, clips));
            // A fresh listener is set on each bind, so a recycled row always acts on the hashtag
            // it currently shows.
            holder.itemView.setOnClickListener(new HashtagClickListener(this, hashtag));
        }
    }

    public static class HashtagSearchViewModel extends ViewModel {

        public final HashtagSource.HashtagSourceFactory dataSourceFactory;
        public final LiveData<LoadState> loadState;
        public final LiveData<PagedList<Hashtag>> pagedList;

        public HashtagSearchViewModel(String query) {
            // Pages hold 15 items and the first load asks for 45, three pages. More loading is
            // triggered within 15 items of the loaded edge. Placeholders reserve rows for unloaded
            // items, and a max size of Integer.MAX_VALUE means loaded pages are never dropped.
            PagedList.Config config = new PagedList.Config.Builder().setPageSize(15).setPrefetchDistance(15).setEnablePlaceholders(true).setInitialLoadSizeHint(15 * 3).setMaxSize(Integer.MAX_VALUE).build();
            dataSourceFactory = new HashtagSource.HashtagSourceFactory(query);
            // switchMap re-subscribes each time the factory publishes a new source, so loadState
            // follows the source currently feeding the list.
            loadState = Transformations.switchMap(
                dataSourceFactory.sourceLiveData, HashtagStateMapper.INSTANCE);
            // Paged list loading on the IO executor and notifying on the main thread
            pagedList = new LivePagedListBuilder<>(dataSourceFactory, config).build();
        }

        public static class HashtagSearchViewModelFactory implements ViewModelProvider.Factory {

            public final String query;

            public HashtagSearchViewModelFactory(String query) {
                this.query = query;
            }

            /**
             * Ignores modelClass and always builds a HashtagSearchViewModel, so it serves only
             * requests for that class.
             */
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                //noinspection unchecked
                return (T) new HashtagSearchViewModel(query);
            }
        }
    }
}
