/*
 * Lets the user pick a song for a recording, either from a paged, searchable list of songs that
 * can be filtered by section chips or from a device audio file, and returns the choice to the
 * caller. The view model holds the query, the selected section ids and the two paged lists, so
 * they survive configuration changes. onCreate wires views to that state through listener and
 * observer objects. A tapped song ends in showPreview, which plays it in a bottom sheet whose use
 * button finishes with the song. A file coming back through onActivityResult is copied to the
 * cache directory and returned at once. The single AudioWife player is shared by the preview,
 * onPause, onDestroy and the sheet's collapse callback.
 */
package galsatro.motion.cricket.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.chip.Chip;
import com.google.android.material.textfield.TextInputLayout;
import com.jakewharton.rxbinding4.InitialValueObservable;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.data.models.Song;
import galsatro.motion.cricket.data.models.SongSection;

import app.ui.listeners.AudioPickClickListener;
import app.ui.listeners.BottomSheetCollapseClickListener;
import app.ui.listeners.SongSectionStateMapper;
import app.ui.listeners.FinishActivityClickListener;
import app.ui.listeners.SongPageStateMapper;
import app.ui.listeners.SongLoadStateObserver;
import app.ui.listeners.SearchTextObserver;
import app.ui.listeners.SongSectionCheckedListener;
import app.ui.listeners.SongIdExtractor;
import app.ui.listeners.SongListObserver;
import app.ui.listeners.SongSectionIdsObserver;
import app.ui.listeners.SongPreviewClickListener;
import app.ui.listeners.SongSectionListObserver;
import app.ui.listeners.SongPickerRefreshListener;
import app.ui.listeners.SongQueryObserver;
import app.ui.listeners.SongSectionIdExtractor;
import app.ui.listeners.UseSongClickListener;
import app.data.IdDiffCallback;
import app.feed.state.LoadState;
import app.feed.paging.SongPageSource;
import app.feed.paging.SongSectionPageSource;
import app.util.AppUtils;
import app.util.FileUtils;

