package app.ui.listeners;

import galsatro.motion.cricket.activities.SongPickerActivity;

/**
 * Forwards each emitted value to the adapter's a_4 as c.x.b0. Any other type fails the cast.
 */
public final class SongListObserver implements c.s.u {

    public final SongPickerActivity.SongAdapter owner;

    public SongListObserver(SongPickerActivity.SongAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object o) {
        //noinspection unchecked
        owner.a_4.f((c.x.b0) o);
    }
}
