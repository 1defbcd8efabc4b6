// Stand-in for CameraView's BrightnessFilter (the preview is not drawn here).
package com.otaliastudios.cameraview.filters;

import com.otaliastudios.cameraview.filter.Filter;

public class BrightnessFilter implements Filter {
    private float brightness = 2.0f;

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }
}
