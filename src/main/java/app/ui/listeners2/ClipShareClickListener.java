/*
 * Handles the share button on a clip's notes screen. A resource flag picks the path. When the flag
 * is set, the main activity's shared sharing sheet gets a new title, each of its five target
 * buttons gets a new listener bound to this clip and the sheet's behavior, and the sheet is
 * expanded. When the flag is clear, the activity's own shareClip is called with a null second
 * argument.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.ui.listeners.ShareFacebookClickListener;
import app.ui.listeners.ShareInstagramClickListener;
import app.cricket.core.listeners.ShareTwitterClickListener;
import app.cricket.core.listeners.ShareWhatsAppClickListener;
import app.ui.listeners.ShareOtherClickListener;
import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.data.models.Clip;
import galsatro.motion.cricket.fragments.MusicNotesFragment;

public final class ClipShareClickListener implements View.OnClickListener {
    public final MusicNotesFragment fragment;

    public ClipShareClickListener(MusicNotesFragment musicNotesFragment) {
        this.fragment = musicNotesFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MusicNotesFragment musicNotesFragment = this.fragment;
        MainActivity mainActivity = (MainActivity) musicNotesFragment.requireActivity();
        Clip clip = musicNotesFragment.clip;
        // The flag is read from resources on every click, not stored, so each tap follows whatever
        // value the current resources hold.
        boolean sharingSheetEnabled = mainActivity.getResources().getBoolean(R.bool.sharing_sheet_enabled);
        if (sharingSheetEnabled) {
            View sheet = mainActivity.findViewById(R.id.sharing_sheet);
            ((TextView) sheet.findViewById(R.id.header_title)).setText(R.string.share_clip_chooser);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
            // Listeners are replaced on each click, so every target acts on the clip from the
            // latest tap and receives the same sheet behavior.
            sheet.findViewById(R.id.facebook).setOnClickListener(new ShareFacebookClickListener(mainActivity, behavior, clip));
            sheet.findViewById(R.id.instagram).setOnClickListener(new ShareInstagramClickListener(mainActivity, behavior, clip));
            sheet.findViewById(R.id.twitter).setOnClickListener(new ShareTwitterClickListener(mainActivity, behavior, clip));
            sheet.findViewById(R.id.whatsapp).setOnClickListener(new ShareWhatsAppClickListener(mainActivity, behavior, clip));
            sheet.findViewById(R.id.other).setOnClickListener(new ShareOtherClickListener(mainActivity, behavior, clip));
            // State 3 is BottomSheetBehavior.STATE_EXPANDED, which opens the sheet fully.
            behavior.setState(3);
            // This inner check is always true here, so the return always runs and shareClip is
            // reached only when the flag is false.
            if (sharingSheetEnabled) {
                return;
            }
        }
        mainActivity.shareClip(clip, null);
    }
}
