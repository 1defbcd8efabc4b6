package app.ui.listeners;

import android.view.View;

import galsatro.motion.cricket.activities.LanguageActivity;

/**
 * Toggles one language code in the activity's selection and keeps this row's check mark in step:
 * shown when the code is in the set, gone when it is not.
 */
final public class LanguageRowClickListener implements View.OnClickListener {
    public final LanguageActivity.RowHolder rowHolder;
    public final LanguageActivity.LanguageItem languageHolder;
    public final LanguageActivity.CheckHolder checkMark;

    public LanguageRowClickListener(LanguageActivity.RowHolder rowHolder, LanguageActivity.LanguageItem languageHolder, LanguageActivity.CheckHolder checkMark) {
        this.rowHolder = rowHolder;
        this.languageHolder = languageHolder;
        this.checkMark = checkMark;
    }

    @Override
    public void onClick(View v) {
        // contains() decides the branch, so a code is only added when absent and only removed when
        // present.
        if (this.rowHolder.activity.selection.languages.contains(languageHolder.code)) {
            this.rowHolder.activity.selection.languages.remove(languageHolder.code);
            checkMark.checkMark.setVisibility(View.GONE);
        } else {
            this.rowHolder.activity.selection.languages.add(languageHolder.code);
            checkMark.checkMark.setVisibility(View.VISIBLE);
        }
    }
}
