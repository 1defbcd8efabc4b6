// Stand-in for Google Places' TypeFilter: the kind of place an autocomplete looks for.
package com.google.android.libraries.places.api.model;

public enum TypeFilter {
    CITIES, ESTABLISHMENT
}
