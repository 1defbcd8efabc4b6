// Stand-in for GPUVideo-android's GlSharpenFilter (no GL drawing here).
package com.daasuu.gpuv.egl.filter;

public class GlSharpenFilter extends GlFilter {
    private float sharpness = 0f;

    public void setSharpness(float sharpness) {
        this.sharpness = sharpness;
    }
}
