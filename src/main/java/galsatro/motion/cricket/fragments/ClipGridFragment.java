/*
 * Shows a paged three-column grid of clips, with an optional header, song card and banner ad.
 * onCreate builds a query Bundle from the "params" argument plus the stored preferred languages.
 * It passes that Bundle through ClipViewModelFactory to ClipViewModel, which holds the paged
 * clips, their load state and the song state. onResume starts a song request when params holds a
 * positive "song" id. onViewCreated binds the adapter and the observers that update the views from
 * the ViewModel's LiveData.
 */
package galsatro.motion.cricket.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pixplicity.easyprefs.library.Prefs;

import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.activities.RecorderActivity;
import galsatro.motion.cricket.data.models.Advertisement;
import galsatro.motion.cricket.data.models.Clip;
import galsatro.motion.cricket.data.models.Song;

import app.ads.AdViewFactory;
import app.feed.paging.ClipItemDataSource;
import app.api.ApiService;
import app.ui.listeners2.ClipClickListener;
import app.ui.listeners2.ClipGridBackClickListener;
import app.ui.listeners2.ClipGridListObserver;
import app.ui.listeners2.ClipGridStateObserver;
import app.ui.listeners2.ClipGridRefreshListener;
import app.ui.listeners2.ClipIdMapper;
import app.ui.listeners2.ClipStateMapper;
import app.ui.listeners2.SongBindObserver;
import app.ui.listeners2.SongRequestCallback;
import app.util.AppUtils;
import app.util.CountFormatter;
import app.data.IdDiffCallback;
import app.feed.state.LoadState;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

public class ClipGridFragment extends Fragment {
	// =========================================
	// Nested Types
	// =========================================
	public static class ClipViewHolder extends RecyclerView.ViewHolder {
		// =========================================
		// Fields
		// =========================================
		public SimpleDraweeView preview;
		public View privateBadge;
		public View disapprovedBadge;
		public TextView likesText;

		// =========================================
		// Constructors
		// =========================================
		public ClipViewHolder(View v) {
			super(v);

			preview = v.findViewById(R.id.preview);
			privateBadge = v.findViewById(R.id._private);
			disapprovedBadge = v.findViewById(R.id.disapproved);
			likesText = v.findViewById(R.id.likes);
		}
	}

	/**
	 * Inner rather than static so binding can read the fragment's params. The fragment field gives
	 * the enclosing fragment to holders of the adapter, such as the ClipClickListener created per
	 * bind.
	 */
	public class ClipAdapter extends PagedListAdapter<Clip, RecyclerView.ViewHolder> {
		public final ClipGridFragment fragment = ClipGridFragment.this;

		// =========================================
		// Constructors
		// =========================================
		public ClipAdapter() {
			super(new IdDiffCallback<>(ClipIdMapper.instance));
		}

		// =========================================
		// Methods
		// =========================================
		@NonNull
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(requireContext())
					.inflate(R.layout.item_clip, parent, false);

			return new ClipViewHolder(v);
		}

		@SuppressLint("SetTextI18n")
		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
			ClipViewHolder clipViewHolder = (ClipViewHolder) holder;
			Clip clip = getItem(position);

			clipViewHolder.likesText.setText(CountFormatter.format(clip.likesCount));
			clipViewHolder.preview.setImageURI(clip.screenshot);
			clipViewHolder.itemView.setOnClickListener(new ClipClickListener(this, clip));

