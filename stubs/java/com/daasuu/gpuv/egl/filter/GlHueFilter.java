// Stand-in for GPUVideo-android's GlHueFilter (no GL drawing here).
package com.daasuu.gpuv.egl.filter;

public class GlHueFilter extends GlFilter {
}
