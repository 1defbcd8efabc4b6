// Stand-in for GPUVideo-android's GlHazeFilter (no GL drawing here).
package com.daasuu.gpuv.egl.filter;

public class GlHazeFilter extends GlFilter {
    private float slope = 0f;

    public void setSlope(float slope) {
        this.slope = slope;
    }
}
