package app.ui.listeners2;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public final class OffsetPageTransformer implements ViewPager2.PageTransformer {
    public final float startValue;
    public final float endValue;

    /**
     * Both values are kept as given, with no check on their order or range.
     */
    public OffsetPageTransformer(float startValue, float endValue) {
        this.startValue = startValue;
        this.endValue = endValue;
    }

    /**
     * Moves each page towards the current one by startValue + endValue per page, so the
     * neighbours show startValue of themselves past the current page's endValue margin.
     */
    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(-(startValue + endValue) * position);
    }
}
