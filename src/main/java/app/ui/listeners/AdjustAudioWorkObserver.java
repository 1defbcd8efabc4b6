package app.ui.listeners;

import android.media.MediaPlayer;
import android.text.TextUtils;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.AdjustAudioActivity;

import java.io.IOException;

public final class AdjustAudioWorkObserver implements c.s.u {

    public final AdjustAudioActivity activity;
    public final e.s.a.e_2 dialog;

    public AdjustAudioWorkObserver(AdjustAudioActivity activity, e.s.a.e_2 dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onChanged(Object o) {
        AdjustAudioActivity activity = this.activity;
        e.s.a.e_2 dialog = this.dialog;
        c.k0.r_2 info = (c.k0.r_2) o;
        c.k0.r_2.a state = info.b;
        // The work has reached a final state
        if (state == c.k0.r_2.a.CANCELLED || state == c.k0.r_2.a.FAILED || state == c.k0.r_2.a.SUCCEEDED) {
            dialog.a();
        }
        if (info.b == c.k0.r_2.a.SUCCEEDED) {
            // This flag is set before the players are built, so it is set even if preparing either
            // file fails below.
            activity.viewModel.prepared = true;
            activity.originalPlayer = new MediaPlayer();
            try {
                activity.originalPlayer.setDataSource(activity.originalAudioPath);
                // prepare() blocks until the file is ready. An IOException is ignored, and the
                // player object is kept anyway.
                activity.originalPlayer.prepare();
            } catch (IOException ignored) {
            }
            // Without a song path, no songPlayer is created and the field keeps its earlier value.
            if (!TextUtils.isEmpty(activity.songPath)) {
                activity.songPlayer = new MediaPlayer();
                try {
                    activity.songPlayer.setDataSource(activity.songPath);
                    activity.songPlayer.prepare();
                } catch (IOException ignored) {
                }
            }
            TabLayout layout = activity.findViewById(R.id.tabs);
            ViewPager2 pager = activity.findViewById(R.id.pager);
            // The pager gets its adapter before being paired with the tab layout.
            pager.setAdapter(activity.new PagesAdapter(activity));
            new e.o.b.e.z.e_2(layout, pager, TabTitleBinder.instance).a();
            // These four observers are registered only after a successful run, once the players
            // have been set up.
            activity.viewModel.volume.f(activity, new VolumeObserver(activity));
            activity.viewModel.adjustedVolume.f(activity, new AdjustVolumeObserver(activity));
            activity.viewModel.startPosition.f(activity, new StartPositionObserver(activity));
            activity.viewModel.endPosition.f(activity, new EndPositionObserver(activity));
        }
    }
}
