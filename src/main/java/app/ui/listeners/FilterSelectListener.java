package app.ui.listeners;

import app.common.FilterAdapter;
import app.common.FilterType;
import app.filters.DocumentaryFilter;
import app.filters.DuotoneFilter;
import app.filters.HazeFilter;
import app.filters.HueFilter;
import app.filters.SaturationFilter;

import galsatro.motion.cricket.activities.RecorderActivity;

/**
 * Maps the chosen FilterType to a camera filter and applies it immediately.
 */
public final class FilterSelectListener implements FilterAdapter.OnFilterSelectedListener {

    public final RecorderActivity activity;

    public FilterSelectListener(RecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFilterSelected(FilterType filterType) {
        e.v.b.u.b_2 filter;
        // cases follow the declaration order of FilterType
        switch (filterType.ordinal()) {
            case 1:
                // Brightness 1.2, gamma 2.0, duotone -0.5, haze 5.0 and sharpness 0.25 are fixed
                // values set right after each filter is created.
                filter = (e.v.b.v.c_2) e.v.b.u.c_2.BRIGHTNESS.newInstance();
                ((e.v.b.v.c_2) filter).e_4 = 1.2f;
                break;
            case 2:
                filter = new DocumentaryFilter();
                break;
            case 3:
                filter = (e.v.b.v.i_2) e.v.b.u.c_2.GAMMA.newInstance();
                ((e.v.b.v.i_2) filter).e_4 = 2.0f;
                break;
            case 4:
                filter = e.v.b.u.c_2.GRAYSCALE.newInstance();
                break;
            case 5:
                filter = new DuotoneFilter();
                ((DuotoneFilter) filter).intensity = -0.5f;
                break;
            case 6:
                filter = e.v.b.u.c_2.INVERT_COLORS.newInstance();
                break;
            case 7:
                filter = new SaturationFilter();
                break;
            case 8:
                filter = new HazeFilter();
                ((HazeFilter) filter).intensity = 5.0f;
                break;
            case 9:
                filter = e.v.b.u.c_2.POSTERIZE.newInstance();
                break;
            case 10:
                filter = e.v.b.u.c_2.SEPIA.newInstance();
                break;
            case 11:
                filter = (e.v.b.v.r_2) e.v.b.u.c_2.SHARPNESS.newInstance();
                ((e.v.b.v.r_2) filter).e_4 = 0.25f;
                break;
            case 12:
                filter = new HueFilter();
                break;
            case 13:
                filter = e.v.b.u.c_2.VIGNETTE.newInstance();
                break;
            // Ordinal 0 and any ordinal past 13 land here and apply NONE. Reordering FilterType
            // changes which filter each option gets.
            default:
                filter = e.v.b.u.c_2.NONE.newInstance();
        }
        // Each case builds its own filter, so no settings carry over from the previous selection.
        this.activity.cameraView.setFilter(filter);
    }
}
