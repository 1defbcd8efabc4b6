/*
 * Builds a camera preview filter for the FilterType picked in the filter list and installs it on
 * the recorder's camera view. Each pick creates a new filter instance, tunes a few of them with
 * fixed values, and replaces the filter the camera showed before.
 */
package app.ui.listeners;

import com.otaliastudios.cameraview.filter.Filter;
import com.otaliastudios.cameraview.filter.Filters;
import com.otaliastudios.cameraview.filters.BrightnessFilter;
import com.otaliastudios.cameraview.filters.GammaFilter;
import com.otaliastudios.cameraview.filters.SharpnessFilter;

import app.filters.DocumentaryFilter;
import app.filters.DuotoneFilter;
import app.filters.HazeFilter;
import app.filters.HueFilter;
import app.filters.SaturationFilter;
import app.ui.main.filters.FilterAdapter;
import app.ui.main.filters.FilterType;

import galsatro.motion.cricket.activities.RecorderActivity;

public final class CameraFilterSelectListener implements FilterAdapter.OnFilterSelectedListener {

    public final RecorderActivity activity;

    public CameraFilterSelectListener(RecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFilterSelected(FilterType filterType) {
        Filter filter;
        // cases follow the declaration order of FilterType
        switch (filterType.ordinal()) {
            // Library filters come from Filters.newInstance(), which returns the base Filter type,
            // so a cast is needed to reach setters such as setBrightness; for example, ordinal 1
            // yields a brightness filter set to 1.2.
            case 1:
                filter = (BrightnessFilter) Filters.BRIGHTNESS.newInstance();
                ((BrightnessFilter) filter).setBrightness(1.2f);
                break;
            case 2:
                filter = new DocumentaryFilter();
                break;
            case 3:
                filter = (GammaFilter) Filters.GAMMA.newInstance();
                ((GammaFilter) filter).setGamma(2.0f);
                break;
            case 4:
                filter = Filters.GRAYSCALE.newInstance();
                break;
            case 5:
                // The app's own filters expose their strength as a public field that is set right
                // after construction: ordinal 5 gets intensity -0.5 and ordinal 8 gets 5.0.
                filter = new DuotoneFilter();
                ((DuotoneFilter) filter).intensity = -0.5f;
                break;
            case 6:
                filter = Filters.INVERT_COLORS.newInstance();
                break;
            case 7:
                filter = new SaturationFilter();
                break;
            case 8:
                filter = new HazeFilter();
                ((HazeFilter) filter).intensity = 5.0f;
                break;
            case 9:
                filter = Filters.POSTERIZE.newInstance();
                break;
            case 10:
                filter = Filters.SEPIA.newInstance();
                break;
            case 11:
                filter = (SharpnessFilter) Filters.SHARPNESS.newInstance();
                ((SharpnessFilter) filter).setSharpness(0.25f);
                break;
            case 12:
                filter = new HueFilter();
                break;
            case 13:
                filter = Filters.VIGNETTE.newInstance();
                break;
            // Ordinal 0 and any ordinal above 13 fall through to the library's NONE filter, which
            // clears an earlier effect.
            default:
                filter = Filters.NONE.newInstance();
        }
        // The new filter takes the place of the one set by the previous pick, so only the latest
        // pick is in effect.
        this.activity.cameraView.setFilter(filter);
    }
}
