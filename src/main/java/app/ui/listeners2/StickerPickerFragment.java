/*
 * Shows a paged grid of stickers for the one section given in the "section" argument. onCreate
 * gets a StickerViewModel through a factory keyed by that section id. The view model feeds a
 * StickerPageSourceFactory to a LivePagedListBuilder and derives a load-state stream from
 * whichever source is current. onViewCreated wires a three-column RecyclerView to a
 * StickerAdapter, then observes the paged list and the load state for the life of the view. Each
 * bound row loads its image through Fresco, with a listener driving the row's shimmer and a click
 * listener that selects the sticker.
 */
package app.ui.listeners2;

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
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.IdDiffCallback;
import app.feed.paging.StickerPageSource;
import app.feed.state.LoadState;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.shimmer.ShimmerFrameLayout;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.data.models.Sticker;

import java.util.Collections;
import java.util.List;


import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class StickerPickerFragment extends Fragment {
    public StickerViewModel viewModel;

    public static class StickerViewModel extends ViewModel {
        public final StickerPageSource.StickerPageSourceFactory dataSourceFactory;
        public final LiveData<LoadState> loadState;
        public final LiveData<PagedList<Sticker>> stickers;

        public StickerViewModel(int sectionId) {
            @SuppressWarnings("UnnecessaryLocalVariable")
            final int pageSize = 15, pageCount = 3;
            // With pageSize 15 and pageCount 3, the first load asks for 45 items and later pages
            // come 15 at a time. The next page is fetched once the user is within 15 items of the
            // loaded end. Placeholders are enabled, and maxSize Integer.MAX_VALUE means loaded
            // pages are never dropped.
            PagedList.Config config = new PagedList.Config.Builder().setPageSize(pageSize).setPrefetchDistance(pageSize).setEnablePlaceholders(true).setInitialLoadSizeHint(pageSize * pageCount).setMaxSize(Integer.MAX_VALUE).build();
            // The source factory accepts a list of section ids; this view model always passes
            // exactly one.
            List sections = Collections.singletonList(sectionId);

            dataSourceFactory = new StickerPageSource.StickerPageSourceFactory(sections, null);
            // switchMap follows whichever source sourceLiveData currently holds, so after an
            // invalidation the load state comes from the new source and not the old one.
            loadState = Transformations.switchMap(dataSourceFactory.sourceLiveData, StickerStateMapper.INSTANCE);

            // The builder asks the factory for a new source each time the current one is
            // invalidated and publishes a new PagedList for it.
            stickers = new LivePagedListBuilder<>(dataSourceFactory, config).build();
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
                // modelClass is ignored and a StickerViewModel is always returned, so this factory
                // only suits requests for that class.
                return (T) new StickerViewModel(sectionId);
            }
        }

    }

    public StickerPickerFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws when the fragment has no arguments, and a missing "section" key
        // reads as 0.
        Bundle arguments = requireArguments();
        int sectionId = arguments.getInt("section");
        ViewModelProvider.Factory factory = new StickerViewModel.StickerViewModelFactory(sectionId);

        // Scoped to this fragment, the provider returns the existing view model after a
        // configuration change, so the factory builds one only when none exists in that scope.
        viewModel = new ViewModelProvider(this, factory).get(StickerViewModel.class);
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
        // Three stickers per row.
        stickersView.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        OverScrollDecoratorHelper.setUpOverScroll(stickersView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);

        View empty = view.findViewById(R.id.empty);
        View loading = view.findViewById(R.id.loading);

        // Observing with the view's lifecycle owner stops both observers when the view is
        // destroyed; they are added again when a new view is created.
        viewModel.stickers.observe(getViewLifecycleOwner(), new StickerListObserver(adapter));
        viewModel.loadState.observe(getViewLifecycleOwner(), new StickerStateObserver(this, empty, loading));
    }

    public static final int NO_SECTION = 0;

    public class StickerAdapter extends PagedListAdapter<Sticker, RecyclerView.ViewHolder> {
        public final StickerPickerFragment fragment = StickerPickerFragment.this;

        public StickerAdapter() {
            // Rows are matched across list updates by sticker id, taken through StickerIdMapper.
            super(new IdDiffCallback<>(StickerIdMapper.INSTANCE));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            View layout = LayoutInflater.from(requireContext()).inflate(R.layout.item_sticker, parent, false);
            return new StickerViewHolder(layout);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            StickerViewHolder holder = (StickerViewHolder) viewHolder;
            Sticker sticker = getItem(position);

            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
            // A new listener on each bind shows this holder's shimmer when the request is
            // submitted and hides it once the final image is set.
            builder.setControllerListener(new StickerControllerListener(this, holder));
            // Handing over the row's previous controller lets Fresco reuse it when a recycled row
            // is bound again.
            builder.setOldController(holder.image.getController());

            String image = sticker.image;

            builder.setUri(image);

            AbstractDraweeController controller = builder.build();

            holder.image.setController(controller);
            // The click listener is replaced on every bind, so a recycled row selects the sticker
            // now at its position.
            holder.itemView.setOnClickListener(new StickerSelectClickListener(this, sticker));
        }

    }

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
