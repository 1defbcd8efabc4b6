package app.ui.listeners2;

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
import androidx.lifecycle.ViewModelStore;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.IdDiffCallback;
import app.common.LoadState;
import app.feed.paging.StickerPageSource;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.shimmer.ShimmerFrameLayout;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.data.models.Sticker;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;

/**
 * Grid of stickers for one section, whose id comes from the "section" argument.
 */
public class StickerPickerFragment extends Fragment {
    public StickerViewModel viewModel;

    public static class StickerViewModel extends ViewModel {
        public final StickerPageSource.StickerPageSourceFactory dataSourceFactory;
        public final LiveData<LoadState> networkState;
        public final LiveData<PagedList<Sticker>> clips;

        public StickerViewModel(int sectionId) {
            @SuppressWarnings("UnnecessaryLocalVariable")
            final int pageSize = 15, pageCount = 3;
            // Same paging settings as the drafts grid: pages of 15, a prefetch distance of 15,
            // placeholders on, a first load of 15 × 3 = 45, and no size cap.
            PagedList.Config config = new PagedList.Config(pageSize, pageSize, true, pageSize * pageCount, Integer.MAX_VALUE);
            // An immutable one-element list that holds only this section.
            List sections = Collections.singletonList(sectionId);
            Executor executor = null;

            dataSourceFactory = new StickerPageSource.StickerPageSourceFactory(sections, null);
            networkState = c.p.a.m(dataSourceFactory.source, StickerStateMapper.INSTANCE);

            // Builds the paged list the same way LivePagedListBuilder.build() does
            Intrinsics.e(dataSourceFactory, "dataSourceFactory");
            Intrinsics.e(config, "config");
            l.a.p0 scope = l.a.p0.a;
            Executor ioExecutor = ArchTaskExecutor.c_4;
            Intrinsics.d(ioExecutor, "ArchTaskExecutor.getIOThreadExecutor()");
            l.a.d0 ioDispatcherExecutor = (l.a.d0) (!(ioExecutor instanceof l.a.d0) ? null : ioExecutor);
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
            clips = new c.x.q_2<>(scope, null, config, pagingSourceFactory, notifyDispatcher, fetchDispatcher);
        }

        public static class StickerViewModelFactory implements ViewModelProvider.Factory {
            public final int sectionId;

            public StickerViewModelFactory(int sectionId) {
                this.sectionId = sectionId;
            }

            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                // Every call builds a new model. Whether an existing one is reused is decided by
                // the store lookup in onCreate.
                return (T) new StickerViewModel(sectionId);
            }
        }

    }

    /**
     * Public no-argument constructor so the framework can recreate the fragment. The section
     * travels in the arguments.
     */
    public StickerPickerFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws when the fragment was created without arguments.
        Bundle arguments = requireArguments();
        // A missing "section" key yields 0.
        int sectionId = arguments.getInt("section");
        ViewModelProvider.Factory factory = new StickerViewModel.StickerViewModelFactory(sectionId);

        // Same lookup as ViewModelProvider.get(), done against this fragment's store
        ViewModelStore viewModelStore = getViewModelStore();
        String canonicalName = StickerViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        Class<StickerViewModel> modelClass = StickerViewModel.class;
        // This is the same key ViewModelProvider uses by default, so
        // ViewModelProvider(this).get(StickerViewModel.class) on this fragment finds this model.
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        ViewModel model = viewModelStore.a.get(key);
        // An existing model is kept as it is. A changed section argument has no effect while that
        // model stays in the store.
        if (modelClass.isInstance(model)) {
            if (factory instanceof ViewModelProvider.OnRequeryFactory) {
                ((ViewModelProvider.OnRequeryFactory) factory).onRequery(model);
            }
        } else {
            model = factory instanceof ViewModelProvider.KeyedFactory
                    ? ((ViewModelProvider.KeyedFactory) factory).create(key, StickerViewModel.class)
                    : factory.create(StickerViewModel.class);
            // Putting under the key replaces any entry there, and the replaced model is cleared so
            // it can release what it holds.
            ViewModel previous = viewModelStore.a.put(key, model);
            if (previous != null) {
                previous.onCleared();
            }
        }
        viewModel = (StickerViewModel) model;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sticker_picker, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        StickerAdapter adapter = new StickerAdapter();
        RecyclerView stickersView = view.findViewById(R.id.stickers);
        stickersView.setAdapter(adapter);
        stickersView.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        h.b.a.h.a.V(stickersView, 0);

        View empty = view.findViewById(R.id.empty);
        View loading = view.findViewById(R.id.loading);

        // Observers bound to the view lifecycle stop with the view and are not doubled when it is
        // recreated.
        viewModel.clips.observe(getViewLifecycleOwner(), new StickerListObserver(adapter));
        viewModel.networkState.observe(getViewLifecycleOwner(), new StickerStateObserver(this, empty, loading));
    }

    public static final int NO_SECTION = 0;

    public class StickerAdapter extends PagedListAdapter<Sticker, RecyclerView.ViewHolder> {
        public StickerAdapter() {
            // Stickers are diffed by the key StickerIdMapper extracts.
            super(new IdDiffCallback<>(StickerIdMapper.INSTANCE));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View layout = LayoutInflater.from(requireContext()).inflate(R.layout.item_sticker, parent, false);
            return new StickerViewHolder(layout);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            StickerViewHolder holder = (StickerViewHolder) viewHolder;
            Sticker sticker = a_4.b(position);

            e.k.l0.b.a.d_2 builder = e.k.l0.b.a.b_2.a.get();
            // A new StickerControllerListener on each bind ties the shimmer to this holder rather
            // than to an earlier row that used it.
            builder.j = new StickerControllerListener(this, holder);
            builder.k = holder.image.getController();

            String image = sticker.image;

            // Only a non-null, non-empty image reaches Uri.parse. Otherwise the request stays
            // null.
            if (image != null && !image.isEmpty()) {
                builder = builder.e(Uri.parse(image));
            } else {
                e.k.o0.q.a request = null;
                if (image != null && image.length() != 0) {
                    Uri uri = Uri.parse(image);
                    if (uri != null) {
                        request = e.k.o0.q.b_2.b(uri).a();
                    }
                }
                builder.h = request;
            }

            e.k.l0.d.b_2 controller = builder.a();

            holder.image.setController(controller);
            // Rebound on every bind so a recycled holder reports the sticker it now shows.
            holder.itemView.setOnClickListener(new StickerClickListener(this, sticker));
        }

    }

    /**
     * StickerControllerListener shows and hides the shimmer around image.
     */
    public static final class StickerViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView image;
        public ShimmerFrameLayout shimmer;

        public StickerViewHolder(@NonNull View view) {
            super(view);
            image = view.findViewById(R.id.image);
            shimmer = view.findViewById(R.id.shimmer);
        }
    }

}
