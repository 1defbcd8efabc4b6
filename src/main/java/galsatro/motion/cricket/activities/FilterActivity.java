package galsatro.motion.cricket.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import c.b.b.i_2;
import c.s.c0;
import c.s.d0;

import com.daasuu.gpuv.player.GPUPlayerView;

import galsatro.motion.cricket.R;

import e.o.b.b.a2;
import e.o.b.b.d1;
import e.o.b.b.j2.x;
import e.o.b.b.k2.f_2;
import e.o.b.b.n2.j_2;
import e.o.b.b.r2.r_2;
import e.o.b.b.s2.h0;

import app.ui.main.filters.FilterAdapter;
import app.ui.main.filters.FilterType;
import app.ui.listeners.FilterApplyClickListener;
import app.ui.listeners.FilterCloseClickListener;
import app.ui.listeners.FilterSelectionListener;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Previews the video at videoPath with selectable filters. The input file is deleted when this
 * activity is destroyed.
 */
public class FilterActivity extends i_2 {
    public String videoPath;
    public int songId;
    public GPUPlayerView playerView;
    public a2 player;
    public FilterViewModel filterModel;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        filterModel = new d0(this).a(FilterViewModel.class);

        // song_id falls back to 0 when absent. A missing "video" extra leaves videoPath null, and
        // new File(videoPath) then throws NullPointerException.
        songId = getIntent().getIntExtra("song_id", 0);
        videoPath = getIntent().getStringExtra("video");

        final ImageButton back = findViewById(R.id.header_back);
        back.setImageResource(R.drawable.ic_baseline_close_24);
        back.setOnClickListener(new FilterCloseClickListener(this));

        final TextView headerTitle = findViewById(R.id.header_title);
        headerTitle.setText(R.string.filters_label);

        final ImageButton headerMore = findViewById(R.id.header_more);
        headerMore.setImageResource(R.drawable.ic_baseline_check_24);
        headerMore.setOnClickListener(new FilterApplyClickListener(this));

        // The frame is taken at 3 s, which is 3,000,000 microseconds, then reduced to a 250 x 250
        // thumbnail. The frame is recycled because it is not used again.
        final Bitmap frame = e.a0.a.a0.a.t(videoPath, TimeUnit.SECONDS.toMicros(3));
        final Bitmap thumb = ThumbnailUtils.extractThumbnail(frame, 250, 250);
        frame.recycle();

        final Bitmap blurBitmap = e.a0.a.a0.a.a(thumb, 25);
        // Only blurBitmap is used from here on, so thumb is recycled.
        thumb.recycle();

        final FilterAdapter filterAdapter = new FilterAdapter(this, blurBitmap);
        filterAdapter.listener = new FilterSelectionListener(this);

        final RecyclerView filters = findViewById(R.id.filters);
        filters.setAdapter(filterAdapter);
    }

    /**
     * The player is released and set to null on every pause, and a new one is built on every
     * resume. So player is non-null only between onResume and onPause.
     */
    @Override
    public void onPause() {
        super.onPause();
        playerView.onPause();
        player.o(false);
        player.j();
        player = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        player = new a2.b_2(this).a();
        player.T0(2);
        String applicationName = getString(R.string.app_name);
        r_2 defaultDataSourceFactory = new r_2(this, applicationName);
        f_2 defaultLoadControl = new f_2();
        j_2 defaultRenderersFactory = new j_2(defaultLoadControl);
        e.o.b.b.j2.t_2 defaultBandwidthMeter = new e.o.b.b.j2.t_2();
        e.o.b.b.r2.t_2 defaultExtractorsFactory = new e.o.b.b.r2.t_2();

        File videoFile = new File(videoPath);
        d1.c_2 mediaItemBuilder = new d1.c_2();
        mediaItemBuilder.b = Uri.fromFile(videoFile);
        d1 mediaItem = mediaItemBuilder.a();
        Objects.requireNonNull(mediaItem.b);
        d1.g_2 properties = mediaItem.b;
        Object extra = properties.h;
        Objects.requireNonNull(properties);
        d1.e_2 configuration = mediaItem.b.c;
        x manager;
        if (configuration != null && h0.a_4 >= 18) {
            // Reuse the cached value while the configuration is unchanged
            synchronized (defaultBandwidthMeter.a) {
                if (!h0.a(configuration, defaultBandwidthMeter.b)) {
                    defaultBandwidthMeter.b = configuration;
                    defaultBandwidthMeter.c = defaultBandwidthMeter.a(configuration);
                }
                manager = defaultBandwidthMeter.c;
                Objects.requireNonNull(manager);
            }
        } else {
            manager = x.a_4;
        }
        e.o.b.b.n2.h0 audioSource = new e.o.b.b.n2.h0(mediaItem, defaultDataSourceFactory, defaultRenderersFactory, manager, defaultExtractorsFactory, 1048576, null);
        player.i(audioSource, true);
        player.L0(true);

        playerView = findViewById(R.id.player);
        a2 newPlayer = player;
        // Any player still held by the view is released first, so the view is bound to only one
        // player at a time.
        a2 previousPlayer = playerView.b;
        if (previousPlayer != null) {
            previousPlayer.j();
            playerView.b = null;
        }
        // The link runs both ways: the view holds the player, and the view is also added to the
        // player's h list.
        playerView.b = newPlayer;
        Objects.requireNonNull(newPlayer);
        newPlayer.h.add(playerView);
        playerView.a.J = newPlayer;
        playerView.onResume();
    }

    @Override
    public void attachBaseContext(final Context newBase) {
        super.attachBaseContext(e.a0.a.a0.a.D(newBase));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The input video is deleted here, so videoPath must not name a file that is still needed
        // after this screen closes.
        File videoFile = new File(videoPath);
        if (!videoFile.delete()) {
            // The failure message is built but not reported
            String message = "Could not delete input video: " + videoFile;
        }
    }

    public static class FilterViewModel extends c0 {
        public FilterType selectedFilter;

        public FilterViewModel() {
            // No filter is selected until the user picks one.
            selectedFilter = FilterType.NONE;
        }
    }
}
