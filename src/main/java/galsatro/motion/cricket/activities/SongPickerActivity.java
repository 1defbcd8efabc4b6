package galsatro.motion.cricket.activities;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import c.b.b.i_2;
import c.s.c0;
import c.s.d0;
import c.s.t_2;
import c.x.b0;
import c.x.h0;
import c.x.q_2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.chip.Chip;
import com.google.android.material.textfield.TextInputLayout;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.data.models.Song;
import galsatro.motion.cricket.data.models.SongSection;

import app.ui.listeners.AudioPickClickListener;
import app.ui.listeners.BottomSheetCollapseClickListener;
import app.ui.listeners.FieldSelector;
import app.ui.listeners.FinishActivityClickListener;
import app.ui.listeners.ItemFieldMapper;
import app.ui.listeners.LoadingStateObserver2;
import app.ui.listeners.SearchTextObserver;
import app.ui.listeners.SongCheckedListener;
import app.ui.listeners.SongIdExtractor;
import app.ui.listeners.SongListObserver;
import app.ui.listeners.SongListObserver2;
import app.ui.listeners.SongPickerClickListener;
import app.ui.listeners.SongPickerObserver;
import app.ui.listeners.SongPickerRefreshListener;
import app.ui.listeners.SongQueryObserver;
import app.ui.listeners.SongSectionIdFunction;
import app.ui.listeners.UseSongClickListener;
import app.base.core.paging.ClipPagingSource;
import app.base.core.paging.LoadState;
import app.feed.paging.SongPageSource;
import app.feed.paging.SongSectionPageSource;
import app.base.core.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import l.a.o0;
import l.a.p0;

/**
 * Request code for the audio picker. onActivityResult acts only on a result carrying this code.
 */
public class SongPickerActivity extends i_2 {

