/*
 * Stores the chosen FilterType on the activity's filter model and puts a matching GPU filter on
 * the player view, chosen by the type's ordinal. Cases that need a setting build and tune their
 * filter, then break to the one shared setGlFilter call at the end. The other cases set a
 * default-built filter themselves and return.
 */
package app.ui.listeners;

import com.daasuu.gpuv.egl.filter.GlBrightnessFilter;
import com.daasuu.gpuv.egl.filter.GlContrastFilter;
import com.daasuu.gpuv.egl.filter.GlFilter;
import com.daasuu.gpuv.egl.filter.GlGammaFilter;
import com.daasuu.gpuv.egl.filter.GlGrayScaleFilter;
import com.daasuu.gpuv.egl.filter.GlHazeFilter;
import com.daasuu.gpuv.egl.filter.GlHueFilter;
import com.daasuu.gpuv.egl.filter.GlInvertFilter;
import com.daasuu.gpuv.egl.filter.GlPixelationFilter;
import com.daasuu.gpuv.egl.filter.GlPosterizeFilter;
import com.daasuu.gpuv.egl.filter.GlSaturationFilter;
import com.daasuu.gpuv.egl.filter.GlSepiaFilter;
import com.daasuu.gpuv.egl.filter.GlSharpenFilter;
import com.daasuu.gpuv.egl.filter.GlVignetteFilter;

import app.ui.main.filters.FilterAdapter;
import app.ui.main.filters.FilterType;
import galsatro.motion.cricket.activities.FilterActivity;

public final class VideoFilterSelectListener implements FilterAdapter.OnFilterSelectedListener {

    public final FilterActivity activity;

    public VideoFilterSelectListener(FilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFilterSelected(FilterType filterType) {
        // Stored before the switch, so the model holds the choice even when the default case
        // applies.
        activity.filterModel.selectedFilter = filterType;

        // Only cases that break assign it; every other path returns first, so the last line always
        // has a filter.
        GlFilter selectedFilter;

        // Cases follow the declaration order of FilterType
        switch (filterType.ordinal()) {
            // Each case is tied to a position in FilterType, so reordering that enum moves every
            // filter to a different type.
            case 1:
                GlBrightnessFilter brightnessFilter = new GlBrightnessFilter();
                // This value and the ones set in cases 3, 5, 8 and 11 are fixed here; the choice
                // passes no strength.
                brightnessFilter.setBrightness(0.2f);
                selectedFilter = brightnessFilter;
                break;
            case 2:
                // Returning here has the same effect as breaking to the last line, since this
                // filter needs no setting.
                activity.playerView.setGlFilter(new GlContrastFilter());
                return;
            case 3:
                GlGammaFilter gammaFilter = new GlGammaFilter();
                gammaFilter.setGamma(2f);
                selectedFilter = gammaFilter;
                break;
            case 4:
                activity.playerView.setGlFilter(new GlGrayScaleFilter());
                return;
            case 5:
                GlHazeFilter hazeFilter = new GlHazeFilter();
                hazeFilter.setSlope(-0.5f);
                selectedFilter = hazeFilter;
                break;
            case 6:
                activity.playerView.setGlFilter(new GlInvertFilter());
                return;
            case 7:
                activity.playerView.setGlFilter(new GlSaturationFilter());
                return;
            case 8:
                GlPixelationFilter pixelationFilter = new GlPixelationFilter();
                pixelationFilter.setPixel(5f);
                selectedFilter = pixelationFilter;
                break;
            case 9:
                activity.playerView.setGlFilter(new GlPosterizeFilter());
                return;
            case 10:
                activity.playerView.setGlFilter(new GlSepiaFilter());
                return;
            case 11:
                GlSharpenFilter sharpenFilter = new GlSharpenFilter();
                sharpenFilter.setSharpness(1f);
                selectedFilter = sharpenFilter;
                break;
            case 12:
                activity.playerView.setGlFilter(new GlHueFilter());
                return;
            case 13:
                activity.playerView.setGlFilter(new GlVignetteFilter());
                return;
            // Ordinal 0 and any ordinal above 13 fall here and get a GlFilter with no field set; a new
            // FilterType constant lands here until it gets its own case.
            default:
                activity.playerView.setGlFilter(new GlFilter());
                return;
        }
        // Reached only from cases 1, 3, 5, 8 and 11, each with its setting already applied.
        activity.playerView.setGlFilter(selectedFilter);
    }
}
