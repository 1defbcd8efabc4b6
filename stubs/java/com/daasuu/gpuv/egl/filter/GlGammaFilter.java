// Stand-in for GPUVideo-android's GlGammaFilter (no GL drawing here).
package com.daasuu.gpuv.egl.filter;

public class GlGammaFilter extends GlFilter {
    private float gamma = 1.2f;

    public void setGamma(float gamma) {
        this.gamma = gamma;
    }
}
