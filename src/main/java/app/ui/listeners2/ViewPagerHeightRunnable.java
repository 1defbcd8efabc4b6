package app.ui.listeners2;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Fits a ViewPager2's height to the content of one page.
 */
public final class ViewPagerHeightRunnable implements Runnable {
    public final View view;
    public final ViewPager2 pager;

    public ViewPagerHeightRunnable(View view, ViewPager2 viewPager2) {
        this.view = view;
        this.pager = viewPager2;
    }

    @Override
    public final void run() {
        // Measures at the exact current width (1073741824 is EXACTLY) and an unspecified height
        // (0). A width of 0 before layout measures the page at zero width.
        View view = this.view;
        ViewPager2 vPager = this.pager;
        // Resize the pager to the page's measured height
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), 1073741824), View.MeasureSpec.makeMeasureSpec(0, 0));

        ViewGroup.LayoutParams params = vPager.getLayoutParams();
        // The params are reassigned only when the height differs, which avoids a needless
        // relayout.
        if (params.height != view.getMeasuredHeight()) {
            params.height = view.getMeasuredHeight();
            vPager.setLayoutParams(params);
        }
    }
}
