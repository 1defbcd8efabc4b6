package app.ui.listeners2;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public final class OffsetPageTransformer implements ViewPager2.PageTransformer {
    public final float peek;
    public final float margin;

    /**
     * Both values are kept as given, with no check on their order or range.
     */
    public OffsetPageTransformer(float peek, float margin) {
        this.peek = peek;
        this.margin = margin;
    }

    /**
     * Moves each page towards the current one by peek + margin per page, so the
     * neighbours show peek of themselves past the current page's margin.
     */
    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(-(peek + margin) * position);
    }
}
