package app.filters;

import com.otaliastudios.cameraview.filter.Filter;

/**
 * Camera preview filter: the picture's hues turned round the colour wheel.
 */
public class HueFilter implements Filter {
}
