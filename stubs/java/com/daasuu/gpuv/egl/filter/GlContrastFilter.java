// Stand-in for GPUVideo-android's GlContrastFilter (no GL drawing here).
package com.daasuu.gpuv.egl.filter;

public class GlContrastFilter extends GlFilter {
}
