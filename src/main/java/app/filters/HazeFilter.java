package app.filters;

import com.otaliastudios.cameraview.filter.Filter;

/**
 * Camera preview filter: a haze over the picture.
 */
public class HazeFilter implements Filter {
    /** Strength of the effect. */
    public float intensity;
}
