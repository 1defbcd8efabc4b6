/*
 * Shows the locally stored drafts in a three-column paged grid, where each cell previews the
 * draft's video file and opens the draft when tapped. DraftGridViewModel owns a DraftSourceFactory
 * whose current DraftSource feeds both the paged draft list and, through DraftStateMapper, the
 * load state. The fragment observes these with DraftListObserver and DraftStateObserver. It
 * reloads by invalidating the current source on swipe-to-refresh, on an OK result for its activity
 * request, and on a ResetDraftsEvent while started. Invalidation makes the paging library ask the
 * factory for a fresh source, and both LiveData pipelines follow it.
 */
package app.ui.listeners2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.data.IdDiffCallback;
import app.feed.state.LoadState;
import app.events.ResetDraftsEvent;
import app.feed.paging.DraftSource;

import com.facebook.drawee.view.SimpleDraweeView;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.data.entities.Draft;

import java.io.File;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DraftGridFragment extends Fragment {
    public static final int NO_DRAFT = 0;
    /**
     * Assigned in onCreate, so onViewCreated and the listeners that read it must not run before
     * that.
     */
    public DraftGridViewModel viewModel;

    public DraftGridFragment() {
    }

    /**
     * An inner class, so it can call the fragment's requireContext. Items are diffed by draft id
     * through DraftIdMapper.
     */
    public class DraftAdapter extends PagedListAdapter<Draft, RecyclerView.ViewHolder> {
        public final DraftGridFragment fragment = DraftGridFragment.this;

        public DraftAdapter() {
            super(new IdDiffCallback<>(DraftIdMapper.INSTANCE));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the item view itself.
            View layout = LayoutInflater.from(requireContext()).inflate(R.layout.item_clip_draft, parent, false);
            return new DraftViewHolder(layout);
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            DraftViewHolder clipHolder = (DraftViewHolder) holder;
            Draft draft = getItem(position);
            // Drafts are local files, so the preview is loaded from a file URI built from
            // draft.video.
            clipHolder.preview.setImageURI(Uri.fromFile(new File(draft.video)));
            // A new listener on each bind captures this position's draft, so a recycled holder
            // opens the right draft.
            clipHolder.itemView.setOnClickListener(new DraftEditClickListener(this, draft));
        }

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_clip_grid, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View header = view.findViewById(R.id.header);
        // The shared grid layout has a header that this screen hides.
        header.setVisibility(View.GONE);

        RecyclerView clipsView = view.findViewById(R.id.clips);
        DraftAdapter adapter = new DraftAdapter();
        // The animation adapter only wraps the paged adapter; lists are still submitted to the
        // inner adapter.
        clipsView.setAdapter(new ScaleInAnimationAdapter(adapter));
        clipsView.setLayoutManager(new GridLayoutManager(requireContext(), 3));

        // Tied to the view lifecycle, so the observers stop when the view is destroyed even if the
        // fragment lives on.
        viewModel.drafts.observe(getViewLifecycleOwner(), new DraftListObserver(adapter));

        SwipeRefreshLayout swipe = view.findViewById(R.id.swipe);
        swipe.setOnRefreshListener(new DraftGridRefreshListener(this));

        View empty = view.findViewById(R.id.empty);
        View loading = view.findViewById(R.id.loading);
        // Load states drive the swipe indicator and the empty and loading views through
        // DraftStateObserver.
        viewModel.networkState.observe(getViewLifecycleOwner(), new DraftStateObserver(this, swipe, empty, loading));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so the factory and paged list survive configuration changes and
        // are reused when the view is recreated.
        viewModel = new ViewModelProvider(this).get(DraftGridViewModel.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only an OK result for this request code reloads; every result is still passed to super.
        if (requestCode == 60614 && resultCode == Activity.RESULT_OK) {
            // No source may have been created yet, so a null value is skipped.
            DataSource source = (DraftSource) viewModel.dataSourceFactory.sourceLiveData.getValue();
            if (source != null) source.invalidate();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Delivered on the main thread, and only while the fragment is registered between onStart and
     * onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResetDraftsEvent(ResetDraftsEvent event) {
        DataSource source = (DraftSource) viewModel.dataSourceFactory.sourceLiveData.getValue();
        if (source != null) source.invalidate();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events posted while the fragment is stopped are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // This balances the register in onStart; EventBus throws if the same subscriber is
        // registered twice.
        EventBus.getDefault().unregister(this);
    }

    public static class DraftGridViewModel extends ViewModel {
        public final DraftSource.DraftSourceFactory dataSourceFactory;
        public final LiveData<LoadState> networkState;
        public final LiveData<PagedList<Draft>> drafts;

        public DraftGridViewModel() {
            @SuppressWarnings("UnnecessaryLocalVariable")
            final int pageSize = 15, pageCount = 3;
            // Pages hold 15 drafts, and loading starts 15 items before an edge. The first load
            // hint is 15 × 3 = 45. Placeholders are on, and a maxSize of Integer.MAX_VALUE means
            // pages are never dropped.
            PagedList.Config config = new PagedList.Config.Builder().setPageSize(pageSize).setPrefetchDistance(pageSize).setEnablePlaceholders(true).setInitialLoadSizeHint(pageSize * pageCount).setMaxSize(Integer.MAX_VALUE).build();

            dataSourceFactory = new DraftSource.DraftSourceFactory();
            // switchMap follows whichever DraftSource the factory currently publishes, so after
            // each invalidation the state comes from the new source.
            networkState = Transformations.switchMap(dataSourceFactory.sourceLiveData, DraftStateMapper.INSTANCE);

            // The built LiveData emits a new PagedList each time the current source is
            // invalidated.
            drafts = new LivePagedListBuilder<>(dataSourceFactory, config).build();
        }

    }

    public static class DraftViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView preview;

        public DraftViewHolder(@NonNull View itemView) {
            super(itemView);
            // Looked up once here so that binding does not search the view tree each time.
            preview = itemView.findViewById(R.id.preview);
        }

    }

}
