/*
 * Click handler that opens the place search for an upload, but only when no upload work is in
 * progress. It looks up WorkManager jobs tagged "upload". If any of them is in an unfinished
 * state, it shows a message instead. Otherwise it launches the Places autocomplete overlay, whose
 * result returns to the activity with request code 60605.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.UploadActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class UploadPlaceSearchListener implements View.OnClickListener {
    public final UploadActivity activity;

    public UploadPlaceSearchListener(UploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ComponentActivity activity = this.activity;
        Objects.requireNonNull(activity);
        WorkManager workManager = WorkManager.getInstance(activity);
        List workInfoList = new ArrayList();
        // The blocking get() holds the click's thread until WorkManager answers.
        try {
            Objects.requireNonNull(workManager);
            // Query the work infos tagged "upload"
            // Any exception while querying leaves the list empty. An empty list counts as no
            // upload running, so the search opens.
            workInfoList = workManager.getWorkInfosByTag("upload").get();
        } catch (Exception ignored) {
        }
        Iterator it = workInfoList.iterator();
        boolean uploading = false;
        while (it.hasNext()) {
            WorkInfo.State state = ((WorkInfo) it.next()).getState();
            // Enqueued, running or blocked work counts as uploading, and the loop stops at the
            // first such job.
            if (state != WorkInfo.State.CANCELLED && state != WorkInfo.State.FAILED && state != WorkInfo.State.SUCCEEDED) {
                uploading = true;
                break;
            }
        }
        if (uploading) {
            Toast.makeText(activity, R.string.message_uploading, Toast.LENGTH_SHORT).show();
            return;
        }
        // The chosen place comes back with only its id, name and coordinates, and results are
        // limited to establishments.
        List fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG);
        activity.startActivityForResult(new Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fields).setTypeFilter(TypeFilter.ESTABLISHMENT).build(activity), 60605);
    }
}
