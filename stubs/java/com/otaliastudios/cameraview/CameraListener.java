// Stand-in for CameraView's CameraListener: camera events, delivered on the main thread.
package com.otaliastudios.cameraview;

public abstract class CameraListener {

    public void onPictureTaken(PictureResult result) {
    }

    public void onVideoTaken(VideoResult result) {
    }
}
