package app.ui.listeners2;

import androidx.lifecycle.Observer;

import app.events.TrackAdjustmentEvent;

import org.greenrobot.eventbus.EventBus;

public final class DelayChangeObserver implements Observer<Float> {

    public final AdjustAudioFragment fragment;

    public DelayChangeObserver(AdjustAudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Float delay) {
        // The page's volume goes along, as VolumeChangeObserver sends the delay with a volume.
        EventBus.getDefault().post(new TrackAdjustmentEvent(fragment.target, delay,
                fragment.viewModel.volume.getValue()));
    }
}
