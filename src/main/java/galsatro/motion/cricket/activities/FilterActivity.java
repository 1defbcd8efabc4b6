/*
 * Plays a video in a loop above a list of filter choices whose previews all come from one blurred
 * frame of that video. The intent supplies the video path and a song id. The player exists only
 * between onResume and onPause: it is built and bound to the view on each resume and released on
 * each pause. FilterViewModel keeps the chosen filter across configuration changes, and the video
 * file is deleted once the screen finishes.
 */
package galsatro.motion.cricket.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.daasuu.gpuv.player.GPUPlayerView;

import galsatro.motion.cricket.R;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import app.ui.main.filters.FilterAdapter;
import app.ui.main.filters.FilterType;
import app.ui.listeners.FilterApplyClickListener;
import app.ui.listeners.FilterCloseClickListener;
import app.ui.listeners.VideoFilterSelectListener;
import app.util.AppUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class FilterActivity extends AppCompatActivity {
    /**
     * Read from the "video" extra and used for the preview frame, as the player's source and as
     * the file deleted in onDestroy.
     */
    public String videoPath;
    /**
     * 0 when the intent carries no "song_id" extra.
     */
    public int songId;
    public GPUPlayerView playerView;
    /**
     * Null while paused; a new instance replaces it on every resume.
     */
    public SimpleExoPlayer player;
    public FilterViewModel filterModel;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        filterModel = new ViewModelProvider(this).get(FilterViewModel.class);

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

        // Takes the frame at 3 seconds, which TimeUnit turns into 3,000,000 microseconds.
        final Bitmap frame = AppUtils.getVideoFrame(videoPath, TimeUnit.SECONDS.toMicros(3));
        // Scales the frame and crops it to a 250 by 250 square.
        final Bitmap thumb = ThumbnailUtils.extractThumbnail(frame, 250, 250);
        // Each source bitmap is recycled only after the next one has been made from it; the
        // blurred result stays live because the adapter holds it.
        frame.recycle();

        final Bitmap blurBitmap = AppUtils.blur(thumb, 25);
        thumb.recycle();

        final FilterAdapter filterAdapter = new FilterAdapter(this, blurBitmap);
        filterAdapter.listener = new VideoFilterSelectListener(this);

        final RecyclerView filters = findViewById(R.id.filters);
        filters.setAdapter(filterAdapter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The view is paused first, then the player; clearing the reference makes onResume build a
        // fresh player instead of reusing a released one.
        playerView.onPause();
        player.stop(false);
        player.release();
        player = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        player = new SimpleExoPlayer.Builder(this).build();
        // The video restarts when it ends, so the preview loops.
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        // The app name serves as the user agent string for the data source factory.
        String userAgent = getString(R.string.app_name);
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, userAgent);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

        File videoFile = new File(videoPath);
        MediaItem.Builder mediaItemBuilder = new MediaItem.Builder();
        mediaItemBuilder.setUri(Uri.fromFile(videoFile));
        MediaItem mediaItem = mediaItemBuilder.build();
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(mediaItem);
        // Passing true resets playback to the start of the new source.
        player.setMediaSource(mediaSource, true);
        player.setPlayWhenReady(true);

        // Looked up on each resume; onPause relies on this having run, which the lifecycle ensures
        // because a pause always follows a resume.
        playerView = findViewById(R.id.player);
        // Any player still held by the view is released first, so the view is bound to only one
        // player at a time. The link runs both ways: the view holds the player, and the view also
        // listens to the player's video size.
        playerView.setSimpleExoPlayer(player);
        playerView.onResume();
    }

    @Override
    public void attachBaseContext(final Context newBase) {
        super.attachBaseContext(AppUtils.wrapLocale(newBase));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The input video is deleted when the screen finishes, so videoPath must not name a file
        // that is still needed after this screen closes. A recreated screen keeps it.
        if (isFinishing()) {
            File videoFile = new File(videoPath);
            if (!videoFile.delete()) {
                // The failure message is built but not reported
                String message = "Could not delete input video: " + videoFile;
            }
        }
    }

    public static class FilterViewModel extends ViewModel {
        /**
         * Survives recreation of the activity; starts as FilterType.NONE until a selection changes
         * it.
         */
        public FilterType selectedFilter;

        public FilterViewModel() {
            selectedFilter = FilterType.NONE;
        }
    }
}
