// Stand-in for CameraView's NoFilter: the preview as it is.
package com.otaliastudios.cameraview.filter;

public final class NoFilter implements Filter {
}
