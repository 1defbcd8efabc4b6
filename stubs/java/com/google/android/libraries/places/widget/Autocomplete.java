// Stand-in for Google Places' Autocomplete: opens AutocompleteActivity and reads the place it
// returns. The place is named by the query typed there; its id and coordinates are derived
// from that name, so one query always gives the same place.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.List;

public final class Autocomplete {
    private Autocomplete() {
    }

    public static Place getPlaceFromIntent(Intent intent) {
        String name = intent.getStringExtra(AutocompleteActivity.EXTRA_QUERY);
        int hash = name.hashCode();
        double latitude = (hash & 0xFFFF) / 65535.0 * 120 - 60;
        double longitude = ((hash >>> 16) & 0xFFFF) / 65535.0 * 360 - 180;
        return new Place("place:" + name, name, new LatLng(latitude, longitude));
    }

    public static class IntentBuilder {
        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
        }

        public IntentBuilder setTypeFilter(TypeFilter typeFilter) {
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, AutocompleteActivity.class);
        }
    }
}
