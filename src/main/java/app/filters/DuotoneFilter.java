package app.filters;

import com.otaliastudios.cameraview.filter.Filter;

/**
 * Camera preview filter: the picture in two colours.
 */
public class DuotoneFilter implements Filter {
    /** Strength of the effect. */
    public float intensity;
}
