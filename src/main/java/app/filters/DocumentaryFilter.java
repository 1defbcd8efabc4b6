package app.filters;

import com.otaliastudios.cameraview.filter.Filter;

/**
 * Camera preview filter: the documentary look.
 */
public class DocumentaryFilter implements Filter {
}
