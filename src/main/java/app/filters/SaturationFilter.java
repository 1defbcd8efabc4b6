package app.filters;

import com.otaliastudios.cameraview.filter.Filter;

/**
 * Camera preview filter: stronger colours.
 */
public class SaturationFilter implements Filter {
}
