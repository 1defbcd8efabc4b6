/*
 * Dialog that pages through a list of promotions passed in its arguments, one PromotionFragment
 * per page, with a close button and a worm dots indicator. onCreate reads the "promotions"
 * parcelable list before any view exists, and the pager adapter reads that same list for its page
 * count and for each page. On every page selection, a ViewPagerHeightRunnable is posted on the
 * selected page's view together with the pager.
 */
package app.ui.listeners2;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.data.models.Promotion;

import java.util.List;

public class PromotionsDialogFragment extends DialogFragment {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Filled in onCreate from the "promotions" argument; the adapter takes its size and indexes it
     * by page position.
     */
    public List<Promotion> promotions;

    /**
     * Inner class so it can read the outer dialog's promotions; page positions map one-to-one onto
     * list indexes.
     */
    public class PromotionPagerAdapter extends FragmentStateAdapter {
        public PromotionPagerAdapter(Fragment fragment) {
            super(fragment);
        }

        @Override
        public Fragment createFragment(int position) {
            Promotion promotion = PromotionsDialogFragment.this.promotions.get(position);
            int defaultValue = PromotionFragment.DEFAULT_TARGET;
            // Each page gets its promotion under the "promotion" key of its own arguments.
            Bundle bundle = new Bundle();
            bundle.putParcelable("promotion", promotion);
            Fragment fragment = new PromotionFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getItemCount() {
            return PromotionsDialogFragment.this.promotions.size();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Clears the dialog window's default background so only the inflated layout is visible.
        requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return layoutInflater.inflate(R.layout.fragment_promotions_dialog, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.close).setOnClickListener(new PromotionsCloseClickListener(this));
        final ViewPager2 viewPager2 = (ViewPager2) view.findViewById(R.id.pager);
        // The adapter is bound to this fragment, so pages are child fragments in
        // getChildFragmentManager, which the page callback searches.
        viewPager2.setAdapter(new PromotionPagerAdapter(this));
        ViewPager2.OnPageChangeCallback callback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Pager fragments are tagged "f" + position.
                Fragment fragment = PromotionsDialogFragment.this.getChildFragmentManager().findFragmentByTag("f" + position);
                // The page fragment may not exist yet for index position. In that case nothing is
                // scheduled.
                if (fragment != null) {
                    // requireView throws if the found page fragment has no view.
                    View pageView = fragment.requireView();
                    int defaultValue = PromotionsDialogFragment.DEFAULT_VALUE;
                    // Posting runs the runnable later on the page view's message queue instead of
                    // inside the selection callback.
                    pageView.post(new ViewPagerHeightRunnable(pageView, viewPager2));
                }
            }
        };
        viewPager2.registerOnPageChangeCallback(callback);
        ((WormDotsIndicator) view.findViewById(R.id.indicator)).setViewPager2(viewPager2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if the dialog was created without arguments.
        this.promotions = requireArguments().getParcelableArrayList("promotions");
    }
}
