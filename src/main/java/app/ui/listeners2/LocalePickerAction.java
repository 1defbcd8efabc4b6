package app.ui.listeners2;

import androidx.appcompat.app.AlertController;

import galsatro.motion.cricket.R;

import java.util.Arrays;

/**
 * Opens the single-choice locale dialog for SettingsFragment.
 */
public final class LocalePickerAction implements e.h.a.d.c_2 {
    public final SettingsFragment fragment;

    public LocalePickerAction(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a() {
        SettingsFragment fragment = this.fragment;
        String current = e.s.a.g_2.q("app_locale", "en");
        String[] codes = fragment.getResources().getStringArray(R.array.locale_codes);
        int indexOf = Arrays.asList(codes).indexOf(current);
        // A stored code missing from locale_codes preselects index 0.
        int checked = indexOf < 0 ? 0 : indexOf;
        // Cleared so that a pick from an earlier opening does not carry over.
        fragment.selectedLocale = null;
        // Single-choice list of locales with the stored one preselected
        e.o.b.e.m.b_2 builder = new e.o.b.e.m.b_2(fragment.requireContext());
        AlertController.b_2 titleParams = builder.a_4;
        titleParams.d = titleParams.a.getText(R.string.locale_label);
        LocaleItemClickListener itemListener = new LocaleItemClickListener(fragment, codes);
        AlertController.b_2 itemParams = builder.a_4;
        // locale_names must match locale_codes in order and length, since one index selects from
        // both.
        itemParams.m = itemParams.a.getResources().getTextArray(R.array.locale_names);
        AlertController.b_2 choiceParams = builder.a_4;
        choiceParams.o = itemListener;
        choiceParams.r = checked;
        choiceParams.q = true;
        // Apply compares the pick against current, the code stored now.
        builder.g(R.string.cancel_button, LocaleCancelClickListener.INSTANCE).h(R.string.apply_button, new LocaleApplyClickListener(fragment, current)).e();
    }
}
