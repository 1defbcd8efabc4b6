package app.ui.listeners;

import app.common.LoadState;
import galsatro.motion.cricket.activities.StickerPickerActivity;
import galsatro.motion.cricket.data.models.StickerSection;
import galsatro.motion.cricket.data.models.Wrappers;

import java.util.List;

public class StickerPageCallback implements t.f_2<Wrappers.Paginated<StickerSection>> {

    public final StickerPickerActivity activity;

    public StickerPageCallback(StickerPickerActivity activity) {
        this.activity = activity;
    }

    /**
     * A null response, or one where a() is false, ends in ERROR and leaves sections untouched, so
     * earlier data stays.
     */
    @Override
    public void b(t.d_2<Wrappers.Paginated<StickerSection>> call, t.y<Wrappers.Paginated<StickerSection>> response) {
        if (response != null) {
            int code = response.a.u;
        }
        c.s.t_2<LoadState> stateLiveData;
        LoadState loadState;
        if (response != null && response.a()) {
            List<StickerSection> data = response.b.data;
            // Sections are set before state, so LOADED never comes ahead of the data.
            activity.viewModel.sections.j(data);
            stateLiveData = activity.viewModel.state;
            loadState = LoadState.LOADED;
        } else {
            stateLiveData = activity.viewModel.state;
            loadState = LoadState.ERROR;
        }
        stateLiveData.j(loadState);
    }

    /**
     * Transport failures end in the same ERROR state as unsuccessful responses.
     */
    @Override
    public void a(t.d_2<Wrappers.Paginated<StickerSection>> call, Throwable throwable) {
        activity.viewModel.state.j(LoadState.ERROR);
    }
}
