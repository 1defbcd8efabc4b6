// Stand-in for GPUVideo-android's GlSepiaFilter (no GL drawing here).
package com.daasuu.gpuv.egl.filter;

public class GlSepiaFilter extends GlFilter {
}
