package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.RecorderActivity;
import e.s.a.e_2;

/**
 * Toggles the gallery list, except when cameraView.f() returns true, which only shows a toast.
 */
public final class RecorderGalleryClickListener implements View.OnClickListener {

    public final RecorderActivity activity;
    public final RecyclerView recycler;

    public RecorderGalleryClickListener(RecorderActivity activity, RecyclerView recycler) {
        this.activity = activity;
        this.recycler = recycler;
    }

    @Override
    public final void onClick(View view) {
        RecorderActivity _this = activity;
        RecyclerView recycler = this.recycler;
        if (_this.cameraView.f())
            Toast.makeText(_this, R.string.recorder_error_in_progress, Toast.LENGTH_SHORT).show();
        else if (recycler.getVisibility() == View.VISIBLE) {
            recycler.setAdapter(null);
            recycler.setVisibility(View.GONE);
        } else {
            e_2 dialog = new e_2(_this);
            dialog.e(e_2.b_2.SPIN_INDETERMINATE);
            dialog.d(_this.getString(R.string.progress_title));
            dialog.c(false);
            dialog.f();
            // Stored on the activity, replacing any earlier dialog reference there.
            _this.progressDialog = dialog;
            e.v.b.p_2.a listener = new e.v.b.p_2.a();
            _this.cameraView.G.T0(listener);
        }
    }
}
