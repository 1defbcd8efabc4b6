// Stand-in for CameraView's FrameProcessor (com.otaliastudios.cameraview.frame): gets each
// preview frame of an open camera.
package com.otaliastudios.cameraview.frame;

public interface FrameProcessor {
    void process(Frame frame);
}
