// Stand-in for GPUVideo-android's GlBrightnessFilter (no GL drawing here).
package com.daasuu.gpuv.egl.filter;

public class GlBrightnessFilter extends GlFilter {
    private float brightness = 0f;

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }
}
