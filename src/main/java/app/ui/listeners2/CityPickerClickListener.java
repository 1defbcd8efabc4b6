/*
 * On a click, opens the Google Places autocomplete overlay limited to cities for the edit-profile
 * fragment. The choice comes back through the fragment's activity-result callback under the
 * request code given here.
 */
package app.ui.listeners2;

import android.view.View;

import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import galsatro.motion.cricket.fragments.EditProfileFragment;

import java.util.Arrays;
import java.util.List;

public final class CityPickerClickListener implements View.OnClickListener {
    public final EditProfileFragment fragment;

    public CityPickerClickListener(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Only these three fields are requested, so the Place returned holds an ID, a name and
        // coordinates, and other fields are null.
        List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG);
        // 60605 is the request code for the place autocomplete result
        fragment.startActivityForResult(new Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fields)
                .setTypeFilter(TypeFilter.CITIES).build(fragment.requireContext()), 60605);
    }
}
