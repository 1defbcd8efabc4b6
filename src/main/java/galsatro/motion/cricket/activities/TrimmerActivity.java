package galsatro.motion.cricket.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import c.b.b.i_2;

import com.google.android.exoplayer2.ui.PlayerView;

import galsatro.motion.cricket.R;

import app.AppLimits;
import app.text.CountFormatter;
import app.ui.listeners.TrimmerCloseClickListener;
import app.ui.listeners.TrimmerSaveClickListener;
import app.ui.views.BaseTrimmerView;
import app.ui.views.TrimmerView;

import e.o.b.b.a2;
import e.o.b.b.d1;
import e.o.b.b.f2.f1;
import e.o.b.b.f2.g1;
import e.o.b.b.j2.t_2;
import e.o.b.b.j2.x;
import e.o.b.b.k2.f_2;
import e.o.b.b.n2.j_2;
import e.o.b.b.n2.o_2;
import e.o.b.b.r2.r_2;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class TrimmerActivity extends i_2
    implements g1, BaseTrimmerView.Listener {
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Reposts itself every 100 ms until removeCallbacks runs. The player reports time within the
     * clip, so startPosition is added to give time in the full video. For example, 1500 ms into a
     * clip starting at 4000 ms gives 5500.
     */
    public final Runnable positionUpdater = new Runnable() {

        @Override
        public void run() {
            if (player != null && player.P0()) {
                long position = player.f1();
                trimmerView.update((int) position + startPosition,
                    videoDuration, startPosition, endPosition);
            }

            // The repost is unconditional, so the loop continues even while player is null. Only
            // removeCallbacks stops it.
            handler.postDelayed(this, 100l);
        }
    };

    public a2 player;
    public TrimmerView trimmerView;

    public String audioPath;
    public String videoPath;

    public int videoDuration = 0;

    public int songId;

    public int startPosition = 0;

    public int endPosition = 0;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(e.a0.a.a0.a.D(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_trimmer);

        ImageButton close = findViewById(R.id.header_back);
        close.setImageResource(R.drawable.ic_baseline_close_24);
        close.setOnClickListener(new TrimmerCloseClickListener(this));

        TextView title = findViewById(R.id.header_title);
        title.setText(R.string.trimmer_label);

        ImageButton more = findViewById(R.id.header_more);
        more.setImageResource(R.drawable.ic_baseline_check_24);
        more.setOnClickListener(new TrimmerSaveClickListener(this));

        audioPath = getIntent().getStringExtra("audio");
        songId = getIntent().getIntExtra("song_id", 0);
        videoPath = getIntent().getStringExtra("video");

        player = new a2.b_2(this).a();
        player.b(this);
        player.T0(2);

        PlayerView playerView = findViewById(R.id.player);
        playerView.setPlayer(player);

        // videoPath comes from the "video" extra, and Uri.parse throws on null, so callers must
        // supply it.
        videoDuration = (int) e.a0.a.a0.a.s(this, Uri.parse(videoPath));
        startPosition = 0;
        // A video shorter than MAX_TRIM_DURATION keeps its full length. A longer one is cut to the
        // limit.
        endPosition = Math.min(videoDuration, (int) AppLimits.MAX_TRIM_DURATION);

        trimmerView = new TrimmerView(this, this);
        trimmerView.update(startPosition, videoDuration, startPosition, endPosition);

        LinearLayout trimmer = findViewById(R.id.trimmer);
        trimmer.addView(trimmerView);

        setupPlayer();
    }

    public final void setupPlayer() {
        String userAgent = getString(R.string.app_name);
        r_2 dataSourceFactory = new r_2(this, userAgent);

        f_2 extractorsFactory = new f_2();
        j_2 progressiveFactory = new j_2(extractorsFactory);

        t_2 drmSessionManagerProvider = new t_2();

        e.o.b.b.r2.t_2 loadErrorHandlingPolicy = new e.o.b.b.r2.t_2();

        String path = videoPath;
        // videoPath is wrapped with Uri.fromFile here, so it must be a plain file path, not a URI
        // string.
        Uri videoUri = Uri.fromFile(new File(path));
        d1.c_2 mediaItemBuilder = new d1.c_2();
        mediaItemBuilder.b = videoUri;
        d1 mediaItem = mediaItemBuilder.a();
        Objects.requireNonNull(mediaItem.b);
        d1.g_2 playbackProperties = mediaItem.b;
        Object tag = playbackProperties.h;
        Objects.requireNonNull(playbackProperties);
        d1.e_2 drmConfiguration = mediaItem.b.c;
        x drmSessionManager;
        if (drmConfiguration != null && e.o.b.b.s2.h0.a_4 >= 18) {
            // The provider reuses its manager while the configuration is unchanged and rebuilds it
            // only when a different one arrives, all under its lock.
            synchronized (drmSessionManagerProvider.a) {
                if (!e.o.b.b.s2.h0.a(drmConfiguration, drmSessionManagerProvider.b)) {
                    drmSessionManagerProvider.b = drmConfiguration;
                    drmSessionManagerProvider.c = drmSessionManagerProvider.a(drmConfiguration);
                }
                drmSessionManager = drmSessionManagerProvider.c;
                Objects.requireNonNull(drmSessionManager);
            }
        } else {
            drmSessionManager = x.a_4;
        }
        e.o.b.b.n2.h0 mediaSource = new e.o.b.b.n2.h0(mediaItem, dataSourceFactory,
            progressiveFactory, drmSessionManager, loadErrorHandlingPolicy, 1048576, null);

        TimeUnit unit = TimeUnit.MILLISECONDS;
        // The clip bounds are converted from milliseconds to microseconds. For example, 60000 ms
        // becomes 60000000 µs.
        o_2 clippingSource = new o_2(
            mediaSource,
            unit.toMicros(startPosition),
            unit.toMicros(endPosition));

        player.L0(true);
        player.i(clippingSource, true);

        // Removing first means repeated calls to setupPlayer leave only one pending updater.
        handler.removeCallbacks(positionUpdater);
        handler.postDelayed(positionUpdater, 100l);

        TextView selection = findViewById(R.id.selection);
        // The label shows the clip length. For example, 4000 to 9000 shows 5000 ms formatted.
        selection.setText(CountFormatter.formatTime(endPosition - startPosition));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The updater must be stopped before release. Otherwise it keeps reposting after destroy
        // and holds this activity.
        handler.removeCallbacks(positionUpdater);

        player.L0(false);

        if (player.P0()) {
            player.o(true);
        }

        player.j();
        // The updater's null check depends on this reset.
        player = null;

        // The input file is deleted on every destroy, including after openNextScreen. The next
        // screen must therefore get a different file.
        File video = new File(videoPath);
        if (!video.delete()) {
            // the failure is described but not reported
            String message = "Could not delete input video: " + video;
        }
    }

    public final void openNextScreen(File savedVideo) {
        Intent intent;
        // The boolean resource decides whether filters come before upload. The song id is
        // forwarded either way.
        if (getResources().getBoolean(R.bool.filters_enabled)) {
            intent = new Intent(this, FilterActivity.class);
        } else {
            intent = new Intent(this, UploadActivity.class);
        }
        intent.putExtra("video", savedVideo.getAbsolutePath());
        intent.putExtra("song_id", songId);

        startActivity(intent);
        // Finishing removes this screen from the back stack and triggers onDestroy, which deletes
        // the input video.
        finish();
    }

    @Override
    public void b(g1.a eventTime, int width, int height,
        int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        f1.c(this, eventTime, width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
    }

    @Override
    public void g(g1.a eventTime, boolean playWhenReady, int reason) {
        f1.b(this, eventTime, playWhenReady, reason);
    }

    @Override
    public void h(g1.a eventTime, boolean isPlaying) {
        f1.a(this, eventTime, isPlaying);
    }
}
