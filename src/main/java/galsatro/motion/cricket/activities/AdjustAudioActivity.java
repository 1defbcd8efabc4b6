package galsatro.motion.cricket.activities;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.kaopiz.kprogresshud.KProgressHUD;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;

import app.events.TrackAdjustmentEvent;
import app.ui.listeners.AdjustAudioSaveClickListener;
import app.ui.listeners.AdjustAudioToggleListener;
import app.ui.listeners.AdjustAudioWorkObserver;
import app.ui.listeners.UpdatePlaybackRunnable;
import app.ui.listeners.FinishClickListener;
import app.ui.listeners2.AdjustAudioFragment;
import app.util.AppUtils;
import app.util.FileUtils;
import galsatro.motion.cricket.R;
import galsatro.motion.cricket.workers.MergeAudiosWorker;

/**
 * Shifts and balances the video's own sound and the chosen song before the clip goes on. The
 * video's sound is first copied out of it, so that each track plays through its own player while
 * the video is shown muted.
 */
public class AdjustAudioActivity extends AppCompatActivity implements Player.Listener {
    public final Handler handler = new Handler(Looper.getMainLooper());

    public AdjustAudioViewModel viewModel;

    public int songId;
    public String videoPath;
    /** The song's file; null or empty when the clip has none. */
    public String songPath;
    /** The video's own sound, copied out of it. */
    public String originalAudioPath;

    public SimpleExoPlayer player;
    public MediaPlayer originalPlayer;
    public MediaPlayer songPlayer;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppUtils.wrapLocale(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjust_audio);
        viewModel = new ViewModelProvider(this).get(AdjustAudioViewModel.class);

        songId = getIntent().getIntExtra("song_id", 0);
        videoPath = getIntent().getStringExtra("video");
        songPath = getIntent().getStringExtra("song");

        ImageButton close = findViewById(R.id.header_back);
        close.setImageResource(R.drawable.ic_baseline_close_24);
        close.setOnClickListener(new FinishClickListener(this));

        TextView title = findViewById(R.id.header_title);
        title.setText(R.string.adjust_audio_label);

        ImageButton save = findViewById(R.id.header_more);
        save.setImageResource(R.drawable.ic_baseline_check_24);
        save.setOnClickListener(new AdjustAudioSaveClickListener(this));

        player = new SimpleExoPlayer.Builder(this).build();
        player.setVolume(0);
        player.addListener(this);
        player.setMediaItem(MediaItem.fromUri(Uri.fromFile(new File(videoPath))));
        player.prepare();

        PlayerView playerView = findViewById(R.id.player);
        playerView.setPlayer(player);
        // The player view takes no touches without its controller, so its frame does.
        findViewById(R.id.preview).setOnClickListener(new AdjustAudioToggleListener(this));

        KProgressHUD progressDialog = new KProgressHUD(this);
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.setLabel(getString(R.string.progress_title));
        progressDialog.setCancellable(false);
        progressDialog.show();

        // Mixing the video alone at full volume copies its sound out.
        originalAudioPath = FileUtils.createTempFile(getCacheDir(), ".aac").getAbsolutePath();
        Data input = new Data.Builder()
                .putString("input_1", videoPath)
                .putFloat("input_1_volume", 1f)
                .putString("output", originalAudioPath)
                .build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(MergeAudiosWorker.class)
                .setInputData(input)
                .build();
        WorkManager workManager = WorkManager.getInstance(this);
        workManager.enqueue(request);
        workManager.getWorkInfoByIdLiveData(request.getId())
                .observe(this, new AdjustAudioWorkObserver(this, progressDialog));
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        player.setPlayWhenReady(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        player.release();
        if (originalPlayer != null) {
            originalPlayer.release();
        }
        if (songPlayer != null) {
            songPlayer.release();
        }
    }

    /**
     * Page 0 adjusts the video's own sound, page 1 the song.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrackAdjustmentEvent(TrackAdjustmentEvent event) {
        if (event.page == 0) {
            setIfChanged(viewModel.audioDelay, event.delay);
            setIfChanged(viewModel.audioVolume, event.volume);
        } else {
            setIfChanged(viewModel.customAudioDelay, event.delay);
            setIfChanged(viewModel.customAudioVolume, event.volume);
        }
    }

    // Each event carries both values of a page; only the one that changed is passed on, so a
    // volume change does not restart the preview as a delay change does.
    private static void setIfChanged(MutableLiveData<Float> data, float value) {
        Float current = data.getValue();
        if (current == null || current != value) {
            data.setValue(value);
        }
    }

    /**
     * Plays the video from its start; each track joins it at its delay.
     */
    public void startPlayback() {
        handler.removeCallbacksAndMessages(null);
        pauseTracks();
        player.seekTo(0);
        player.setPlayWhenReady(true);
        updatePlayback();
    }

    /**
     * Starts each track whose delay the video has reached, at the matching point of the track; while
     * one still waits, looks again shortly.
     */
    public void updatePlayback() {
        if (!player.getPlayWhenReady()) {
            return;
        }
        long position = player.getCurrentPosition();
        boolean waiting = startWhenDue(originalPlayer, viewModel.audioDelay.getValue(), position);
        waiting |= startWhenDue(songPlayer, viewModel.customAudioDelay.getValue(), position);
        if (waiting) {
            handler.postDelayed(new UpdatePlaybackRunnable(this), 20);
        }
    }

    /**
     * Returns whether the track still waits for its start. A slider value of 2500 means no delay.
     */
    private static boolean startWhenDue(MediaPlayer track, float delay, long position) {
        if (track == null || track.isPlaying()) {
            return false;
        }
        long offset = position - (Math.round(delay) - 2500);
        if (offset < 0) {
            return true;
        }
        track.seekTo((int) offset);
        track.start();
        return false;
    }

    private void pauseTracks() {
        if (originalPlayer != null && originalPlayer.isPlaying()) {
            originalPlayer.pause();
        }
        if (songPlayer != null && songPlayer.isPlaying()) {
            songPlayer.pause();
        }
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        if (!playWhenReady) {
            handler.removeCallbacksAndMessages(null);
            pauseTracks();
        }
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        if (state == Player.STATE_ENDED) {
            player.setPlayWhenReady(false);
        }
    }

    /**
     * One page of sliders per track: the video's sound, and the song when there is one.
     */
    public class PagesAdapter extends FragmentStateAdapter {

        public PagesAdapter(FragmentActivity activity) {
            super(activity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            Bundle arguments = new Bundle();
            arguments.putInt("target", position);
            AdjustAudioFragment fragment = new AdjustAudioFragment();
            fragment.setArguments(arguments);
            return fragment;
        }

        @Override
        public int getItemCount() {
            return TextUtils.isEmpty(songPath) ? 1 : 2;
        }
    }

    public static class AdjustAudioViewModel extends ViewModel {
        /** Delay slider values (2500 = no shift) and volumes (percent) of the two tracks. */
        public final MutableLiveData<Float> audioDelay = new MutableLiveData<>(2500f);
        public final MutableLiveData<Float> audioVolume = new MutableLiveData<>(100f);
        public final MutableLiveData<Float> customAudioDelay = new MutableLiveData<>(2500f);
        public final MutableLiveData<Float> customAudioVolume = new MutableLiveData<>(100f);
        /** Set once the video's sound is copied out and the players are made. */
        public boolean prepared;
    }
}
