// Stand-in for GPUVideo-android's GlPosterizeFilter (no GL drawing here).
package com.daasuu.gpuv.egl.filter;

public class GlPosterizeFilter extends GlFilter {
}
