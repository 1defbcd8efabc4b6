// Stand-in for GPUVideo-android's GlGrayScaleFilter (no GL drawing here).
package com.daasuu.gpuv.egl.filter;

public class GlGrayScaleFilter extends GlFilter {
}
