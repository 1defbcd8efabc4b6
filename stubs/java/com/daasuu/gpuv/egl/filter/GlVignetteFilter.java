// Stand-in for GPUVideo-android's GlVignetteFilter (no GL drawing here).
package com.daasuu.gpuv.egl.filter;

public class GlVignetteFilter extends GlFilter {
}
