/*
 * Plays a local video file, named by the path in the "video" intent extra, in an endless loop on
 * the layout's PlayerView. One player lives for the whole activity: onStart and onStop only toggle
 * play-when-ready, and onDestroy releases it.
 */
package galsatro.motion.cricket.activities;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import java.io.File;

import app.util.AppUtils;
import galsatro.motion.cricket.R;

/**
 * Plays the video at the "video" extra over and over, until the user goes back.
 */
public class PreviewActivity extends AppCompatActivity {
    public SimpleExoPlayer player;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppUtils.wrapLocale(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);

        String videoPath = getIntent().getStringExtra("video");
        player = new SimpleExoPlayer.Builder(this).build();
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        // A missing "video" extra makes new File(null) throw a NullPointerException here, ending
        // onCreate.
        player.setMediaItem(MediaItem.fromUri(Uri.fromFile(new File(videoPath))));
        player.prepare();

        PlayerView playerView = findViewById(R.id.player);
        playerView.setPlayer(player);
    }

    @Override
    public void onStart() {
        super.onStart();
        // prepare in onCreate only loads the media; playback starts once this flag is set and
        // pauses in onStop, keeping its position.
        player.setPlayWhenReady(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        player.setPlayWhenReady(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        player.release();
    }
}
