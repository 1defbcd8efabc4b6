// Stand-in for CameraView's GammaFilter (the preview is not drawn here).
package com.otaliastudios.cameraview.filters;

import com.otaliastudios.cameraview.filter.Filter;

public class GammaFilter implements Filter {
    private float gamma = 2.0f;

    public void setGamma(float gamma) {
        this.gamma = gamma;
    }
}