    private static final int AUDIO_CODE = 60607;
    /**
     * Subscriptions made in onCreate. onDestroy disposes and clears them all.
     */
    public final List<h.b.a.c.b_2> disposables = new ArrayList<>();
    public SongPickerViewModel viewModel;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(e.a0.a.a0.a.D(newBase));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The same preview call also runs in onPause, when the preview sheet collapses, and at the
        // start of showPreview.
        o.a.a.a.a().d();
        for (h.b.a.c.b_2 disposable : disposables) {
            disposable.dispose();
        }
        // Clearing the list means a second destroy pass finds nothing left to dispose.
        disposables.clear();
    }

    @Override
    public void onPause() {
        super.onPause();

        o.a.a.a.a().b();
    }

    public class SongAdapter extends h0 {

        public SongAdapter() {
            super(new ClipPagingSource<Song>(SongIdExtractor.INSTANCE));
        }

        @Override
        public RecyclerView.a0 onCreateViewHolder(ViewGroup parent, int viewType) {
            View renderView = LayoutInflater.from(SongPickerActivity.this).inflate(R.layout.item_song, parent, false);
            return new SongHolder(renderView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.a0 item, int position) {
            SongHolder holder = (SongHolder) item;

            Song song = a_4.b(position);
            // An empty or null cover falls back to a fixed image resource instead of loading a
            // URI.
            if (TextUtils.isEmpty(song.cover)) {
                holder.icon.setActualImageResource(2131231618);
            } else {
                holder.icon.setImageURI(song.cover);
            }

            holder.title.setText(song.title);

            // An empty album or artist is left out so the info line has no blank part. The
            // duration part is always present. For example, an album with no artist and a duration
            // of 30 gives the parts album and "30s".
            List<String> details = new ArrayList<>();
            if (!TextUtils.isEmpty(song.album)) {
                details.add(song.album);
            }
            if (!TextUtils.isEmpty(song.artist)) {
                details.add(song.artist);
            }
            details.add(song.duration + "s");

            String info = r.a.a.b.a.a(details, " | ");
            holder.info.setText(info);

            holder.itemView.setOnClickListener(new SongPickerClickListener(this, song));
        }
    }

    public class SectionAdapter extends h0 {

        public SectionAdapter() {
            super(new ClipPagingSource<SongSection>(SongSectionIdFunction.INSTANCE));
        }

        @Override
        public RecyclerView.a0 onCreateViewHolder(ViewGroup parent, int viewType) {
            View renderView = LayoutInflater.from(SongPickerActivity.this).inflate(R.layout.item_article_section, parent, false);
            return new SectionHolder(renderView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.a0 item, int position) {
            final SectionHolder holder = (SectionHolder) item;

            SongSection section = a_4.b(position);
            holder.chip.setText(section.name);

            // A null selection list counts as no section selected, so every chip is bound
            // unchecked.
            List<Integer> activeSectionIds = SongPickerActivity.this.viewModel.selectedSectionIds.d();
            holder.chip.setChecked(activeSectionIds != null && activeSectionIds.contains(section.id));

            holder.chip.setOnCheckedChangeListener(new SongCheckedListener(this, section));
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

        viewModel = new d0(this).a(SongPickerViewModel.class);

        TextInputLayout txtSearch = findViewById(R.id.q);
        txtSearch.getEditText().setText(viewModel.query.d());

        e.r.a.a<e.r.a.c.a> textChanges = e.q.a.a.a(txtSearch.getEditText());
        // The subscription is kept in disposables so onDestroy ends it.
        h.b.a.c.b_2 disposable = textChanges.new a_2()
                .a(250L, TimeUnit.MILLISECONDS)
                .b(new SearchTextObserver(this));
        disposables.add(disposable);

        RecyclerView lstSongs = findViewById(R.id.songs);
        final SongAdapter songAdapter = new SongAdapter();
        lstSongs.setAdapter(new j.b.a.a.c_2(songAdapter));
        viewModel.songs.f(this, new SongListObserver(songAdapter));

        SwipeRefreshLayout refreshLayout = findViewById(R.id.swipe);
        refreshLayout.setOnRefreshListener(new SongPickerRefreshListener(SongPickerActivity.this));

        View overlay = findViewById(R.id.browse);
        overlay.setOnClickListener(new AudioPickClickListener(this));

        View emptyView = findViewById(R.id.empty);
        View loadingView = findViewById(R.id.loading);

        viewModel.sectionItems.f(this, new LoadingStateObserver2(this, refreshLayout, emptyView, loadingView));

        RecyclerView sectionsView = findViewById(R.id.sections);
        sectionsView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        final SectionAdapter sectionAdapter = new SectionAdapter();
        sectionsView.setAdapter(new j.b.a.a.b_2(sectionAdapter));
        h.b.a.h.a.V(sectionsView, 1);

        viewModel.query.f(this, new SongQueryObserver(this));
        viewModel.sectionPages.f(this, new SongPickerObserver(sectionAdapter));
        viewModel.selectedSectionIds.f(this, new SongListObserver2(this));

        View previewSheet = findViewById(R.id.song_preview_sheet);

        final BottomSheetBehavior<View> previewBehavior = BottomSheetBehavior.G(previewSheet);

        TextView previewHeaderTitle = previewSheet.findViewById(R.id.header_title);
        previewHeaderTitle.setText(R.string.preview_label);

        ImageButton clsPreviewBtnBack = previewSheet.findViewById(R.id.header_back);
        clsPreviewBtnBack.setImageResource(R.drawable.ic_baseline_close_24);
        clsPreviewBtnBack.setOnClickListener(new BottomSheetCollapseClickListener(previewBehavior));

        previewSheet.findViewById(R.id.header_more).setVisibility(View.GONE);

        BottomSheetBehavior.c_2 collapseCallback = new BottomSheetBehavior.c_2() {

            @Override
            public void a(View bottomSheet, float slideOffset) {
                // No impl needed
            }

            @Override
            public void b(View bottomSheet, int newState) {
                // Collapsing the preview sheet runs the same call as onPause, whether it is closed
                // by the button or by a drag.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    o.a.a.a.a().d();
                }
            }
        };
        if (!previewBehavior.I.contains(collapseCallback)) {
            previewBehavior.I.add(collapseCallback);
        }
    }

    /**
     * Opens the preview sheet for one song. It binds the play and pause views, the seek bar and
     * the start and end labels to the player, then expands the sheet.
     */
    public final void showPreview(Song song, Uri audio) {
        View previewSheet = findViewById(R.id.song_preview_sheet);

        // This runs before the null check, so it still happens when audio is null.
        o.a.a.a.a().d();

        // Prepare the preview player for the picked audio and bind it to the sheet's controls
        o.a.a.a previewPlayer = o.a.a.a.a();
        // A null Uri throws here, before the static Uri, handler or MediaPlayer are replaced.
        if (audio == null) {
            throw new IllegalArgumentException("Uri cannot be null");
        }
        if (o.a.a.a.a == null) {
            o.a.a.a.a = new o.a.a.a();
        }
        o.a.a.a.b = audio;
        previewPlayer.c = new Handler();
        previewPlayer.d = new MediaPlayer();
        previewPlayer.d.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // A failing data source or prepare is only printed. The controls are still bound and the
        // sheet still opens.
        try {
            previewPlayer.d.setDataSource(this, o.a.a.a.b);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            previewPlayer.d.prepare();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        previewPlayer.d.setOnCompletionListener(previewPlayer.n);

        View playView = previewSheet.findViewById(R.id.play);
        // The play and pause views are required, but the seek bar and time labels are optional and
        // are skipped when absent.
        Objects.requireNonNull(playView, "PlayView cannot be null");
        previewPlayer.f = playView;
        previewPlayer.k.add(0, new o.a.a.b_2(previewPlayer));
        previewPlayer.f.setOnClickListener(new o.a.a.c_2(previewPlayer));

        View pauseView = previewSheet.findViewById(R.id.pause);
        Objects.requireNonNull(pauseView, "PauseView cannot be null");
        previewPlayer.g = pauseView;
        previewPlayer.l.add(0, new o.a.a.d_2(previewPlayer));
        previewPlayer.g.setOnClickListener(new o.a.a.e_2(previewPlayer));

        previewPlayer.e = previewSheet.findViewById(R.id.seekbar);
        if (previewPlayer.e != null) {
            // The seek bar range is the duration in milliseconds, so a 125000 ms clip gives a max
            // of 125000.
            long duration = previewPlayer.d.getDuration();
            previewPlayer.e.setMax((int) duration);
            previewPlayer.e.setProgress(0);
            previewPlayer.e.setOnSeekBarChangeListener(new o.a.a.f_2(previewPlayer));
        }

        previewPlayer.h = previewSheet.findViewById(R.id.start);
        previewPlayer.e(0);

        previewPlayer.i = previewSheet.findViewById(R.id.end);
        if (previewPlayer.i != null) {
            StringBuilder totalTime = new StringBuilder();
            MediaPlayer mediaPlayer = previewPlayer.d;
            long total;
            if (mediaPlayer != null) {
                try {
                    total = mediaPlayer.getDuration();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    total = 0L;
                }
            } else {
                total = 0L;
            }
            // A negative duration aborts showPreview here, so the title, the use button and the
            // sheet expansion are never reached.
            if (total < 0L) {
                throw new IllegalArgumentException("Total playback time cannot be negative");
            }
            // A zero duration leaves the end label empty. Otherwise it is minutes and leftover
            // seconds: 125000 ms gives 2 minutes and 125 - 120 = 5 seconds, shown as "02:05". %02d
            // sets only a minimum width, so 6000000 ms shows as "100:00".
            if (total != 0L) {
                TimeUnit unit = TimeUnit.MILLISECONDS;
                long minutes = unit.toMinutes(total);
                long seconds = unit.toSeconds(total) - TimeUnit.MINUTES.toSeconds(unit.toMinutes(total));
                totalTime.append(String.format("%02d:%02d", minutes, seconds));
            }
            previewPlayer.i.setText(totalTime);
        }
        previewPlayer.c();

        TextView productTitle = previewSheet.findViewById(R.id.song);
        productTitle.setText(song.title);

        // The use button returns both the song and the audio Uri, unlike a file picked through
        // onActivityResult.
        previewSheet.findViewById(R.id.use).setOnClickListener(new UseSongClickListener(this, song, audio));

        BottomSheetBehavior<View> behavior = BottomSheetBehavior.G(previewSheet);
        // Expanding comes last so the sheet opens with its controls already bound.
        behavior.K(BottomSheetBehavior.STATE_EXPANDED);
    }

    public static class SongPickerViewModel extends c0 {

        public final t_2<String> query = new t_2<>();
        public final t_2<List<Integer>> selectedSectionIds = new t_2<>(new ArrayList<>());

        public final LiveData<b0<Song>> songs;
        public final LiveData<b0<SongSection>> sectionPages;
        public final LiveData<LoadState> sectionItems;

        public final SongPageSource.SongPageSourceFactory songDataSourceFactory;
        public final SongSectionPageSource.SongSectionPageSourceFactory sectionDataSourceFactory;

        public SongPickerViewModel() {
            // The song list is paged in groups of 15, and the section list below uses 100.
            b0.c_2 config = new b0.c_2(15, 15, true, 15 * 3, Integer.MAX_VALUE);

            songDataSourceFactory = new SongPageSource.SongPageSourceFactory(null, null);
            sectionItems = c.p.a.m(songDataSourceFactory.sourceLiveData, ItemFieldMapper.INSTANCE);

            p0 songScope = p0.a;
            Executor songIoExecutor = c.c.a.a.a.c_4;
            o0 songFetchDispatcher = new o0(songIoExecutor);
            c.x.e_2 songSourceFactory = new c.x.e_2(songDataSourceFactory, songFetchDispatcher);
            c.x.o0 songPagingSourceFactory = new c.x.o0<>(songFetchDispatcher, songSourceFactory);
            if (songPagingSourceFactory == null) {
                throw new IllegalStateException("LivePagedList cannot be built without a PagingSourceFactory or DataSource.Factory");
            }
            Executor songMainExecutor = c.c.a.a.a.b;
            o0 songNotifyDispatcher = new o0(songMainExecutor);
            songs = new q_2<>(songScope, null, config, songPagingSourceFactory, songNotifyDispatcher, songFetchDispatcher);

            b0.c_2 sectionConfig = new b0.c_2(100, 100, true, 100 * 3, Integer.MAX_VALUE);

            sectionDataSourceFactory = new SongSectionPageSource.SongSectionPageSourceFactory();
            c.p.a.m(sectionDataSourceFactory.sourceLiveData, FieldSelector.INSTANCE);

            p0 sectionScope = p0.a;
            Executor sectionIoExecutor = c.c.a.a.a.c_4;
            o0 sectionFetchDispatcher = new o0(sectionIoExecutor);
            c.x.e_2 sectionSourceFactory = new c.x.e_2(sectionDataSourceFactory, sectionFetchDispatcher);
            c.x.o0 sectionPagingSourceFactory = new c.x.o0<>(sectionFetchDispatcher, sectionSourceFactory);
            if (sectionPagingSourceFactory == null) {
                throw new IllegalStateException("LivePagedList cannot be built without a PagingSourceFactory or DataSource.Factory");
            }
            Executor sectionMainExecutor = c.c.a.a.a.b;
            o0 sectionNotifyDispatcher = new o0(sectionMainExecutor);
            sectionPages = new q_2<>(sectionScope, null, sectionConfig, sectionPagingSourceFactory, sectionNotifyDispatcher, sectionFetchDispatcher);
        }
    }

    public static class SongHolder extends RecyclerView.a0 {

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

    public static class SectionHolder extends RecyclerView.a0 {

        public Chip chip;

        public SectionHolder(View v) {
            super(v);

            chip = v.findViewById(R.id.chip);
            chip.setCheckable(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for AUDIO_CODE with data is handled. super runs in every case.
        if (requestCode == AUDIO_CODE && resultCode == RESULT_OK && data != null) {
            try {
                Uri audio = data.getData();

                InputStream is = getContentResolver().openInputStream(audio);

                // The picked content is copied into a cache file, and the result carries a file
                // Uri for that copy instead of the content Uri.
                File destination = FileUtils.createCacheFile(getCacheDir(), "audio");
                OutputStream os = new FileOutputStream(destination);
                r.a.a.a.e_2.a(is, os);
                is.close();
                os.close();

                audio = Uri.fromFile(destination);

                // Any exception, such as a null Uri or a failed open or copy, is dropped. The
                // activity then stays open with no result set.
                finishWithResult(null, audio);
            } catch (Exception ignored) {

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Finishes with RESULT_OK. The "song" extra is added only for a non-null song, while "audio"
     * is always added, even when null.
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
