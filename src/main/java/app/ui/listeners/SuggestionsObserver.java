package app.ui.listeners;

import galsatro.motion.cricket.activities.SuggestionsActivity;

/**
 * Forwards each emitted value to the adapter's a_4 as c.x.b0. Any other type fails the cast.
 */
public final class SuggestionsObserver implements c.s.u {

    public final SuggestionsActivity.SuggestionsAdapter owner;

    public SuggestionsObserver(SuggestionsActivity.SuggestionsAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object o) {
        //noinspection unchecked
        owner.a_4.f((c.x.b0) o);
    }
}
