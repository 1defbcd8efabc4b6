/*
 * Toggles one language in the owning activity's shared selection set when its row is tapped, and
 * shows or hides that row's check mark to match.
 */
package app.ui.listeners;

import android.view.View;

import galsatro.motion.cricket.activities.LanguageActivity;

final public class LanguageRowClickListener implements View.OnClickListener {
    public final LanguageActivity.LanguageAdapter adapter;
    public final LanguageActivity.LanguageItem language;
    public final LanguageActivity.LanguageViewHolder holder;

    public LanguageRowClickListener(LanguageActivity.LanguageAdapter adapter, LanguageActivity.LanguageItem language, LanguageActivity.LanguageViewHolder holder) {
        this.adapter = adapter;
        this.language = language;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Set membership, not the check mark, decides the new state, so two taps on one row add
        // then remove its code. The mark must start in step with the set.
        if (this.adapter.activity.selection.languages.contains(language.code)) {
            this.adapter.activity.selection.languages.remove(language.code);
            holder.checkMark.setVisibility(View.GONE);
        } else {
            this.adapter.activity.selection.languages.add(language.code);
            holder.checkMark.setVisibility(View.VISIBLE);
        }
    }
}