import io.reactivex.rxjava3.disposables.Disposable;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import nl.changer.audiowife.AudioWife;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SongPickerActivity extends AppCompatActivity {

    /**
     * Request code that onActivityResult accepts as the answer from an audio picker; results with
     * any other code are ignored.
     */
    private static final int AUDIO_CODE = 60607;
    /**
     * Every Rx subscription made by the activity, held so onDestroy can dispose them all.
     */
    public final List<Disposable> disposables = new ArrayList<>();
    public SongPickerViewModel viewModel;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppUtils.wrapLocale(newBase));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the shared preview player so audio does not outlive the screen.
        AudioWife.getInstance().release();
        for (Disposable disposable : disposables) {
            disposable.dispose();
        }
        // Cleared after disposing so the finished activity keeps no references to the
        // subscriptions.
        disposables.clear();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Only pauses; the player stays prepared, and it is released in onDestroy or when the
        // preview sheet collapses.
        AudioWife.getInstance().pause();
    }

    /**
     * Shows one row per song of the paged list that viewModel.songs delivers through
     * SongListObserver.
     */
    public class SongAdapter extends PagedListAdapter<Song, RecyclerView.ViewHolder> {

        public final SongPickerActivity activity = SongPickerActivity.this;

        public SongAdapter() {
            // Rows are matched by the id that SongIdExtractor reads, so a new page list changes
            // only the rows whose items differ.
            super(new IdDiffCallback<Song>(SongIdExtractor.INSTANCE));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(SongPickerActivity.this).inflate(R.layout.item_song, parent, false);
            return new SongHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            SongHolder holder = (SongHolder) viewHolder;

            Song song = getItem(position);
            // Songs without a cover show a local placeholder instead of a remote image.
            if (TextUtils.isEmpty(song.cover)) {
                holder.icon.setActualImageResource(R.drawable.placeholder);
            } else {
                holder.icon.setImageURI(song.cover);
            }

            holder.title.setText(song.title);

            // Builds the second line from only the parts that are present. For example, album
            // "Live", no artist and duration 30 give "Live | 30s"; with neither album nor artist
            // it is just "30s".
            List<String> details = new ArrayList<>();
            if (!TextUtils.isEmpty(song.album)) {
                details.add(song.album);
            }
            if (!TextUtils.isEmpty(song.artist)) {
                details.add(song.artist);
            }
            details.add(song.duration + "s");

            String info = StringUtils.join(details, " | ");
            holder.info.setText(info);

            // Tapping a row hands the song to SongPreviewClickListener.
            holder.itemView.setOnClickListener(new SongPreviewClickListener(this, song));
        }
    }

    /**
     * Shows one checkable chip per song section in the horizontal strip.
     */
    public class SectionAdapter extends PagedListAdapter<SongSection, RecyclerView.ViewHolder> {

        public final SongPickerActivity activity = SongPickerActivity.this;

        public SectionAdapter() {
            super(new IdDiffCallback<SongSection>(SongSectionIdExtractor.INSTANCE));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(SongPickerActivity.this).inflate(R.layout.item_article_section, parent, false);
            return new SectionHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            final SectionHolder holder = (SectionHolder) viewHolder;

            SongSection section = getItem(position);
            holder.chip.setText(section.name);

            // A null selection list counts as no section selected, so every chip is bound
            // unchecked. The listener of the section bound before goes first, so that the new state
            // is not written to it.
            List<Integer> activeSectionIds = SongPickerActivity.this.viewModel.selectedSectionIds.getValue();
            holder.chip.setOnCheckedChangeListener(null);
            holder.chip.setChecked(activeSectionIds != null && activeSectionIds.contains(section.id));

            // Attached only after setChecked, so the programmatic check above does not reach the
            // new listener either.
            holder.chip.setOnCheckedChangeListener(new SongSectionCheckedListener(this, section));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_picker);

        ImageButton btnBack = findViewById(R.id.header_back);
        btnBack.setImageResource(R.drawable.ic_baseline_close_24);
        btnBack.setOnClickListener(new FinishActivityClickListener(SongPickerActivity.this));

        TextView lblTitle = findViewById(R.id.header_title);
        lblTitle.setText(R.string.songs_label);

        findViewById(R.id.header_more).setVisibility(View.GONE);

        // Scoped to this activity, so the query and section selection outlive rotation.
        viewModel = new ViewModelProvider(this).get(SongPickerViewModel.class);

        TextInputLayout txtSearch = findViewById(R.id.q);
        // Restores the previous query into the field before subscribing; skipInitialValue keeps
        // this restore from counting as a search.
        txtSearch.getEditText().setText(viewModel.query.getValue());

        InitialValueObservable<TextViewAfterTextChangeEvent> textChanges = RxTextView.afterTextChangeEvents(txtSearch.getEditText());
        // debounce passes on an event only after 250 ms with no further text change, so typing a
        // word gives one event rather than one per letter.
        Disposable disposable = textChanges.skipInitialValue()
                .debounce(250L, TimeUnit.MILLISECONDS)
                .subscribe(new SearchTextObserver(this));
        disposables.add(disposable);

        RecyclerView lstSongs = findViewById(R.id.songs);
        final SongAdapter songAdapter = new SongAdapter();
        // The animation adapter wraps songAdapter, while songAdapter itself receives the page
        // lists.
        lstSongs.setAdapter(new SlideInBottomAnimationAdapter(songAdapter));
        viewModel.songs.observe(this, new SongListObserver(songAdapter));

        SwipeRefreshLayout refreshLayout = findViewById(R.id.swipe);
        refreshLayout.setOnRefreshListener(new SongPickerRefreshListener(SongPickerActivity.this));

        View browse = findViewById(R.id.browse);
        browse.setOnClickListener(new AudioPickClickListener(this));

        View emptyView = findViewById(R.id.empty);
        View loadingView = findViewById(R.id.loading);

        // SongLoadStateObserver gets the refresh layout, empty view and loading view, so it is the
        // load state that drives them.
        viewModel.songsLoadState.observe(this, new SongLoadStateObserver(this, refreshLayout, emptyView, loadingView));

        RecyclerView sectionsView = findViewById(R.id.sections);
        sectionsView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        final SectionAdapter sectionAdapter = new SectionAdapter();
        sectionsView.setAdapter(new ScaleInAnimationAdapter(sectionAdapter));
        OverScrollDecoratorHelper.setUpOverScroll(sectionsView, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);

        viewModel.query.observe(this, new SongQueryObserver(this));
        viewModel.sectionPages.observe(this, new SongSectionListObserver(sectionAdapter));
        viewModel.selectedSectionIds.observe(this, new SongSectionIdsObserver(this));

        View previewSheet = findViewById(R.id.song_preview_sheet);

        // The preview sheet is part of this layout, and showPreview finds the same behaviour again
        // by view id.
        final BottomSheetBehavior<View> previewBehavior = BottomSheetBehavior.from(previewSheet);

        TextView previewHeaderTitle = previewSheet.findViewById(R.id.header_title);
        previewHeaderTitle.setText(R.string.preview_label);

        ImageButton previewClose = previewSheet.findViewById(R.id.header_back);
        previewClose.setImageResource(R.drawable.ic_baseline_close_24);
        previewClose.setOnClickListener(new BottomSheetCollapseClickListener(previewBehavior));

        previewSheet.findViewById(R.id.header_more).setVisibility(View.GONE);

        BottomSheetBehavior.BottomSheetCallback collapseCallback = new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // No impl needed
            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Collapsing the sheet, by dragging it or with its close button, stops and frees
                // the preview player.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    AudioWife.getInstance().release();
                }
            }
        };
        previewBehavior.addBottomSheetCallback(collapseCallback);
    }

    /**
     * Plays the given audio in the preview sheet and expands the sheet; called for the song a user
     * taps.
     */
    public final void showPreview(Song song, Uri audio) {
        View previewSheet = findViewById(R.id.song_preview_sheet);

        // Frees any earlier preview first, so two songs never play at once.
        AudioWife.getInstance().release();

        // Prepare the preview player for the picked audio and bind it to the sheet's controls
        AudioWife.getInstance().init(this, audio)
                .setPlayView(previewSheet.findViewById(R.id.play))
                .setPauseView(previewSheet.findViewById(R.id.pause))
                .setSeekBar(previewSheet.findViewById(R.id.seekbar))
                .setRuntimeView(previewSheet.findViewById(R.id.start))
                .setTotalTimeView(previewSheet.findViewById(R.id.end))
                .play();

        TextView songTitle = previewSheet.findViewById(R.id.song);
        songTitle.setText(song.title);

        // Set again on each preview, so the use button carries the song and audio now shown.
        previewSheet.findViewById(R.id.use).setOnClickListener(new UseSongClickListener(this, song, audio));

        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(previewSheet);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Holds the search and section state and builds both paged lists once for the activity's
     * lifetime.
     */
    public static class SongPickerViewModel extends ViewModel {

        public final MutableLiveData<String> query = new MutableLiveData<>();
        /**
         * Starts with an empty list rather than null; no section is selected at first.
         */
        public final MutableLiveData<List<Integer>> selectedSectionIds = new MutableLiveData<>(new ArrayList<>());

        public final LiveData<PagedList<Song>> songs;
        public final LiveData<PagedList<SongSection>> sectionPages;
        public final LiveData<LoadState> songsLoadState;

        public final SongPageSource.SongPageSourceFactory songDataSourceFactory;
        public final SongSectionPageSource.SongSectionPageSourceFactory sectionDataSourceFactory;

        public SongPickerViewModel() {
            // Pages of 15 songs, with 45 loaded first and the next page fetched when within 15
            // items of the end; placeholders reserve rows for items not yet loaded, and the
            // maximum size of Integer.MAX_VALUE means loaded pages are never dropped.
            PagedList.Config config = new PagedList.Config.Builder().setPageSize(15).setPrefetchDistance(15).setEnablePlaceholders(true).setInitialLoadSizeHint(15 * 3).setMaxSize(Integer.MAX_VALUE).build();

            songDataSourceFactory = new SongPageSource.SongPageSourceFactory(null, null);
            // Tracks whatever source sourceLiveData holds at the moment, mapped to a LoadState by
            // SongPageStateMapper, so the state shown follows the source that is loading now.
            songsLoadState = Transformations.switchMap(songDataSourceFactory.sourceLiveData, SongPageStateMapper.INSTANCE);

            songs = new LivePagedListBuilder<>(songDataSourceFactory, config).build();

            // Sections come in pages of 100 with 300 loaded first, so a normal set of sections
            // arrives in one load.
            PagedList.Config sectionConfig = new PagedList.Config.Builder().setPageSize(100).setPrefetchDistance(100).setEnablePlaceholders(true).setInitialLoadSizeHint(100 * 3).setMaxSize(Integer.MAX_VALUE).build();

            sectionDataSourceFactory = new SongSectionPageSource.SongSectionPageSourceFactory();
            Transformations.switchMap(sectionDataSourceFactory.sourceLiveData, SongSectionStateMapper.instance);

            sectionPages = new LivePagedListBuilder<>(sectionDataSourceFactory, sectionConfig).build();
        }
    }

    public static class SongHolder extends RecyclerView.ViewHolder {

        public TextView info;
        public TextView title;
        public SimpleDraweeView icon;

        public SongHolder(View v) {
            super(v);

            icon = v.findViewById(R.id.icon);
            title = v.findViewById(R.id.title);
            info = v.findViewById(R.id.info);
        }
    }

    public static class SectionHolder extends RecyclerView.ViewHolder {

        public Chip chip;

        public SectionHolder(View v) {
            super(v);

            chip = v.findViewById(R.id.chip);
            // Makes the chip keep a checked state when tapped, which SectionAdapter then binds
            // from selectedSectionIds.
            chip.setCheckable(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Needs the audio request code, a RESULT_OK result and intent data; anything else falls
        // through to super alone.
        if (requestCode == AUDIO_CODE && resultCode == RESULT_OK && data != null) {
            try {
                Uri audio = data.getData();

                // The picked content is copied into a new cache file, so what is returned is a
                // file: Uri in the app's cache rather than the picked Uri.
                File destination = FileUtils.createCacheFile(getCacheDir(), "audio");
                // try-with-resources closes both streams even when opening or copying throws.
                try (InputStream is = getContentResolver().openInputStream(audio);
                     OutputStream os = new FileOutputStream(destination)) {
                    IOUtils.copy(is, os);
                }

                audio = Uri.fromFile(destination);

                // No Song is attached for a device file; only the audio extra is set.
                finishWithResult(null, audio);
            } catch (Exception ignored) {
                // Such as a null Uri or a failed open or copy: the activity stays open with no
                // result set, and says so.
                Toast.makeText(this, R.string.error_choose_file, Toast.LENGTH_SHORT).show();
            }
        }
        // Reached for every result, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns the choice to the caller: "audio" is always put (even when null), "song" only when a
     * Song is given.
     */
    public final void finishWithResult(Song song, Uri audio) {
        Intent data = new Intent();

        if (song != null) {
            data.putExtra("song", song);
        }
        data.putExtra("audio", audio);

        setResult(RESULT_OK, data);
        finish();
    }

}
