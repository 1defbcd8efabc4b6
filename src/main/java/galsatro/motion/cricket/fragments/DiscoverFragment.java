/*
 * Builds the discover screen: a header with news and search buttons, an optional banner, a
 * vertical list of clip sections that each hold their own horizontal paged list of clips, and a
 * challenges pager that can advance on a timer. DiscoverViewModel owns the paged section list and
 * the challenge list with its load state, so this data outlives view recreation. onCreate creates
 * the ViewModel, onViewCreated attaches view-lifecycle observers to it, and onResume starts the
 * challenges request when none is loaded or loading. The auto-scroll task runs on the fragment's
 * Handler, is started only once challenges are loaded, and is removed in onPause.
 */
package galsatro.motion.cricket.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;

import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.data.models.Advertisement;
import galsatro.motion.cricket.data.models.Challenge;
import galsatro.motion.cricket.data.models.Clip;
import galsatro.motion.cricket.data.models.ClipSection;

import app.ads.AdViewFactory;
import app.data.IdDiffCallback;
import app.feed.state.LoadState;
import app.api.ApiService;
import app.feed.paging.ClipItemDataSource.ClipItemSourceFactory;
import app.feed.paging.ClipSectionSource.ClipSectionSourceFactory;
import app.ui.listeners2.ChallengeFragment;
import app.ui.listeners2.ChallengeStateLogger;
import app.ui.listeners2.DiscoverClipIdMapper;
import app.shared.core.ui.ClipListObserver;
import app.ui.listeners2.ClipOpenListener;
import app.ui.listeners2.ClipSectionClickListener;
import app.ui.listeners2.ClipSectionIdMapper;
import app.ui.listeners2.DiscoverChallengesCallback;
import app.shared.core.ui.DiscoverChallengesObserver;
import app.ui.listeners2.DiscoverClipStateMapper;
import app.ui.listeners2.DiscoverSectionListObserver;
import app.ui.listeners2.DiscoverLoadingObserver;
import app.ui.listeners2.DiscoverRefreshListener;
import app.ui.listeners2.DiscoverSearchClickListener;
import app.ui.listeners2.ClipSectionStateMapper;
import app.ui.listeners2.LoadingStateObserver;
import app.ui.listeners2.NewsButtonClickListener;
import app.ui.listeners2.SectionClickListener;
import app.util.AppUtils;
import app.util.CountFormatter;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class DiscoverFragment extends Fragment {
    /**
     * The no-argument Handler uses the looper of the thread that constructs the fragment, so
     * autoScrollTask and each of its reposts run on that thread.
     */
    public final Handler handler = new Handler();
    /**
     * Moves the pager forward one page and wraps back to the first page after the last one. It
     * then reposts itself after the configured interval, so once posted it repeats until removed.
     * Example: with 4 challenges and page 3 showing, (3 + 1) % 4 = 0, so the pager returns to the
     * first page.
     */
    public final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            RecyclerView.Adapter adapter = pager.getAdapter();
            int itemsCount = adapter.getItemCount();
            int currentIndex = pager.getCurrentItem();
            int nextIndex = (currentIndex + 1) % itemsCount;
            pager.setCurrentItem(nextIndex);
            int autoScrollInterval = getResources().getInteger(R.integer.challenges_auto_scroll_interval);
            handler.postDelayed(this, autoScrollInterval);
        }
    };

    public static final int initialPosition = 0;

    /**
     * Created in onCreate, so it already exists when onViewCreated and onResume read it.
     */
    public DiscoverViewModel viewModel;

    /**
     * autoScrollTask reads this pager's adapter and current item, so it must be set and have an
     * adapter before the task first runs.
     */
    public ViewPager2 pager;
    /**
     * Stays null when onCreate finds no discover banner advertisement.
     */
    public AdViewFactory bannerAd;

    /**
     * Opens the clip grid for a single section. The id is wrapped in a one-element integer list
     * under the "sections" key, the same extras shape SectionAdapter passes to
     * ClipItemSourceFactory. The host activity is cast to MainActivity, so the fragment must be
     * hosted by one.
     */
    public static void openSectionPage(DiscoverFragment fragment,
                                String category,
                                int id) {
        ArrayList<Integer> sections = new ArrayList<>();
        sections.add(id);
        Bundle extras = new Bundle();
        extras.putIntegerArrayList("sections", sections);

        MainActivity activity = (MainActivity) fragment.requireActivity();
        activity.openClipGrid(category, extras);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The state is read before LOADING is posted, so a request started here never triggers the
        // auto-scroll check below. The initial IDLE value passes this check, which makes the first
        // resume fetch the challenges. A resume while a request is still in flight does not start
        // a second request.
        LoadState status = viewModel.challengesState.getValue();
        if (status != LoadState.LOADED && status != LoadState.LOADING) {
            viewModel.challengesState.postValue(LoadState.LOADING);
            ApiService service = MainApplication.container.get(ApiService.class);
            // DiscoverChallengesCallback is given this fragment to handle the response.
            service.getChallenges().enqueue(new DiscoverChallengesCallback(this));
        }

        // Auto-scroll restarts on resume only when challenges were already loaded before this
        // call.
        if (status == LoadState.LOADED) {
            startAutoScroll();
        }
    }

    /**
     * Starts the challenges' auto-scroll when it is enabled, as the only chain of the task.
     */
    public void startAutoScroll() {
        // When the resource flag is off, nothing is posted, and any run that is already pending
        // stays queued.
        if (getResources().getBoolean(R.bool.challenges_auto_scroll)) {
            handler.removeCallbacks(autoScrollTask);
            handler.postDelayed(autoScrollTask, getResources().getInteger(R.integer.challenges_auto_scroll_interval));
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The header's back slot is reused as the news button. When news is disabled it is set to
        // INVISIBLE rather than GONE, so it keeps its space and the title does not shift.
        ImageView newsButton = view.findViewById(R.id.header_back);
        newsButton.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_baseline_travel_explore_24));
        newsButton.setOnClickListener(new NewsButtonClickListener(this));

        if (!getResources().getBoolean(R.bool.news_enabled)) {
            newsButton.setVisibility(View.INVISIBLE);
        }

        TextView titleView = view.findViewById(R.id.header_title);
        titleView.setText(R.string.discover_label);

        // The header's more slot is reused as the search button.
        ImageButton searchButton = view.findViewById(R.id.header_more);
        searchButton.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_baseline_search_24));
        searchButton.setOnClickListener(new DiscoverSearchClickListener(this));

        RecyclerView sectionsView = view.findViewById(R.id.sections);
        SwipeRefreshLayout swipeView = view.findViewById(R.id.swipe);
        View loadingView = view.findViewById(R.id.loading);

        // The animation adapter wraps sectionAdapter for display, while the section list observer
        // gets the inner sectionAdapter directly, because that adapter is the one that accepts the
        // paged list.
        SectionAdapter sectionAdapter = new SectionAdapter();
        SlideInBottomAnimationAdapter adapter = new SlideInBottomAnimationAdapter(sectionAdapter);

        sectionsView.setAdapter(adapter);
        swipeView.setOnRefreshListener(new DiscoverRefreshListener(this));

        // These observers are tied to the view lifecycle, so they are dropped when the view is
        // destroyed, while the ViewModel data stays for the next view.
        viewModel.sections.observe(getViewLifecycleOwner(), new DiscoverSectionListObserver(sectionAdapter));
        viewModel.sectionsState.observe(getViewLifecycleOwner(), new DiscoverLoadingObserver(swipeView, loadingView));
        viewModel.challenges.observe(getViewLifecycleOwner(), new DiscoverChallengesObserver(this));
        viewModel.challengesState.observe(getViewLifecycleOwner(), ChallengeStateLogger.instance);

        // bannerAd is null when onCreate found no discover banner. The container is emptied
        // first so it never holds two banners.
        if (bannerAd != null) {
            View banner = bannerAd.createView(requireContext());
            if (banner != null) {
                LinearLayout bannerContainer = view.findViewById(R.id.banner);
                bannerContainer.removeAllViews();
                bannerContainer.addView(banner);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The factory is kept on the fragment so that each new view built in onViewCreated gets
        // its own banner view.
        Advertisement advertisement = AppUtils.findAdvertisement("discover", "banner");
        if (advertisement != null) {
            bannerAd = new AdViewFactory(advertisement);
        }

        // Scoped to this fragment, so the same instance, together with its loaded sections and
        // challenges, is returned after the view is recreated.
        viewModel = new ViewModelProvider(this).get(DiscoverViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_discover, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops auto-scroll while the fragment is paused. onResume starts it again if challenges
        // are loaded.
        handler.removeCallbacks(autoScrollTask);
    }

    /**
     * Holds the challenge list with its load state, and the paged section list with a state
     * derived from the current section data source.
     */
    public static class DiscoverViewModel extends ViewModel {
        /**
         * Starts at IDLE so the first onResume fetches the challenges.
         */
        public final MutableLiveData<LoadState> challengesState = new MutableLiveData<>(LoadState.IDLE);

        public final MutableLiveData<List<Challenge>> challenges = new MutableLiveData<>();

        public final ClipSectionSourceFactory dataSourceFactory;

        public final LiveData<LoadState> sectionsState;

        public final LiveData<PagedList<ClipSection>> sections;

        public DiscoverViewModel() {
            // Pages hold 15 sections, the first load asks for 45 (15 * 3), and prefetching begins
            // 15 items before the end. Placeholders let the list take its full size before items
            // arrive, and the maximum size is unbounded.
            PagedList.Config config = new PagedList.Config.Builder().setPageSize(15).setPrefetchDistance(15).setEnablePlaceholders(true).setInitialLoadSizeHint(15 * 3).setMaxSize(Integer.MAX_VALUE).build();
            dataSourceFactory = new ClipSectionSourceFactory();

            // switchMap follows the latest source emitted by the factory, so sectionsState tracks
            // each newly created data source rather than only the first one.
            sectionsState = Transformations.switchMap(dataSourceFactory.sourceLiveData, ClipSectionStateMapper.instance);

            // Pages are loaded on the IO executor and delivered on the main thread.
            sections = new LivePagedListBuilder<>(dataSourceFactory, config).build();
        }
    }

    /**
     * An inner class, so it can use the fragment's context, strings and view lifecycle owner. Rows
     * are diffed by id through ClipSectionIdMapper.
     */
    public class SectionAdapter extends PagedListAdapter<ClipSection, RecyclerView.ViewHolder> {
        public final DiscoverFragment fragment = DiscoverFragment.this;

        public SectionAdapter() {
            super(new IdDiffCallback<>(ClipSectionIdMapper.INSTANCE));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(requireContext())
                    .inflate(R.layout.item_discover_section, parent, false);

            return new SectionViewHolder(root);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            SectionViewHolder sectionHolder = (SectionViewHolder) holder;

            ClipSection section = getItem(position);

            sectionHolder.seeAllView.setOnClickListener(new SectionClickListener(this, section));
            // The see-all label shows the section's clip count as formatted by CountFormatter.
            sectionHolder.seeAllView.setText(getString(R.string.see_all_label,
                    CountFormatter.format(section.clipsCount)));

            sectionHolder.titleView.setOnClickListener(new ClipSectionClickListener(this, section));
            sectionHolder.titleView.setText(section.name);

            int id = section.id;
            // A new ClipAdapter and clip data source are built on every bind, so a recycled row
            // never keeps the clips of the section it showed before.
            ClipAdapter adapter = new ClipAdapter();

            sectionHolder.clipsView.setAdapter(new ScaleInAnimationAdapter(adapter));

            // Uses the same paging shape as the section list: 15 clips per page and 45 on the
            // first load.
            PagedList.Config config = new PagedList.Config.Builder().setPageSize(15).setPrefetchDistance(15).setEnablePlaceholders(true).setInitialLoadSizeHint(15 * 3).setMaxSize(Integer.MAX_VALUE).build();
            ArrayList<Integer> sections = new ArrayList<>();
            sections.add(id);

            Bundle extras = new Bundle();
            extras.putIntegerArrayList("sections", sections);

            // Limits this row's clip source to the one section id, passed through the "sections"
            // extra.
            ClipItemSourceFactory dataSourceFactory = new ClipItemSourceFactory(extras);
            // A recycled holder drops the observers of the section it showed before.
            if (sectionHolder.loadState != null) sectionHolder.loadState.removeObservers(getViewLifecycleOwner());
            if (sectionHolder.clipsData != null) sectionHolder.clipsData.removeObservers(getViewLifecycleOwner());
            // switchMap follows the current clip source, so the row's LoadingStateObserver sees
            // the state of the source in use.
            sectionHolder.loadState = Transformations.switchMap(dataSourceFactory.sourceLiveData, DiscoverClipStateMapper.INSTANCE);
            sectionHolder.loadState.observe(getViewLifecycleOwner(), new LoadingStateObserver(sectionHolder));

            // The holder keeps these LiveData references so the next bind can remove their
            // observers.
            sectionHolder.clipsData = new LivePagedListBuilder<>(dataSourceFactory, config).build();
            sectionHolder.clipsData.observe(getViewLifecycleOwner(), new ClipListObserver(adapter));
        }
    }

    /**
     * Binds the like count and image of each clip. Items are diffed by id through
     * DiscoverClipIdMapper.
     */
    public class ClipAdapter extends PagedListAdapter<Clip, RecyclerView.ViewHolder> {
        public final DiscoverFragment fragment = DiscoverFragment.this;

        public ClipAdapter() {
            super(new IdDiffCallback<>(DiscoverClipIdMapper.instance));
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ClipViewHolder clipHolder = (ClipViewHolder) holder;

            Clip clip = getItem(position);
            clipHolder.likesView.setText(CountFormatter.format(clip.likesCount));

            // With previews on, Glide loads clip.preview as an animated GIF, center-cropped, and
            // shows the broken-image drawable on error. With previews off, the screenshot URI is
            // set on the view directly.
            boolean previewsEnabled = getResources().getBoolean(R.bool.discover_previews_enabled);
            if (previewsEnabled) {
                // The static screenshot is shown as a thumbnail while the preview loads.
                Glide.with(requireContext())
                        .asGif()
                        .load(clip.preview)
                        .thumbnail((RequestBuilder) Glide.with(requireContext())
                                .load(clip.screenshot)
                                .centerCrop())
                        .apply(new RequestOptions()
                                .error(R.drawable.ic_broken_image_black_24dp)
                                .centerCrop())
                        .into(clipHolder.previewView);
            } else {
                clipHolder.previewView.setImageURI(clip.screenshot);
            }

            // ClipOpenListener is given this adapter and the bound clip.
            clipHolder.itemView.setOnClickListener(new ClipOpenListener(this, clip));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(requireContext())
                    .inflate(R.layout.item_clip_discover, parent, false);
            return new ClipViewHolder(root);
        }
    }

    /**
     * Caches the preview image and like-count views of one clip item.
     */
    public static class ClipViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView previewView;
        public TextView likesView;

        public ClipViewHolder(@NonNull View itemView) {
            super(itemView);
            previewView = itemView.findViewById(R.id.preview);
            likesView = itemView.findViewById(R.id.likes);
        }
    }

    /**
     * Not static, because the constructor needs the fragment's requireContext(). Each row's clip
     * list gets a horizontal layout manager with horizontal overscroll.
     */
    public class SectionViewHolder extends RecyclerView.ViewHolder {
        public static final int initialPosition = 0;

        public ProgressBar loadingView;
        public TextView titleView;
        public TextView seeAllView;
        public RecyclerView clipsView;

        /**
         * Both are null until the first bind. onBindViewHolder replaces them each time and first
         * removes their observers.
         */
        public LiveData<PagedList<Clip>> clipsData;
        public LiveData<LoadState> loadState;

        public SectionViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            seeAllView = itemView.findViewById(R.id.all);
            clipsView = itemView.findViewById(R.id.clips);
            loadingView = itemView.findViewById(R.id.loading);

            Context context = requireContext();
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
            clipsView.setLayoutManager(layoutManager);
            OverScrollDecoratorHelper.setUpOverScroll(clipsView, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
        }
    }

    /**
     * Creates one ChallengeFragment per challenge and passes that challenge as the "challenge"
     * parcelable argument. The page count equals the list size.
     */
    public static class ChallengePagerAdapter extends FragmentStateAdapter {
        public final List<Challenge> challenges;

        public ChallengePagerAdapter(@NonNull Fragment fragment, List<Challenge> challenges) {
            super(fragment);
            this.challenges = challenges;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            Challenge challenge = challenges.get(position);
            Bundle arguments = new Bundle();
            arguments.putParcelable("challenge", challenge);
            Fragment fragment = new ChallengeFragment();
            fragment.setArguments(arguments);
            return fragment;
        }

        @Override
        public int getItemCount() {
            return challenges.size();
        }
    }
}
