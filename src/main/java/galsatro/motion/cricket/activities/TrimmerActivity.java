/*
 * Lets the user select a segment of a video and loops that segment in ExoPlayer, while a trimmer
 * view shows the selection. The video path, audio path and song id arrive in the intent. The
 * selection's start and end, in milliseconds, are shared by the trimmer view, which reports
 * changes through onRangeChanged, and setupPlayer, which builds a new clipped source on each
 * change. A runnable on the main thread polls the player every 100 ms to move the trimmer's
 * playhead. openNextScreen passes the saved file on to the filter or upload screen.
 */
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

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ClippingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import galsatro.motion.cricket.R;

import app.video.core.TrimLimits;
import app.util.AppUtils;
import app.util.CountFormatter;
import app.ui.listeners.TrimmerCloseClickListener;
import app.ui.listeners.TrimmerSaveClickListener;
import app.ui.views.BaseTrimmerView;
import app.ui.views.TrimmerView;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class TrimmerActivity extends AppCompatActivity
    implements AnalyticsListener, BaseTrimmerView.Listener {
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * This runnable reposts itself every 100 ms until onDestroy removes it. It only updates the
     * view while playback is running.
     */
    public final Runnable positionUpdater = new Runnable() {

        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                long position = player.getCurrentPosition();
                // The player reports a position relative to the clipped source, so the start is
                // added back. For example, with a selection starting at 2000 ms and the player at
                // 500 ms, the view is told 2500.
                trimmerView.update((int) position + startPosition,
                    videoDuration, startPosition, endPosition);
            }

            handler.postDelayed(this, 100l);
        }
    };

    public SimpleExoPlayer player;
    public TrimmerView trimmerView;

    public String audioPath;
    public String videoPath;

    public int videoDuration = 0;

    public int songId;

    /**
     * Start and end of the selection, in milliseconds of the full video. They bound the clipped
     * source built in setupPlayer.
     */
    public int startPosition = 0;

    public int endPosition = 0;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppUtils.wrapLocale(newBase));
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

        player = new SimpleExoPlayer.Builder(this).build();
        player.addAnalyticsListener(this);
        player.setRepeatMode(Player.REPEAT_MODE_ALL);

        PlayerView playerView = findViewById(R.id.player);
        playerView.setPlayer(player);

        videoDuration = (int) AppUtils.getMediaDuration(this, Uri.parse(videoPath));
        startPosition = 0;
        // The default selection starts at 0 and ends at the video's length or
        // TrimLimits.MAX_TRIM_DURATION, whichever is smaller. A video shorter than that limit is
        // therefore selected whole.
        endPosition = Math.min(videoDuration, (int) TrimLimits.MAX_TRIM_DURATION);

        trimmerView = new TrimmerView(this, this);
        trimmerView.update(startPosition, videoDuration, startPosition, endPosition);

        LinearLayout trimmer = findViewById(R.id.trimmer);
        trimmer.addView(trimmerView);

        setupPlayer();
    }

    /**
     * Rebuilds playback for the current selection. It runs from onCreate and again on every range
     * change, each time replacing the source on the same player.
     */
    public final void setupPlayer() {
        String userAgent = getString(R.string.app_name);
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, userAgent);

        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

        Uri videoUri = Uri.fromFile(new File(videoPath));
        MediaItem.Builder mediaItemBuilder = new MediaItem.Builder();
        mediaItemBuilder.setUri(videoUri);
        MediaItem mediaItem = mediaItemBuilder.build();
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory,
            extractorsFactory).createMediaSource(mediaItem);

        TimeUnit unit = TimeUnit.MILLISECONDS;
        // ClippingMediaSource takes microseconds, so a 2000 ms start becomes 2,000,000. Combined
        // with REPEAT_MODE_ALL, the player loops only this segment.
        ClippingMediaSource clippingSource = new ClippingMediaSource(
            mediaSource,
            unit.toMicros(startPosition),
            unit.toMicros(endPosition));

        player.setPlayWhenReady(true);
        // Passing true resets the position, so playback restarts at the start of the new selection
        // instead of keeping the old offset.
        player.setMediaSource(clippingSource, true);

        // Removing any pending run before posting again keeps a single polling loop when
        // setupPlayer is called repeatedly.
        handler.removeCallbacks(positionUpdater);
        handler.postDelayed(positionUpdater, 100l);

        TextView selection = findViewById(R.id.selection);
        // Shows the selected length, end minus start; for example, 15000 - 2000 = 13000 ms.
        selection.setText(CountFormatter.formatTime(endPosition - startPosition));
    }

    @Override
    public void onRangeChanged(int start, int end) {
        // Both bounds are stored before setupPlayer reads them to build the new clip.
        startPosition = start;
        endPosition = end;
        setupPlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Polling stops first, so no update is scheduled against the player that is released and
        // cleared below.
        handler.removeCallbacks(positionUpdater);

        player.setPlayWhenReady(false);

        if (player.isPlaying()) {
            player.stop(true);
        }

        player.release();
        player = null;

        // The input file is deleted when the screen finishes, including after openNextScreen. The
        // next screen must therefore get a different file. A recreated screen keeps it.
        if (isFinishing()) {
            File video = new File(videoPath);
            if (!video.delete()) {
                // the failure is described but not reported
                String message = "Could not delete input video: " + video;
            }
        }
    }

    public final void openNextScreen(File savedVideo) {
        Intent intent;
        // A resource flag chooses the next screen: the filter screen when it is on, otherwise the
        // upload screen directly. Either one receives the saved file's absolute path and the song
        // id.
        if (getResources().getBoolean(R.bool.filters_enabled)) {
            intent = new Intent(this, FilterActivity.class);
        } else {
            intent = new Intent(this, UploadActivity.class);
        }
        intent.putExtra("video", savedVideo.getAbsolutePath());
        intent.putExtra("song_id", songId);

        startActivity(intent);
        finish();
    }

    @Override
    public void onVideoSizeChanged(AnalyticsListener.EventTime eventTime, int width, int height,
        int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        AnalyticsListener.super.onVideoSizeChanged(eventTime, width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
    }

    @Override
    public void onPlayWhenReadyChanged(AnalyticsListener.EventTime eventTime, boolean playWhenReady, int reason) {
        AnalyticsListener.super.onPlayWhenReadyChanged(eventTime, playWhenReady, reason);
    }

    @Override
    public void onIsPlayingChanged(AnalyticsListener.EventTime eventTime, boolean isPlaying) {
        AnalyticsListener.super.onIsPlayingChanged(eventTime, isPlaying);
    }
}
