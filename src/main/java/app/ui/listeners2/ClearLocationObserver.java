package app.ui.listeners2;

import android.text.TextUtils;

import galsatro.motion.cricket.fragments.EditClipFragment;

/**
 * Watches edits to the location field. Non-empty text is ignored here, so only clearing the field
 * resets the stored location and coordinates.
 */
public final class ClearLocationObserver implements h.b.a.e.b_2 {
    public final EditClipFragment fragment;

    public ClearLocationObserver(EditClipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(Object o) {
        e.r.a.c.a event = (e.r.a.c.a) o;
        // An emptied location field drops the stored location and coordinates
        if (TextUtils.isEmpty(event.b)) {
            EditClipFragment.ClipForm form = fragment.form;
            form.location = null;
            form.latitude = null;
            form.longitude = null;
        }
    }
}
