// Stand-in for CameraView's Filters: the built-in filters the app offers.
package com.otaliastudios.cameraview.filter;

import com.otaliastudios.cameraview.filters.BrightnessFilter;
import com.otaliastudios.cameraview.filters.GammaFilter;
import com.otaliastudios.cameraview.filters.GrayscaleFilter;
import com.otaliastudios.cameraview.filters.InvertColorsFilter;
import com.otaliastudios.cameraview.filters.PosterizeFilter;
import com.otaliastudios.cameraview.filters.SepiaFilter;
import com.otaliastudios.cameraview.filters.SharpnessFilter;
import com.otaliastudios.cameraview.filters.VignetteFilter;

/**
 * Lists only a subset of the library's built-in filters, such as leaving out contrast, hue and
 * tint.
 */
public enum Filters {
    NONE(NoFilter.class),
    BRIGHTNESS(BrightnessFilter.class),
    GAMMA(GammaFilter.class),
    GRAYSCALE(GrayscaleFilter.class),
    INVERT_COLORS(InvertColorsFilter.class),
    POSTERIZE(PosterizeFilter.class),
    SEPIA(SepiaFilter.class),
    SHARPNESS(SharpnessFilter.class),
    VIGNETTE(VignetteFilter.class);

    private final Class<? extends Filter> filterClass;

    Filters(Class<? extends Filter> filterClass) {
        this.filterClass = filterClass;
    }

    public Filter newInstance() {
        try {
            return filterClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            return new NoFilter();
        }
    }
}
