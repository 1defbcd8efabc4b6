/*
 * Gives every RecyclerView item the same left and right margin, rounded from a fractional pixel
 * value.
 */
package app.ui.listeners2;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import galsatro.motion.cricket.fragments.DiscoverFragment;

public class HorizontalSpacingDecoration extends RecyclerView.ItemDecoration {
    public final float halfSpacing;
    public final int spacing;

    public HorizontalSpacingDecoration(DiscoverFragment discoverFragment, float halfSpacing) {
        this.halfSpacing = halfSpacing;
        spacing = Math.round(halfSpacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Both sides get spacing, so neighbours sit twice that apart: halfSpacing 7.6 rounds to 8,
        // giving 16 px between items and 8 px at the outer edges.
        outRect.left = outRect.right = spacing;
    }
}
