package app.ui.listeners2;

import com.danielstone.materialaboutlibrary.items.MaterialAboutItemOnClickAction;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.pixplicity.easyprefs.library.Prefs;

import galsatro.motion.cricket.R;

import java.util.Arrays;

/**
 * Opens the single-choice locale dialog for SettingsFragment.
 */
public final class LocalePickerAction implements MaterialAboutItemOnClickAction {
    public final SettingsFragment fragment;

    public LocalePickerAction(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick() {
        SettingsFragment fragment = this.fragment;
        String current = Prefs.getString("app_locale", "en");
        String[] codes = fragment.getResources().getStringArray(R.array.locale_codes);
        int storedIndex = Arrays.asList(codes).indexOf(current);
        // A stored code missing from locale_codes preselects index 0.
        int checked = storedIndex < 0 ? 0 : storedIndex;
        // Starts at the stored code, so that a pick from an earlier opening does not carry over
        // and Apply without a pick changes nothing.
        fragment.pendingLocale = current;
        // Single-choice list of locales with the stored one preselected
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireContext());
        builder.setTitle(R.string.locale_label);
        LocaleChoiceListener itemListener = new LocaleChoiceListener(fragment, codes);
        // locale_names must match locale_codes in order and length, since one index selects from
        // both.
        builder.setSingleChoiceItems(R.array.locale_names, checked, itemListener);
        // Apply compares the pick against current, the code stored now.
        builder.setNegativeButton(R.string.cancel_button, CancelClickListener.INSTANCE).setPositiveButton(R.string.apply_button, new LocaleApplyClickListener(fragment, current)).show();
    }
}
