/*
 * Opens UploadActivity to edit a draft tapped in the draft grid, passing the draft and asking for
 * a result.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import galsatro.motion.cricket.activities.UploadActivity;
import galsatro.motion.cricket.data.entities.Draft;

public final class DraftEditClickListener implements View.OnClickListener {
    public final DraftGridFragment.DraftAdapter adapter;
    public final Draft draft;

    public DraftEditClickListener(DraftGridFragment.DraftAdapter draftAdapter, Draft draft) {
        this.adapter = draftAdapter;
        this.draft = draft;
    }

    @Override
    public final void onClick(View v) {
        Fragment fragment = this.adapter.fragment;
        Intent intent = new Intent(fragment.requireContext(), UploadActivity.class);
        // Draft must be Parcelable or Serializable for putExtra to accept it.
        intent.putExtra("draft", this.draft);
        // Launching through the fragment routes the result to the fragment's onActivityResult with
        // request code 60614, so that handler must check the same code.
        fragment.startActivityForResult(intent, 60614);
    }
}
