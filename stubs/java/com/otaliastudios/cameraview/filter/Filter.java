// Stand-in for CameraView's Filter: a real-time effect set on the camera preview.
package com.otaliastudios.cameraview.filter;

public interface Filter {
}
