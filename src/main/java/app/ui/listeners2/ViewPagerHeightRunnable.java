/*
 * Sizes a ViewPager2 to fit one page's content height by measuring the page at its current width
 * and copying the measured height into the pager's layout params.
 */
package app.ui.listeners2;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

public final class ViewPagerHeightRunnable implements Runnable {
    public final View page;
    public final ViewPager2 pager;

    public ViewPagerHeightRunnable(View page, ViewPager2 viewPager2) {
        this.page = page;
        this.pager = viewPager2;
    }

    @Override
    public final void run() {
        View page = this.page;
        ViewPager2 pager = this.pager;
        // Resize the pager to the page's measured height
        page.measure(View.MeasureSpec.makeMeasureSpec(page.getWidth(), 1073741824), View.MeasureSpec.makeMeasureSpec(0, 0));

        ViewGroup.LayoutParams params = pager.getLayoutParams();
        // Setting layout params requests a new layout, so they are only set when the height
        // actually changes.
        if (params.height != page.getMeasuredHeight()) {
            params.height = page.getMeasuredHeight();
            pager.setLayoutParams(params);
        }
    }
}
