/*
 * Closes a PromotionsDialogFragment from a view click by calling its dismiss.
 */
package app.ui.listeners2;

import android.view.View;

/**
 * Dismisses the fragment's dialog on each click.
 */
public final class PromotionsCloseClickListener implements View.OnClickListener {
    /**
     * The fragment this listener closes, fixed at construction.
     */
    public final PromotionsDialogFragment fragment;

    public PromotionsCloseClickListener(PromotionsDialogFragment promotionsDialogFragment) {
        this.fragment = promotionsDialogFragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.dismiss();
    }
}
