package app.ui.listeners2;

import app.events.PlaybackProgressEvent;

import java.util.Objects;

public final class PlaybackProgressObserver implements c.s.u {

    public final AdjustAudioFragment presenter;

    public PlaybackProgressObserver(AdjustAudioFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onChanged(Object o) {
        AdjustAudioFragment fragment = presenter;
        Float value = (Float) o;
        Objects.requireNonNull(fragment);
        // Each progress update becomes a PlaybackProgressEvent with the current level; level must
        // be set, or floatValue() throws.
        r.b.a.c_2.b().h(new PlaybackProgressEvent(fragment.target,
                fragment.viewModel.level.d().floatValue(), value));
    }

}
