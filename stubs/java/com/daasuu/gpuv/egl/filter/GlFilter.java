// Stand-in for GPUVideo-android's GlFilter: the base of the preview filters (no GL drawing here).
package com.daasuu.gpuv.egl.filter;

public class GlFilter {
}
