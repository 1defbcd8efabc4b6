/*
 * Receives a page of promotions for MainActivity and shows them in a PromotionsDialogFragment. On
 * success the current time is saved first. The list is then copied into an ArrayList and put in a
 * Bundle under the promotions key, because putParcelableArrayList needs an ArrayList. Failures and
 * unsuccessful responses do nothing.
 */
package app.ui.listeners;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import com.pixplicity.easyprefs.library.Prefs;

import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.data.models.Promotion;
import galsatro.motion.cricket.data.models.Wrappers;

import app.ui.listeners2.PromotionsDialogFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PromotionsCallback implements Callback<Wrappers.Paginated<Promotion>> {
    public final MainActivity activity;

    public PromotionsCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Wrappers.Paginated<Promotion>> call, Response<Wrappers.Paginated<Promotion>> response) {
        if (response != null) {
            int statusCode = response.code();
        }
        // The current time goes to Prefs.putLong under promotions_seen_until on any successful response.
        // This happens even when no dialog follows.
        if (response != null && response.isSuccessful()) {
            Prefs.putLong("promotions_seen_until", System.currentTimeMillis());
            List<Promotion> promotions = response.body().data;
            // The dialog is shown only for a non-empty list while the activity is at least
            // RESUMED. Promotions that arrive while the activity is paused or stopped are not
            // shown and not kept, yet the seen time was already saved above.
            if (!promotions.isEmpty()
                    && this.activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("promotions", new ArrayList<>(promotions));
                PromotionsDialogFragment dialog = new PromotionsDialogFragment();
                dialog.setArguments(bundle);
                // The fragment is shown with a null tag, so it cannot be looked up later by tag.
                dialog.show(this.activity.getSupportFragmentManager(), null);
            }
        }
    }

    @Override
    public void onFailure(Call<Wrappers.Paginated<Promotion>> call, Throwable t) {
    }
}
