/*
 * Reacts to each state change of the work that writes the sticker file. Only a finished run whose
 * file decodes to an image adds a sticker.
 */
package app.ui.listeners;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import com.munon.turboimageview.TurboImageView;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.RecorderActivity;

import java.io.File;

/**
 * Places a downloaded sticker image on the recorder's preview and shows the remove button.
 */
public final class StickerDownloadObserver implements Observer<WorkInfo> {

    public final RecorderActivity activity;
    public final File file;

    public StickerDownloadObserver(RecorderActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public final void onChanged(WorkInfo info) {
        // Enqueued, running, failed and cancelled states all end here, so the file is read only
        // after the work has succeeded.
        if (info.getState() != WorkInfo.State.SUCCEEDED) {
            return;
        }
        Bitmap image = BitmapFactory.decodeFile(file.getAbsolutePath());
        // decodeFile returns null for a missing or unreadable image; then nothing is added and the
        // remove button keeps its visibility.
        if (image != null) {
            TurboImageView stickers = activity.findViewById(R.id.stickers);
            stickers.addObject(activity, image);
            activity.findViewById(R.id.remove).setVisibility(View.VISIBLE);
        }
    }
}
