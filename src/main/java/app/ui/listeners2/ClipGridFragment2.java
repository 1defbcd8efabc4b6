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
import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.common.IdDiffCallback;
import app.common.LoadState;
import app.events.ResetDraftsEvent;
import app.feed.paging.DraftSource;

import com.facebook.drawee.view.SimpleDraweeView;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.data.entities.Draft;

import java.io.File;
import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Grid of saved drafts, three per row, reloaded after a matching activity result or a
 * ResetDraftsEvent.
 */
public class ClipGridFragment2 extends Fragment {
    public static final int NO_DRAFT = 0;
    public ClipGridViewModel viewModel;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public ClipGridFragment2() {
    }

    public class DraftAdapter extends PagedListAdapter<Draft, RecyclerView.ViewHolder> {

        public DraftAdapter() {
            // Drafts are diffed by the key DraftIdMapper extracts.
            super(new IdDiffCallback<>(DraftIdMapper.INSTANCE));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The row is not attached to the parent here, because RecyclerView adds it itself.
            View layout = LayoutInflater.from(requireContext()).inflate(R.layout.item_clip_draft, parent, false);
            return new ClipViewHolder(layout);
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ClipViewHolder clipHolder = (ClipViewHolder) holder;
            Draft draft = a_4.b(position);
            // Drafts are local files, so the preview is loaded from a file URI built from
            // draft.path.
            clipHolder.preview.setImageURI(Uri.fromFile(new File(draft.path)));
            // This is set on every bind because holders are recycled, and the listener must refer
            // to the draft now shown.
            clipHolder.itemView.setOnClickListener(new DraftClickListener(this, draft));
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
        header.setVisibility(View.GONE);

        RecyclerView clipsView = view.findViewById(R.id.clips);
        DraftAdapter adapter = new DraftAdapter();
        clipsView.setAdapter(new j.b.a.a.b_2(adapter));
        clipsView.setLayoutManager(new GridLayoutManager(requireContext(), 3));

        // viewModel is set in onCreate, which always runs before onViewCreated. Observers use the
        // view lifecycle owner, so they stop when the view is destroyed and are not doubled when
        // it is recreated.
        viewModel.clips.observe(getViewLifecycleOwner(), new DraftListObserver(adapter));

        SwipeRefreshLayout swipe = view.findViewById(R.id.swipe);
        swipe.setOnRefreshListener(new DraftRefreshListener(this));

        View empty = view.findViewById(R.id.empty);
        View loading = view.findViewById(R.id.loading);
        viewModel.networkState.observe(getViewLifecycleOwner(), new DraftStateObserver(this, swipe, empty, loading));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model is scoped to this fragment, so it and its paged list outlive configuration
        // changes.
        viewModel = new ViewModelProvider(this).get(ClipGridViewModel.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only this request code with RESULT_OK reloads. Every other result passes to super
        // untouched.
        if (requestCode == 60614 && resultCode == Activity.RESULT_OK) {
            c.x.d_2 source = (DraftSource) viewModel.dataSourceFactory.source.d();
            // Nothing is reloaded when the factory holds no source.
            if (source != null) source.b();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Delivered on the main thread, where it runs the same reload as onActivityResult.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResetDraftsEvent(ResetDraftsEvent event) {
        c.x.d_2 source = (DraftSource) viewModel.dataSourceFactory.source.d();
        if (source != null) source.b();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the call in onStop. Keep the two symmetric across start and stop cycles.
        EventBus.b().l(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.b().n(this);
    }

    public static class ClipGridViewModel extends ViewModel {
        public final DraftSource.DraftSourceFactory dataSourceFactory;
        public final LiveData<LoadState> networkState;
        public final LiveData<PagedList<Draft>> clips;

        public ClipGridViewModel() {
            @SuppressWarnings("UnnecessaryLocalVariable")
            final int pageSize = 15, pageCount = 3;
            // Pages hold 15 items with a prefetch distance of 15 and placeholders on. The first
            // load is 15 × 3 = 45 items, which is 15 rows of the three-column grid. maxSize is
            // Integer.MAX_VALUE, so loaded pages are never dropped.
            PagedList.Config config = new PagedList.Config(pageSize, pageSize, true, pageSize * pageCount, Integer.MAX_VALUE);

            dataSourceFactory = new DraftSource.DraftSourceFactory();
            networkState = c.p.a.m(dataSourceFactory.source, DraftStateMapper.INSTANCE);

            // Builds the paged list the same way LivePagedListBuilder.build() does
            Intrinsics.e(dataSourceFactory, "dataSourceFactory");
            Intrinsics.e(config, "config");
            l.a.p0 scope = l.a.p0.a;
            Executor ioExecutor = ArchTaskExecutor.c_4;
            Intrinsics.d(ioExecutor, "ArchTaskExecutor.getIOThreadExecutor()");
            boolean isDispatcherExecutor = ioExecutor instanceof l.a.d0;
            Executor executor = null;
            l.a.d0 ioDispatcherExecutor = (l.a.d0) (!isDispatcherExecutor ? null : ioExecutor);
            l.a.o0 fetchDispatcher = new l.a.o0(ioExecutor);
            Intrinsics.e(fetchDispatcher, "fetchDispatcher");
            c.x.e_2 sourceFactoryFunction = new c.x.e_2(dataSourceFactory, fetchDispatcher);
            c.x.o0 pagingSourceFactory = new c.x.o0<>(fetchDispatcher, sourceFactoryFunction);
            if (pagingSourceFactory == null) {
                throw new IllegalStateException("LivePagedList cannot be built without a PagingSourceFactory or DataSource.Factory");
            }
            Executor mainExecutor = ArchTaskExecutor.b;
            Intrinsics.d(mainExecutor, "ArchTaskExecutor.getMainThreadExecutor()");
            l.a.d0 mainDispatcherExecutor = (l.a.d0) (mainExecutor instanceof l.a.d0 ? mainExecutor : executor);
            l.a.o0 notifyDispatcher = new l.a.o0(mainExecutor);
            // Fetching uses the IO executor and notification uses the main-thread executor,
            // matching LivePagedListBuilder's defaults.
            clips = new c.x.q_2<>(scope, null, config, pagingSourceFactory, notifyDispatcher, fetchDispatcher);
        }

    }

    public static class ClipViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView preview;

        public ClipViewHolder(@NonNull View itemView) {
            super(itemView);
            preview = itemView.findViewById(R.id.preview);
        }

    }

}
