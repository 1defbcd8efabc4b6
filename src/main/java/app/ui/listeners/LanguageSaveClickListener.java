/*
 * Saves the language codes chosen on the language screen to the default preferences under
 * "preferred_languages". It then closes the screen, opening MainActivity first when
 * launchMainOnSave is set.
 */
package app.ui.listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.pixplicity.easyprefs.library.Prefs;

import galsatro.motion.cricket.activities.LanguageActivity;
import galsatro.motion.cricket.activities.MainActivity;

import java.util.Set;

final public class LanguageSaveClickListener implements View.OnClickListener {
    final public LanguageActivity activity;

    public LanguageSaveClickListener(LanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Set<String> languages = this.activity.selection.languages;
        SharedPreferences.Editor editor = Prefs.getPreferences().edit();
        editor.putStringSet("preferred_languages", languages);
        // apply writes in the background, so the activity finishes without waiting for the disk
        // write.
        editor.apply();
        if (this.activity.launchMainOnSave) {
            this.activity.startActivity(new Intent(this.activity, MainActivity.class));
        }
        this.activity.finish();
    }
}
