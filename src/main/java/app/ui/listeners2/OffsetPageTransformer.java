package app.ui.listeners2;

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

}
