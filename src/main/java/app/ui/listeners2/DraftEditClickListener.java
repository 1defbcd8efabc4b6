package app.ui.listeners2;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import galsatro.motion.cricket.activities.UploadActivity;
import galsatro.motion.cricket.data.entities.Draft;

/**
 * Reopens a saved draft in UploadActivity for editing.
 */
public final class DraftEditClickListener implements View.OnClickListener {
    public final ClipGridFragment2.DraftAdapter holder;
    public final Draft draft;

    public DraftEditClickListener(ClipGridFragment2.DraftAdapter draftAdapter, Draft draft) {
        this.holder = draftAdapter;
        this.draft = draft;
    }

    @Override
    public final void onClick(View v) {
        Fragment fragment = this.holder.fragment;
        Intent intent = new Intent(fragment.requireContext(), UploadActivity.class);
        intent.putExtra("draft", this.draft);
        // Started from the fragment, so the result comes back to its onActivityResult under
        // request code 60614.
        fragment.startActivityForResult(intent, 60614);
    }
}
