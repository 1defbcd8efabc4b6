package app.ui.listeners2;

import androidx.lifecycle.Observer;

import app.events.TrackAdjustmentEvent;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public final class VolumeChangeObserver implements Observer {

    public final AdjustAudioFragment presenter;

    public VolumeChangeObserver(AdjustAudioFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onChanged(Object o) {
        AdjustAudioFragment fragment = presenter;
        Float volume = (Float) o;
        Objects.requireNonNull(fragment);
        // Each progress update becomes a TrackAdjustmentEvent with the current level; level must
        // be set, or floatValue() throws.
        EventBus.getDefault().post(new TrackAdjustmentEvent(fragment.target,
                fragment.viewModel.delay.getValue().floatValue(), volume));
    }

}
