// Stand-in for CameraView's VignetteFilter (the preview is not drawn here).
package com.otaliastudios.cameraview.filters;

import com.otaliastudios.cameraview.filter.Filter;

public class VignetteFilter implements Filter {
}
