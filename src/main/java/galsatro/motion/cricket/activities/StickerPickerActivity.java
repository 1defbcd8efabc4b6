/*
 * Shows sticker sections as swipeable pages under a header with a close button and a title. A view
 * model that survives recreation holds the section list and the load state. onCreate hands both to
 * observers, and onResume asks for page 1 of sections when none are loaded and none is being
 * loaded. StickerPageCallback receives the response, and the inner adapter builds each page
 * fragment from the current section list.
 */
package galsatro.motion.cricket.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.api.ApiService;
import app.feed.state.LoadState;
import app.ui.listeners2.StickerPickerFragment;
import app.ui.listeners.CloseStickerPickerClickListener;
import app.ui.listeners.LoadingStateObserver;
import app.ui.listeners.StickerPageCallback;
import app.ui.listeners.StickerPagerObserver;
import app.util.AppUtils;

import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.R;
import galsatro.motion.cricket.data.models.StickerSection;

import java.util.List;

public class StickerPickerActivity extends AppCompatActivity {
    public StickerPickerViewModel viewModel;

    /**
     * Every call reads the view model's current section list, so the page count and the section
     * ids follow whatever value sections holds at that moment.
     */
    public class StickerSectionsAdapter extends FragmentStateAdapter {

        public StickerSectionsAdapter(FragmentActivity activity) {
            super(activity.getSupportFragmentManager(), activity.getLifecycle());
        }

        @Override
        public Fragment createFragment(int position) {
            // Each fragment gets only its section's id, under the "section" key. For example,
            // position 2 of a list whose third section has id 7 yields a fragment with section=7.
            int sectionId = viewModel.sections.getValue().get(position).id;
            Bundle arguments = new Bundle();
            arguments.putInt("section", sectionId);
            Fragment fragment = new StickerPickerFragment();
            fragment.setArguments(arguments);
            return fragment;
        }

        @Override
        public int getItemCount() {
            return viewModel.sections.getValue().size();
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppUtils.wrapLocale(newBase));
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

        // The view model is scoped to this activity, so sections already fetched survive a
        // rotation and onResume does not load them again.
        viewModel = new ViewModelProvider(this).get(StickerPickerViewModel.class);
        viewModel.sections.observe(this, new StickerPagerObserver(this));
        viewModel.loadState.observe(this, new LoadingStateObserver(this, empty, loading));
    }

    @Override
    public void onResume() {
        super.onResume();

        List<StickerSection> sections = viewModel.sections.getValue();
        LoadState loadState = viewModel.loadState.getValue();

        // A request is made only when nothing has been loaded (no value yet, or an empty list) and
        // no load is already marked in progress.
        if ((sections == null || sections.isEmpty())
            && loadState != LoadState.LOADING) {
            // LOADING is set before the request is queued, so a later onResume that runs before
            // the response arrives sees it and skips a second request.
            viewModel.loadState.postValue(LoadState.LOADING);

            ApiService apiService = MainApplication.container.get(ApiService.class);
            apiService.searchStickerSections(null, 1).enqueue(new StickerPageCallback(this));
        }
    }

    public static class StickerPickerViewModel extends ViewModel {
        public MutableLiveData<List<StickerSection>> sections = new MutableLiveData<>();

        /**
         * This starts at IDLE rather than with no value. sections has no initial value and reads
         * as null until it is set.
         */
        public final MutableLiveData<LoadState> loadState = new MutableLiveData<>(LoadState.IDLE);
    }
}
