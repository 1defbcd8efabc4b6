package app.ui.listeners;

import app.core.FilterPicker;
import app.core.FilterType;
import galsatro.motion.cricket.activities.FilterActivity;

/**
 * Records the chosen filter on the activity's model, then builds the matching GL filter and sets
 * it on the player view.
 */
public final class FilterSelectionListener implements FilterPicker.OnFilterSelectedListener {

    public final FilterActivity activity;

    public FilterSelectionListener(FilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFilterSelected(FilterType filter) {
        FilterActivity _this = activity;
        filter.name();
        _this.filterModel.filter = filter;

        // Assigned only by cases that tune a field; those break to the single setGlFilter call at
        // the end, the others set their filter and return.
        e.g.a.a.i.c_2 selectedFilter;

        // Cases follow the declaration order of FilterType
        switch (filter.ordinal()) {
            case 1:
                e.g.a.a.i.a f = new e.g.a.a.i.a();
                f.i = 0.2f;
                selectedFilter = f;
                break;
            case 2:
                _this.playerView.setGlFilter(new e.g.a.a.i.b_2());
                return;
            case 3:
                e.g.a.a.i.d_2 toneCurveFilter = new e.g.a.a.i.d_2();
                toneCurveFilter.i = 2f;
                selectedFilter = toneCurveFilter;
                break;
            case 4:
                _this.playerView.setGlFilter(new e.g.a.a.i.e_2());
                return;
            case 5:
                e.g.a.a.i.f_2 sketchFilter = new e.g.a.a.i.f_2();
                sketchFilter.j = -0.5f;
                selectedFilter = sketchFilter;
                break;
            case 6:
                _this.playerView.setGlFilter(new e.g.a.a.i.g_2());
                return;
            case 7:
                _this.playerView.setGlFilter(new e.g.a.a.i.i_2());
                return;
            case 8:
                e.g.a.a.i.j_2 gaussianBlurFilter = new e.g.a.a.i.j_2();
                gaussianBlurFilter.i = 5f;
                selectedFilter = gaussianBlurFilter;
                break;
            case 9:
                _this.playerView.setGlFilter(new e.g.a.a.i.k_2());
                return;
            case 10:
                _this.playerView.setGlFilter(new e.g.a.a.i.l_2());
                return;
            case 11:
                e.g.a.a.i.m_2 toonFilter = new e.g.a.a.i.m_2();
                toonFilter.k = 1f;
                selectedFilter = toonFilter;
                break;
            case 12:
                _this.playerView.setGlFilter(new e.g.a.a.i.n_2());
                return;
            case 13:
                _this.playerView.setGlFilter(new e.g.a.a.i.o_2());
                return;
            // Ordinal 0 and any ordinal above 13 fall here and get a c_2 with no field set; a new
            // FilterType constant lands here until it gets its own case.
            default:
                _this.playerView.setGlFilter(new e.g.a.a.i.c_2());
                return;
        }
        _this.playerView.setGlFilter(selectedFilter);
    }
}
