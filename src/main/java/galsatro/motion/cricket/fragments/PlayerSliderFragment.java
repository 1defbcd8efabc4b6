/*
 * Runs in one of two modes, chosen in onCreate by whether the arguments hold "params". Without
 * them it only hosts two tab pages, each a nested PlayerSliderFragment whose params carry
 * "following" for the first tab and nothing for the second. With them, SliderState pages clips
 * from ClipItemDataSource, and PlayerSliderObserver receives those pages along with SliderAdapter.
 * The adapter makes each clip a MusicNotesFragment page and inserts ad pages, kept as its own
 * sorted slots between clip indices. Page changes go to PlayerSliderIntervalListener with
 * showAdPage, and FeedPageEvents from clip or ad pages move the pager forward while the feed is
 * resumed.
 */
package galsatro.motion.cricket.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import androidx.paging.AsyncPagedListDiffer;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jakewharton.rxbinding4.viewpager2.PageScrollEvent;
import com.jakewharton.rxbinding4.viewpager2.RxViewPager2;
import com.pixplicity.easyprefs.library.Prefs;

import app.cricket.core.events.FeedPageEvent;
import app.data.IdDiffCallback;
import app.feed.paging.ClipItemDataSource;
import app.feed.state.LoadState;
import app.ui.listeners2.ClipIdMapper;
import app.ui.listeners2.ClipStateMapper;
import app.ui.listeners2.PlayerSliderLoginClickListener;
import app.ui.listeners2.PlayerSliderStateObserver;
import app.ui.listeners2.NativeAdFragment;
import app.ui.listeners2.PlayerSliderIntervalListener;
import app.ui.listeners2.PlayerSliderObserver;
import app.ui.listeners2.PlayerSliderRefreshListener;
import app.ui.listeners2.PlayerTabTextConfigurator;
import app.util.AppUtils;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.data.models.Advertisement;
import galsatro.motion.cricket.data.models.Clip;

import io.reactivex.rxjava3.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The clips feed. Without a "params" argument it is the home feed: Following / For you tabs, each
 * a feed of its own. With one it is a vertical pager of the clips those filters select (see
 * ClipItemDataSource), starting at the clip with the id "clip" when given, and showing a native
 * ad page every advertisement interval page changes.
 */
public class PlayerSliderFragment extends Fragment {
    public static final int companion = 0;
    /**
     * Index of the For you tab; index 0 is Following.
     */
    private static final int TAB_FOR_YOU = 1;

    /**
     * The page the pager shows; kept while the fragment lives so a re-created view returns to it.
     */
    public static class SliderArgs {
        public int position;
    }

    /**
     * The paged clips and their load state for one set of filters.
     */
    public static class SliderState extends ViewModel {
        public final ClipItemDataSource.ClipItemSourceFactory factory;
        public final LiveData<PagedList<Clip>> clips;
        public final LiveData<LoadState> state;
        /**
         * Page changes since the last ad page.
         */
        public int intervalCounter;

        public SliderState(Bundle params, int firstClip) {
            // Pages of 15 with a first load of 15, prefetching when 5 clips from an end; without
            // placeholders the list holds only loaded clips.
            PagedList.Config config = new PagedList.Config.Builder()
                    .setPageSize(15)
                    .setInitialLoadSizeHint(15)
                    .setPrefetchDistance(5)
                    .setEnablePlaceholders(false)
                    .build();
            factory = new ClipItemDataSource.ClipItemSourceFactory(params);
            state = Transformations.switchMap(factory.sourceLiveData, ClipStateMapper.instance);
            LivePagedListBuilder<Integer, Clip> builder = new LivePagedListBuilder<>(factory, config);
            // A clip id above 0 starts the first load at that clip; 0, which getInt gives when
            // "clip" is absent, starts from the beginning.
            if (firstClip > 0) {
                builder.setInitialLoadKey(firstClip);
            }
            clips = builder.build();
        }

        /**
         * Needed because SliderState takes constructor arguments; ViewModelProvider calls create
         * only when the fragment has no SliderState yet, so an existing one keeps its first
         * params.
         */
        public static class Factory implements ViewModelProvider.Factory {
            private final Bundle params;
            private final int firstClip;

