// Stand-in for GPUVideo-android's GlPixelationFilter (no GL drawing here).
package com.daasuu.gpuv.egl.filter;

public class GlPixelationFilter extends GlFilter {
    private float pixel = 1f;

    public void setPixel(float pixel) {
        this.pixel = pixel;
    }
}
