// Stand-in for GPUVideo-android's GlSaturationFilter (no GL drawing here).
package com.daasuu.gpuv.egl.filter;

public class GlSaturationFilter extends GlFilter {
}
