// Stand-in for CameraView's SepiaFilter (the preview is not drawn here).
package com.otaliastudios.cameraview.filters;

import com.otaliastudios.cameraview.filter.Filter;

public class SepiaFilter implements Filter {
}
