package galsatro.motion.cricket.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import c.b.b.i_2;
import c.p.c.l_2;
import c.s.c0;
import c.s.d0;
import c.s.t_2;

import app.api.ApiService;
import app.feed.common.LoadState;
import app.ui.listeners2.StickerPickerFragment;
import app.ui.listeners.CloseStickerPickerClickListener;
import app.ui.listeners.LoadingStateObserver;
import app.ui.listeners.StickerPageCallback;
import app.ui.listeners.StickerPagerObserver;

import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.R;
import galsatro.motion.cricket.data.models.StickerSection;

import java.util.List;

/**
 * Hosts one pager page per sticker section and starts the section fetch from onResume.
 */
public class StickerPickerActivity extends i_2 {
    public static final int   DEFAULT_SECTION;

    public StickerPickerViewModel viewModel;

    static {
        DEFAULT_SECTION = 0;
    }

    /**
     * Page count and page contents both read the current sections value, so it must hold a list
     * before the pager asks for items.
     */
    public class StickerSectionsAdapter extends FragmentStateAdapter {

        public StickerSectionsAdapter(l_2 activity) {
            super(activity.getSupportFragmentManager(), activity.getLifecycle());
        }

        @Override
        public Fragment f(int position) {
            // The fragment receives the section's id, not its pager position, under the "section"
            // key.
            int sectionId = viewModel.sections.d().get(position).id;
            Bundle arguments = new Bundle();
            arguments.putInt("section", sectionId);
            Fragment fragment = new StickerPickerFragment();
            fragment.setArguments(arguments);
            return fragment;
        }

        @Override
        public int getItemCount() {
            // size() is called without a null check, so this adapter must not be queried before
            // sections holds a list.
            return viewModel.sections.d().size();
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(e.a0.a.a0.a.D(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sticker_picker);

        ImageButton close = findViewById(R.id.header_back);
        close.setImageResource(R.drawable.ic_baseline_close_24);
        close.setOnClickListener(new CloseStickerPickerClickListener(this));

        TextView title = findViewById(R.id.header_title);
        title.setText(R.string.sticker_label);

        View more = findViewById(R.id.header_more);
        more.setVisibility(View.GONE);

        View empty = findViewById(R.id.empty);
        View loading = findViewById(R.id.loading);

        viewModel = new d0(this).a(StickerPickerViewModel.class);
        viewModel.sections.f(this, new StickerPagerObserver(this));
        viewModel.loadState.f(this, new LoadingStateObserver(this, empty, loading));
    }

    @Override
    public void onResume() {
        super.onResume();

        List<StickerSection> sections = viewModel.sections.d();
        LoadState loadState = viewModel.loadState.d();

        // Fetch only when nothing is loaded and no request is in flight. Setting LOADING before
        // the call means a second onResume during the request does not start a duplicate.
        if ((sections == null || sections.isEmpty())
            && loadState != LoadState.LOADING) {
            viewModel.loadState.j(LoadState.LOADING);

            ApiService apiService = MainApplication.container.get(ApiService.class);
            apiService.getStickerSections(null, 1).a0(new StickerPageCallback(this));
        }
    }

    public static class StickerPickerViewModel extends c0 {
        public t_2<List<StickerSection>> sections = new t_2<>();

        /**
         * Starting at IDLE lets the first onResume pass the check above and fetch.
         */
        public final t_2<LoadState> loadState = new t_2<>(LoadState.IDLE);
    }
}
