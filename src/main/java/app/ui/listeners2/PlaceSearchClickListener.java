/*
 * Launches the Places Autocomplete overlay from the clip-editing fragment, limited to
 * establishments. Each picked place returns its ID, name and coordinates. The picked place comes
 * back to the fragment's activity-result handling under request code 60605.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.view.View;

import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import galsatro.motion.cricket.fragments.EditClipFragment;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public final class PlaceSearchClickListener implements View.OnClickListener {

    public final EditClipFragment fragment;

    public PlaceSearchClickListener(EditClipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        EditClipFragment fragment = this.fragment;
        Objects.requireNonNull(fragment);
        // Only the listed fields are filled in on the returned Place; getters for any other field
        // return null.
        List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG);
        // OVERLAY mode shows the search on top of the current screen rather than as a full-screen
        // activity.
        Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fields).setTypeFilter(TypeFilter.ESTABLISHMENT).build(fragment.requireContext());
        fragment.startActivityForResult(intent, 60605);
    }

}
