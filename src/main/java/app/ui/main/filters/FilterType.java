package app.ui.main.filters;

/**
 * The filters a video can be given, in the order the filter lists show them; callers switch on
 * the ordinal, so new constants go at the end.
 */
public enum FilterType {
    NONE,
    BRIGHTNESS,
    DOCUMENTARY,
    GAMMA,
    GRAYSCALE,
    DUOTONE,
    INVERT,
    SATURATION,
    HAZE,
    POSTERIZE,
    SEPIA,
    SHARPNESS,
    HUE,
    VIGNETTE
}
