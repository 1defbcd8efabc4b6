/*
 * Handles the WhatsApp option in a clip's sharing sheet: it collapses the sheet, then hands the
 * stored clip and the WhatsApp target to the main activity.
 */
package app.cricket.core.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.common.ShareTarget;
import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.data.models.Clip;

/**
 * WhatsApp share option for one clip in the sharing sheet.
 */
public final class ShareWhatsAppClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final BottomSheetBehavior sheet;
    public final Clip clip;

    public ShareWhatsAppClickListener(MainActivity activity, BottomSheetBehavior sheet, Clip clip) {
        this.activity = activity;
        this.sheet = sheet;
        this.clip = clip;
    }

    @Override
    public final void onClick(View v) {
        // Collapsing comes before the share call, so the sheet is already closing when sharing
        // begins.
        sheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        activity.shareClip(clip, ShareTarget.WHATSAPP);
    }
}
