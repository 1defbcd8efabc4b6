// Stand-in for CameraView's InvertColorsFilter (the preview is not drawn here).
package com.otaliastudios.cameraview.filters;

import com.otaliastudios.cameraview.filter.Filter;

public class InvertColorsFilter implements Filter {
}
