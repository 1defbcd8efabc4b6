package app.ui.listeners2;

import android.view.View;

/**
 * Forwards each click to the fragment's l, with both arguments false.
 */
public final class RefreshClickListener implements View.OnClickListener {
    public final PromotionsDialogFragment fragment;

    public RefreshClickListener(PromotionsDialogFragment promotionsDialogFragment) {
        this.fragment = promotionsDialogFragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.l(false, false);
    }
}