            public Factory(Bundle params, int firstClip) {
                this.params = params;
                this.firstClip = firstClip;
            }

            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                //noinspection unchecked
                return (T) new SliderState(params, firstClip);
            }
        }
    }

    /**
     * The feed's native advertisement (its settings) and the ad pages made from it.
     */
    public static class AdsHelper {
        public final Advertisement settings;

        public AdsHelper(Advertisement settings) {
            this.settings = settings;
        }

        /**
         * Each call makes a new NativeAdFragment, with the same settings passed as a parcelable
         * under "advertisement".
         */
        public Fragment createPage() {
            Bundle arguments = new Bundle();
            arguments.putParcelable("advertisement", settings);
            NativeAdFragment page = new NativeAdFragment();
            page.setArguments(arguments);
            return page;
        }
    }

    /**
     * One page per clip, plus the ad pages put in between clips. An ad slot k shows the ad
     * before the clip at index k.
     */
    public class SliderAdapter extends FragmentStateAdapter implements ListUpdateCallback {
        public final AsyncPagedListDiffer<Clip> differ;
        /**
         * Sorted clip indices, one per ad page; the ad for slot k sits just before clip k, and
         * adIds holds the matching ids at the same index.
         */
        private final List<Integer> adSlots = new ArrayList<>();
        private final List<Long> adIds = new ArrayList<>();
        /**
         * Only grows, so each ad page gets an id never used before, even after others are removed.
         */
        private long lastAdId;

        public SliderAdapter() {
            super(PlayerSliderFragment.this);
            differ = new AsyncPagedListDiffer<>(this,
                    new AsyncDifferConfig.Builder<>(new IdDiffCallback<Clip>(ClipIdMapper.instance)).build());
        }

        @Override
        public int getItemCount() {
            // One page per clip in the differ plus one per ad slot.
            return differ.getItemCount() + adSlots.size();
        }

        /**
         * The clip index shown at position, or -1 - n for the n-th ad page.
         */
        public int clipIndexAt(int position) {
            // Ad i sits at page adSlots[i] + i, since i ads come before it. E.g. slots [3, 6] put
            // ads at pages 3 and 7, so page 5 is clip 4, page 3 gives -1 and page 7 gives -2; the
            // early break relies on the slots being sorted.
            int ads = 0;
            for (int i = 0; i < adSlots.size(); i++) {
                int adPosition = adSlots.get(i) + i;
                if (adPosition == position) {
                    return -1 - i;
                }
                if (adPosition > position) {
                    break;
                }
                ads++;
            }
            return position - ads;
        }

        private int positionOf(int clipIndex) {
            // The inverse for clips: add every ad whose slot is at or before the clip, e.g. with
            // slots [3, 6] clip 3 is at page 4 and clip 6 at page 8.
            int ads = 0;
            for (int slot : adSlots) {
                if (slot <= clipIndex) {
                    ads++;
                }
            }
            return clipIndex + ads;
        }

        /**
         * Puts an ad page after the clip at position, unless one is there already.
         */
        public void insertAdAfter(int position) {
            // An ad page, or a slot already taken, does nothing. E.g. with no ads, page 4 shows
            // clip 4, slot 5 is added, and page 5 becomes the ad, which pushes clip 5 to page 6.
            int index = clipIndexAt(position);
            if (index < 0 || adSlots.contains(index + 1)) {
                return;
            }
            // Finds the insert point that keeps adSlots sorted, which clipIndexAt depends on.
            int at = 0;
            while (at < adSlots.size() && adSlots.get(at) < index + 1) {
                at++;
            }
            adSlots.add(at, index + 1);
            adIds.add(at, ++lastAdId);
            notifyItemInserted(position + 1);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Ad pages reach createPage only when adsHelper is set, because showAdPage, the only
            // caller of insertAdAfter, is subscribed only then.
            int index = clipIndexAt(position);
            if (index < 0) {
                return adsHelper.createPage();
            }
            return MusicNotesFragment.newInstance(differ.getItem(index));
        }

        @Override
        public long getItemId(int position) {
            // Ads get negative ids (-1 for the first ad ever made), clips their own id, and a
            // missing clip Long.MIN_VALUE plus its index; these ids let FragmentStateAdapter keep
            // each page's fragment when ads shift pages.
            int index = clipIndexAt(position);
            if (index < 0) {
                return -adIds.get(-1 - index);
            }
            Clip clip = differ.getCurrentList().get(index);
            return clip == null ? Long.MIN_VALUE + index : clip.id;
        }

        @Override
        public boolean containsItem(long itemId) {
            // Negative ids are looked up among the ad ids, the rest among the loaded clips;
            // FragmentStateAdapter calls this to decide which of its kept fragments to drop.
            if (itemId < 0) {
                return adIds.contains(-itemId);
            }
            PagedList<Clip> clips = differ.getCurrentList();
            if (clips != null) {
                for (Clip clip : clips) {
                    if (clip != null && clip.id == itemId) {
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public void onInserted(int position, int count) {
            // Positions here are clip indices from the differ. Slots past the insert point move by
            // count, while a slot equal to it stays, so its ad now comes before the first new
            // clip; e.g. slots [5] with 3 clips inserted at 2 become [8].
            for (int i = 0; i < adSlots.size(); i++) {
                if (adSlots.get(i) > position) {
                    adSlots.set(i, adSlots.get(i) + count);
                }
            }
            notifyItemRangeInserted(positionOf(position), count);
        }

        @Override
        public void onRemoved(int position, int count) {
            // Ads keep their place among the clips left, and none outlives the end of the list.
            int size = differ.getItemCount();
            // Goes from last to first so removing an entry leaves the indices still to visit
            // unchanged. E.g. slots [2, 5] with 2 clips removed at 1 out of 8 (6 left): 5 becomes
            // 3, and 2, inside the removed range, becomes 1. A slot above the new size is dropped
            // with its id; one equal to it stays, after the last clip.
            for (int i = adSlots.size() - 1; i >= 0; i--) {
                int slot = adSlots.get(i);
                slot = slot > position ? Math.max(position, slot - count) : slot;
                if (slot > size || adSlots.subList(0, i).contains(slot)) {
                    adSlots.remove(i);
                    adIds.remove(i);
                } else {
                    adSlots.set(i, slot);
                }
            }
            // Ads may have moved or gone, so every page is rebound.
            notifyDataSetChanged();
        }

        @Override
        public void onMoved(int fromPosition, int toPosition) {
            notifyDataSetChanged();
        }

        @Override
        public void onChanged(int position, int count, @Nullable Object payload) {
            // Each changed clip index is mapped to its own page, so ad pages inside the range are
            // not touched.
            for (int i = position; i < position + count; i++) {
                notifyItemChanged(positionOf(i), payload);
            }
        }
    }

    /**
     * The two home tabs, each a feed of its own.
     */
    public class TabsAdapter extends FragmentStateAdapter {
        public TabsAdapter() {
            super(PlayerSliderFragment.this);
        }

        @Override
        public int getItemCount() {
            // Fixed at two tabs: Following at 0, For you at 1.
            return 2;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            Bundle params = new Bundle();
            // Both tabs get a "params" bundle, so each is a full feed; only the Following tab's
            // bundle holds "following" true.
            if (position != TAB_FOR_YOU) {
                params.putBoolean("following", true);
            }
            Bundle arguments = new Bundle();
            arguments.putBundle("params", params);
            PlayerSliderFragment feed = new PlayerSliderFragment();
            feed.setArguments(arguments);
            return feed;
        }
    }

    /**
     * Main-thread handler whose pending work is all dropped in onDestroyView.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final SliderArgs args = new SliderArgs();
    public SliderState sliderState;
    public AdsHelper adsHelper;
    public ViewPager2 viewPager;
    public SliderAdapter adapter;
    private boolean tabs;
    private Disposable pageChanges;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments count as the tab host.
        Bundle arguments = getArguments() == null ? new Bundle() : getArguments();
        tabs = !arguments.containsKey("params");
        if (tabs) {
            return;
        }
        // The params are copied before languages are added, so the caller's bundle is left as it
        // was.
        Bundle params = arguments.getBundle("params") == null
                ? new Bundle() : new Bundle(arguments.getBundle("params"));
        // The preferred languages go in as "languages" only when there is at least one.
        Set<String> languages = Prefs.getStringSet("preferred_languages", null);
        if (languages != null && !languages.isEmpty()) {
            params.putStringArrayList("languages", new ArrayList<>(languages));
        }
        // The position comes from the arguments on a first creation and from the saved state after
        // re-creation; getInt gives 0 when the key is absent.
        if (savedInstanceState == null) {
            args.position = arguments.getInt("position");
        } else {
            args.position = savedInstanceState.getInt("position");
        }
        sliderState = new ViewModelProvider(this,
                new SliderState.Factory(params, arguments.getInt("clip"))).get(SliderState.class);
        // Without a "player"/"native" advertisement, adsHelper stays null and the feed has no ad
        // pages.
        Advertisement advertisement = AppUtils.findAdvertisement("player", "native");
        if (advertisement != null) {
            adsHelper = new AdsHelper(advertisement);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(tabs ? R.layout.fragment_player_tabs : R.layout.fragment_player_slider,
                container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (tabs) {
            ViewPager2 pager = view.findViewById(R.id.pager);
            // Swipes belong to the clips; the tabs change only by a tap.
            pager.setUserInputEnabled(false);
            pager.setAdapter(new TabsAdapter());
            TabLayout tabLayout = view.findViewById(R.id.tabs);
            new TabLayoutMediator(tabLayout, pager, PlayerTabTextConfigurator.instance).attach();
            if (savedInstanceState == null) {
                // Only a first creation picks For you; after re-creation no tab is set here.
                pager.setCurrentItem(TAB_FOR_YOU, false);
            }
            return;
        }
        viewPager = view.findViewById(R.id.clips);
        adapter = new SliderAdapter();
        viewPager.setAdapter(adapter);
        // args.position follows the selected page so onSaveInstanceState can store it.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                args.position = position;
            }
        });
        sliderState.clips.observe(getViewLifecycleOwner(), new PlayerSliderObserver(this, adapter));

        SwipeRefreshLayout swipe = view.findViewById(R.id.swipe);
        swipe.setOnRefreshListener(new PlayerSliderRefreshListener(this));
        View empty = view.findViewById(R.id.empty);
        sliderState.state.observe(getViewLifecycleOwner(), new PlayerSliderStateObserver(swipe, view.findViewById(R.id.loading)));
        // The empty view shows when the state is anything but LOADING and no page exists at that
        // moment; it is checked only when the state changes.
        sliderState.state.observe(getViewLifecycleOwner(), state -> empty.setVisibility(
                state != LoadState.LOADING && adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE));
        Bundle params = requireArguments().getBundle("params");
        if (params != null && params.getBoolean("following")) {
            // The Following feed needs a login: guests get a button to the login options.
            View login = view.findViewById(R.id.login);
            login.setOnClickListener(new PlayerSliderLoginClickListener(this));
            MainActivity activity = (MainActivity) requireActivity();
            login.setVisibility(activity.session.isLoggedIn() ? View.GONE : View.VISIBLE);
            // If a user logs in while the login button is still showing, the feed reloads once
            // through PlayerSliderRefreshListener; the button then follows the session.
            activity.viewModel.user.observe(getViewLifecycleOwner(), user -> {
                boolean guest = !activity.session.isLoggedIn();
                if (!guest && login.getVisibility() == View.VISIBLE) {
                    new PlayerSliderRefreshListener(this).onRefresh();
                }
                login.setVisibility(guest ? View.VISIBLE : View.GONE);
            });
        }

        // The page subscription exists only when adsHelper is set, so ad pages are never made
        // without settings for createPage.
        if (adsHelper != null) {
            // One event per page change; the first one is the page shown at the start.
            pageChanges = RxViewPager2.pageScrollEvents(viewPager)
                    .distinctUntilChanged(PageScrollEvent::getPosition)
                    .skip(1)
                    .subscribe(new PlayerSliderIntervalListener(this, this::showAdPage));
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", args.position);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!tabs) {
            // Registered only while resumed, so only resumed feeds receive FeedPageEvents; the tab
            // host never registers.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!tabs) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending handler work and the page subscription end with the view; nulling viewPager and
        // adapter makes onFeedPageEvent and showAdPage stop acting on a destroyed view.
        handler.removeCallbacksAndMessages(null);
        if (pageChanges != null) {
            pageChanges.dispose();
            pageChanges = null;
        }
        viewPager = null;
        adapter = null;
    }

    /**
     * Moves the feed on: an ad page or a clip page asks for the next page with -1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeedPageEvent(FeedPageEvent event) {
        if (viewPager == null) {
            return;
        }
        // -1 means the next page, e.g. from page 3 to 4; a page at or past the item count is
        // ignored, so the last page stays put.
        int page = event.page < 0 ? viewPager.getCurrentItem() + 1 : event.page;
        if (page < adapter.getItemCount()) {
            viewPager.setCurrentItem(page);
        }
    }

    /**
     * Reloads the feed from the server, e.g. after one of its clips was deleted.
     */
    public void refresh() {
        // Invalidating the current source makes the paged list load again from a new source; with
        // no source yet there is nothing to reload.
        ClipItemDataSource source = sliderState.factory.sourceLiveData.getValue();
        if (source != null) {
            source.invalidate();
        }
    }

    private void showAdPage() {
        if (viewPager != null) {
            // Puts an ad after the page now shown, subject to insertAdAfter's checks.
            adapter.insertAdAfter(viewPager.getCurrentItem());
        }
    }
}
