// Stand-in for CameraView's Frame (com.otaliastudios.cameraview.frame): one preview frame, its
// bytes NV21 as the real view gives them with its default engine.
package com.otaliastudios.cameraview.frame;

import com.otaliastudios.cameraview.size.Size;

public class Frame {
    private final Object data;
    private final Size size;

    public Frame(Object data, Size size) {
        this.data = data;
        this.size = size;
    }

    @SuppressWarnings("unchecked")
    public <T> T getData() {
        return (T) data;
    }

    public Size getSize() {
        return size;
    }
}
