// Stand-in for CameraView's GrayscaleFilter (the preview is not drawn here).
package com.otaliastudios.cameraview.filters;

import com.otaliastudios.cameraview.filter.Filter;

public class GrayscaleFilter implements Filter {
}