			// Badges are shown only when params has a "mine" key; its value is never read. In
			// every other grid both badges are set to GONE, so a recycled holder never keeps
			// badges from an earlier bind.
			if (params.containsKey("mine")) {
				// In the user's own grid, private clips get the private badge and clips that are
				// not approved get the disapproved badge.
				clipViewHolder.privateBadge.setVisibility(clip._private
						? View.VISIBLE
						: View.GONE);
				clipViewHolder.disapprovedBadge.setVisibility(clip.approved
						? View.GONE
						: View.VISIBLE);
			} else {
				clipViewHolder.privateBadge.setVisibility(View.GONE);
				clipViewHolder.disapprovedBadge.setVisibility(View.GONE);
			}
		}
	}

	public static class ClipViewModel extends ViewModel {
		// =========================================
		// Nested Types
		// =========================================
		public static class ClipViewModelFactory implements ViewModelProvider.Factory {
			// =========================================
			// Fields
			// =========================================
			public final Bundle params;

			// =========================================
			// Constructors
			// =========================================
			public ClipViewModelFactory(Bundle params) {
				this.params = params;
			}

			// =========================================
			// Methods
			// =========================================
			@NonNull
			@Override
			public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
				//noinspection unchecked
				return (T) new ClipViewModel(params);
			}
		}

		// =========================================
		// Fields
		// =========================================
		public final ClipItemDataSource.ClipItemSourceFactory dataSourceFactory;
		public final LiveData<PagedList<Clip>> pagedClips;
		public final LiveData<LoadState> clipsLoadState;
		/**
		 * songLoadState starts as IDLE, so onResume's check for LOADED or LOADING lets the first
		 * song request through.
		 */
		public final MutableLiveData<LoadState> songLoadState = new MutableLiveData<>(LoadState.IDLE);
		public final MutableLiveData<Song> song = new MutableLiveData<>();

		// =========================================
		// Constructors
		// =========================================
		public ClipViewModel(Bundle params) {
			// Pages hold 15 clips, and the next page is fetched when the grid is within 15 items
			// of the loaded edge. The first load asks for about 45 clips, which is 15 rows of the
			// three-column grid. Placeholders reserve positions for items not yet loaded, and
			// MAX_VALUE puts no cap on retained items.
			PagedList.Config config = new PagedList.Config.Builder()
					.setPageSize(15)
					.setPrefetchDistance(15)
					.setEnablePlaceholders(true)
					.setInitialLoadSizeHint(15 * 3)
					.setMaxSize(Integer.MAX_VALUE).build();

			dataSourceFactory = new ClipItemDataSource.ClipItemSourceFactory(params);
			// Each time sourceLiveData emits a new data source, for example after a refresh,
			// switchMap stops following the previous one. It then reports the new source's state
			// through ClipStateMapper.
			clipsLoadState = Transformations.switchMap(dataSourceFactory.sourceLiveData, ClipStateMapper.instance);

			// Pages are fetched on the IO executor and delivered on the main executor
			pagedClips = new LivePagedListBuilder<>(dataSourceFactory, config).build();
		}
	}

	// =========================================
	// Fields
	// =========================================
	public Bundle params;
	/**
	 * Stays null unless ads are enabled and an advertisement is found for the grid banner.
	 */
	public AdViewFactory bannerAd;
	public MainActivity.MainViewModel activityViewModel;
	public ClipViewModel viewModel;
	public String title;
	public boolean showAds;

	// =========================================
	// Methods
	// =========================================
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		// Without arguments, params, title and showAds keep their defaults. That means no header,
		// no ads, and params is replaced below.
		if (args != null) {
			params = args.getBundle("params");
			title = args.getString("title");

			// args is non-null here, so requireArguments returns the same arguments and does not
			// throw.
			Bundle required = requireArguments();
			showAds = required.getBoolean("ads", false);
			if (showAds) {
				// Only an advertisement returned for "grid"/"banner" gets an AdViewFactory. A null
				// result leaves bannerAd null and no banner is shown.
				Advertisement advertisement = AppUtils.findAdvertisement("grid", "banner");
				if (advertisement != null) {
					bannerAd = new AdViewFactory(advertisement);
				}
			}
		}

		// Falls back to an empty Bundle so the later getInt, containsKey and putStringArrayList
		// calls never run on null.
		if (params == null) {
			params = new Bundle();
		}
		{
			// Languages are merged into params before the ViewModel is created, so its data source
			// factory receives them. A missing or empty set leaves any existing "languages" entry
			// untouched.
			Set<String> languages = Prefs.getStringSet("preferred_languages", null);
			if (languages != null && !languages.isEmpty()) {
				params.putStringArrayList("languages", new ArrayList<>(languages));
			}
		}

		ViewModelProvider.Factory factory = new ClipViewModel.ClipViewModelFactory(params);
		// If a ClipViewModel already exists for this fragment, ViewModelProvider returns it and
		// never calls the factory, so the params just built are not used.
		viewModel = new ViewModelProvider(this, factory).get(ClipViewModel.class);

		// Activity-scoped, so fragments of the same activity share one MainViewModel.
		activityViewModel = new ViewModelProvider(requireActivity()).get(MainActivity.MainViewModel.class);
	}

	@Override
	public void onResume() {
		super.onResume();

		// getInt returns 0 when "song" is absent, so a grid without a song id skips the lookup.
		int songId = params.getInt("song");
		if (songId > 0) {
			LoadState state = viewModel.songLoadState.getValue();
			// A request already LOADING or finished LOADED is not repeated on each resume. Any
			// other state, including the initial IDLE, starts a new request.
			if (state != LoadState.LOADED
					&& state != LoadState.LOADING) {
				// postValue applies LOADING later on the main thread, not immediately.
				viewModel.songLoadState.postValue(LoadState.LOADING);

				// The result goes to SongRequestCallback, which is given this fragment.
				MainApplication.container.get(ApiService.class)
						.getSong(songId)
						.enqueue(new SongRequestCallback(this));
			}
		}
	}

	/**
	 * Starts RecorderActivity with the audio file as a file Uri under "audio" and the song under
	 * "song".
	 */
	public final void openRecorder(Song song, File file) {
		Intent intent = new Intent(requireContext(), RecorderActivity.class);
		intent.putExtra("audio", Uri.fromFile(file));
		intent.putExtra("song", song);
		startActivity(intent);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
							 @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_clip_grid, container, false);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		int hiddenId;
		// An empty or null title hides the whole header. Otherwise the back control and title are
		// set and only the overflow button is hidden.
		if (TextUtils.isEmpty(title)) {
			hiddenId = R.id.header;
		} else {
			view.findViewById(R.id.header_back)
					.setOnClickListener(new ClipGridBackClickListener(this));
			((TextView) view.findViewById(R.id.header_title)).setText(title);
			hiddenId = R.id.header_more;
		}
		view.findViewById(hiddenId).setVisibility(View.GONE);

		RecyclerView recyclerView = view.findViewById(R.id.clips);
		ClipAdapter adapter = new ClipAdapter();
		// The animation adapter wraps the paged adapter. The list observer gets the inner adapter,
		// so submitted lists reach it directly.
		recyclerView.setAdapter(new ScaleInAnimationAdapter(adapter));
		// With three columns, each 15-clip page fills five rows.
		recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 3 /*spanCount*/));

		// Observers are tied to the view lifecycle, so they are removed when the view is destroyed
		// and re-added on the next onViewCreated without piling up.
		viewModel.pagedClips.observe(getViewLifecycleOwner(), new ClipGridListObserver(adapter));
		SwipeRefreshLayout swipe = view.findViewById(R.id.swipe);
		swipe.setOnRefreshListener(new ClipGridRefreshListener(this));

		View empty = view.findViewById(R.id.empty);
		View loading = view.findViewById(R.id.loading);
		// The state observer gets the refresh layout and the empty and loading views to switch
		// between.
		viewModel.clipsLoadState.observe(getViewLifecycleOwner(), new ClipGridStateObserver(this, swipe, empty, loading));

		View songView = view.findViewById(R.id.song);
		SimpleDraweeView icon = songView.findViewById(R.id.icon);
		// Not the title field. From here on, songTitle is the song's TextView.
		TextView songTitle = songView.findViewById(R.id.title);
		TextView info = songView.findViewById(R.id.info);
		View recordButton = songView.findViewById(R.id.record);
		View detailsButton = songView.findViewById(R.id.details);
		// The song card is filled only when song receives a value.
		viewModel.song.observe(getViewLifecycleOwner(), new SongBindObserver(this, songView, icon, songTitle, info, recordButton, detailsButton));

		// bannerAd is null when ads are off or no advertisement was found. If createView returns
		// null, the banner container keeps its current content.
		if (showAds && bannerAd != null) {
			View adView = bannerAd.createView(requireContext());
			if (adView != null) {
				LinearLayout banner = view.findViewById(R.id.banner);
				// Clearing first keeps a single ad view in the container.
				banner.removeAllViews();
				banner.addView(adView);
			}
		}
	}
}
