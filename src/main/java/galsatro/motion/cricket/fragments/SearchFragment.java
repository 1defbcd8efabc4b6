/*
 * The query text is not kept here. It lives in the activity-scoped MainViewModel.searchQuery, so
 * it survives leaving the screen and is what both tab fragments read. onViewCreated writes the
 * saved query back into the field before subscribing to its changes. The subscription skips the
 * initial value and debounces at 250 ms, so restoring the text starts no search. The subscription
 * lives only as long as the view and is disposed in onDestroyView.
 */
package galsatro.motion.cricket.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jakewharton.rxbinding4.widget.RxTextView;

import app.ui.listeners2.HashtagSearchFragment;
import app.ui.listeners2.SearchTabLabelConfigurator;
import app.ui.listeners2.SearchTextWatcher;
import app.ui.listeners2.UserSearchFragment;
import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * Search screen: a search field above two tabs, users and hashtags, which both list the results
 * for what was typed.
 */
public class SearchFragment extends Fragment {

    /**
     * The search field's side: the text typed goes to the activity's searchQuery, which the two
     * tabs observe.
     */
    public static class SearchBar {
        /**
         * This is the activity's LiveData itself, not a copy, so other observers see every value
         * set here.
         */
        public final MutableLiveData<String> query;

        public SearchBar(MutableLiveData<String> query) {
            this.query = query;
        }

        /**
         * Called off the main thread once typing pauses.
         */
        public void setQuery(String text) {
            // setValue would throw on this thread. postValue hands the text to the main thread,
            // and when several posts arrive before it runs, only the last is delivered.
            query.postValue(text);
        }
    }

    /**
     * This is a plain class rather than a ViewModel. A new one is made in each onCreate, and all
     * its state is in the activity's view model.
     */
    public static class SearchViewModel {
        public final SearchBar searchBar;

        public SearchViewModel(MainActivity.MainViewModel activityViewModel) {
            searchBar = new SearchBar(activityViewModel.searchQuery);
        }
    }

    public static class SearchPagerAdapter extends FragmentStateAdapter {
        public SearchPagerAdapter(@NonNull Fragment fragment) {
            super(fragment);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // getItemCount allows only positions 0 and 1, so 0 shows users and 1 shows hashtags.
            return position == 0 ? new UserSearchFragment() : new HashtagSearchFragment();
        }

        @Override
        public int getItemCount() {
            return 2;
        }
    }

    public SearchViewModel viewModel;
    private Disposable textChanges;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new SearchViewModel(new ViewModelProvider(requireActivity()).get(MainActivity.MainViewModel.class));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        EditText query = view.findViewById(R.id.query);
        query.setText(viewModel.searchBar.query.getValue());
        // For example, typing "cat" with 100 ms between keys sends a single event, 250 ms after
        // the "t".
        textChanges = RxTextView.afterTextChangeEvents(query)
                .skipInitialValue()
                .debounce(250L, TimeUnit.MILLISECONDS)
                .subscribe(new SearchTextWatcher(this));

        ViewPager2 pager = view.findViewById(R.id.pager);
        pager.setAdapter(new SearchPagerAdapter(this));
        TabLayout tabs = view.findViewById(R.id.tabs);
        new TabLayoutMediator(tabs, pager, SearchTabLabelConfigurator.instance).attach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This stops events from reaching a destroyed view. The next onViewCreated subscribes
        // again.
        textChanges.dispose();
    }
}
