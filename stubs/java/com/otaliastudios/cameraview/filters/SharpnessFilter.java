// Stand-in for CameraView's SharpnessFilter (the preview is not drawn here).
package com.otaliastudios.cameraview.filters;

import com.otaliastudios.cameraview.filter.Filter;

public class SharpnessFilter implements Filter {
    private float sharpness = 0.5f;

    public void setSharpness(float sharpness) {
        this.sharpness = sharpness;
    }
}
