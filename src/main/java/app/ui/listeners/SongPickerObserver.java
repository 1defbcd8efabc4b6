package app.ui.listeners;

import galsatro.motion.cricket.activities.SongPickerActivity;

/**
 * Forwards each emitted value to the adapter's a_4 as c.x.b0. Any other type fails the cast.
 */
public final class SongPickerObserver implements c.s.u {

    public final SongPickerActivity.SectionAdapter owner;

    public SongPickerObserver(SongPickerActivity.SectionAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object o) {
        //noinspection unchecked
        owner.a_4.f((c.x.b0) o);
    }
}
