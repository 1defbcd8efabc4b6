// Stand-in for GPUVideo-android's GlInvertFilter (no GL drawing here).
package com.daasuu.gpuv.egl.filter;

public class GlInvertFilter extends GlFilter {
}
