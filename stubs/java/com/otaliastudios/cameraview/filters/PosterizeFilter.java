// Stand-in for CameraView's PosterizeFilter (the preview is not drawn here).
package com.otaliastudios.cameraview.filters;

import com.otaliastudios.cameraview.filter.Filter;

public class PosterizeFilter implements Filter {
}
