/*
 * Reacts to the preparation job of the audio-adjust screen: once the job ends the HUD is hidden,
 * and on success the activity's players, tab pages and volume and delay observers are set up. The
 * MediaPlayers are created and prepared synchronously on the thread that delivers the callback.
 * One player is built for the original audio, and one for the chosen song when its path is
 * non-empty. The pager and tabs are wired next, and then four LiveData fields of the view model
 * are each observed by their own observer tied to the activity's lifecycle.
 */
package app.ui.listeners;

import android.media.MediaPlayer;
import android.text.TextUtils;

import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;
import androidx.work.WorkInfo;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.kaopiz.kprogresshud.KProgressHUD;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.AdjustAudioActivity;

import java.io.IOException;

public final class AdjustAudioWorkObserver implements Observer {

    public final AdjustAudioActivity activity;
    public final KProgressHUD dialog;

    public AdjustAudioWorkObserver(AdjustAudioActivity activity, KProgressHUD dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onChanged(Object o) {
        AdjustAudioActivity activity = this.activity;
        WorkInfo info = (WorkInfo) o;
        WorkInfo.State state = info.getState();
        // The work has reached a final state
        if (state == WorkInfo.State.CANCELLED || state == WorkInfo.State.FAILED || state == WorkInfo.State.SUCCEEDED) {
            dialog.dismiss();
        }
        if (info.getState() == WorkInfo.State.SUCCEEDED) {
            activity.viewModel.prepared = true;
            activity.originalPlayer = new MediaPlayer();
            // An IOException from setDataSource or prepare is swallowed, and the new player stays
            // assigned to the activity field either way.
            try {
                activity.originalPlayer.setDataSource(activity.originalAudioPath);
                activity.originalPlayer.prepare();
            } catch (IOException ignored) {
            }
            // TextUtils.isEmpty treats null and "" alike, so with no song path songPlayer is
            // neither created nor replaced here.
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
            // PagesAdapter is an inner class of the activity, hence activity.new; the adapter is
            // set before attach(), which requires the pager to already have one.
            pager.setAdapter(activity.new PagesAdapter(activity));
            new TabLayoutMediator(layout, pager, TabTitleBinder.instance).attach();
            // These observers are registered after the players exist; LiveData hands each one the
            // current value as soon as the activity is active.
            activity.viewModel.audioVolume.observe(activity, new OriginalVolumeObserver(activity));
            activity.viewModel.customAudioVolume.observe(activity, new SongVolumeObserver(activity));
            activity.viewModel.audioDelay.observe(activity, new OriginalDelayObserver(activity));
            activity.viewModel.customAudioDelay.observe(activity, new SongDelayObserver(activity));
        }
    }
}
