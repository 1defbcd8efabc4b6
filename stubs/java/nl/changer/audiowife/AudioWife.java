// Stand-in for AudioWife (nl.changer.audiowife): one shared MediaPlayer bound to play and pause
// views, a seek bar and run-time / total-time labels.
package nl.changer.audiowife;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class AudioWife {
    private static final long UPDATE_INTERVAL_MS = 1000;
    private static AudioWife instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressUpdate = new Runnable() {
        @Override
        public void run() {
            if (prepared && player.isPlaying()) {
                int position = player.getCurrentPosition();
                if (seekBar != null) {
                    seekBar.setProgress(position);
                }
                updateRuntime(position);
                handler.postDelayed(this, UPDATE_INTERVAL_MS);
            }
        }
    };
    private MediaPlayer player;
    private boolean prepared;
    private View playView;
    private View pauseView;
    private SeekBar seekBar;
    private TextView runtimeView;

    public static AudioWife getInstance() {
        if (instance == null) {
            instance = new AudioWife();
        }
        return instance;
    }

    public AudioWife init(Context context, Uri uri) {
        if (uri == null) {
            throw new IllegalArgumentException("Uri cannot be null");
        }
        release();
        player = new MediaPlayer();
        // A source that cannot be read leaves the player unprepared: it then shows no duration
        // and does not play.
        try {
            player.setDataSource(context, uri);
            player.prepare();
            prepared = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        player.setOnCompletionListener(mp -> {
            handler.removeCallbacks(progressUpdate);
            showPlayView(true);
            if (seekBar != null) {
                seekBar.setProgress(0);
            }
            updateRuntime(0);
        });
        return this;
    }

    public AudioWife setPlayView(View view) {
        if (view == null) {
            throw new NullPointerException("PlayView cannot be null");
        }
        playView = view;
        playView.setOnClickListener(v -> play());
        return this;
    }

    public AudioWife setPauseView(View view) {
        if (view == null) {
            throw new NullPointerException("PauseView cannot be null");
        }
        pauseView = view;
        pauseView.setOnClickListener(v -> pause());
        return this;
    }

    public AudioWife setSeekBar(SeekBar seekBar) {
        this.seekBar = seekBar;
        if (seekBar != null) {
            seekBar.setMax(getDuration());
            seekBar.setProgress(0);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                    if (fromUser && prepared) {
                        player.seekTo(progress);
                        updateRuntime(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                }
            });
        }
        return this;
    }

    public AudioWife setRuntimeView(TextView view) {
        runtimeView = view;
        updateRuntime(0);
        return this;
    }

    public AudioWife setTotalTimeView(TextView view) {
        if (view != null) {
            int total = getDuration();
            view.setText(total == 0 ? "" : format(total));
        }
        return this;
    }

    public void play() {
        if (player == null) {
            throw new IllegalStateException("Uri cannot be null. Call init() before calling this method");
        }
        if (prepared && !player.isPlaying()) {
            player.start();
        }
        showPlayView(false);
        handler.removeCallbacks(progressUpdate);
        handler.post(progressUpdate);
    }

    public void pause() {
        if (prepared && player.isPlaying()) {
            player.pause();
        }
        handler.removeCallbacks(progressUpdate);
        showPlayView(true);
    }

    public void release() {
        handler.removeCallbacks(progressUpdate);
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        playView = null;
        pauseView = null;
        seekBar = null;
        runtimeView = null;
    }

    private int getDuration() {
        return prepared ? Math.max(player.getDuration(), 0) : 0;
    }

    private void showPlayView(boolean paused) {
        if (playView != null) {
            playView.setVisibility(paused ? View.VISIBLE : View.GONE);
        }
        if (pauseView != null) {
            pauseView.setVisibility(paused ? View.GONE : View.VISIBLE);
        }
    }

    private void updateRuntime(int positionMs) {
        if (runtimeView != null) {
            runtimeView.setText(format(positionMs));
        }
    }

    private static String format(long ms) {
        long minutes = TimeUnit.MILLISECONDS.toMinutes(ms);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(ms) - TimeUnit.MINUTES.toSeconds(minutes);
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
