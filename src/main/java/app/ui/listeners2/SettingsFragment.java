package app.ui.listeners2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;

/**
 * Builds the settings screen as cards in display order: app info, settings, support, legal, and
 * account actions when signed in.
 */
public class SettingsFragment extends e.h.a.a {
    public String pendingQuery;
    public MainActivity.MainViewModel settingsViewModel;

    @Override
    public e.h.a.e.b_2 l(Context context) {
        e.h.a.e.b_2.b_3 listBuilder = new e.h.a.e.b_2.b_3();
        e.h.a.e.a.b_2 appCard = new e.h.a.e.a.b_2();
        e.h.a.d.d_2.b_2 titleBuilder = new e.h.a.d.d_2.b_2();
        titleBuilder.a = R.string.app_name;
        titleBuilder.b = R.mipmap.ic_launcher;
        e.h.a.d.d_2 titleItem = new e.h.a.d.d_2(titleBuilder, null);
        appCard.b.add(titleItem);
        e.h.a.d.a.b_2 versionItem = new e.h.a.d.a.b_2();
        versionItem.d(R.string.version_label);
        // The version text is a literal, so it does not follow the build and must be changed here
        // by hand.
        versionItem.c = "1.0.4";
        versionItem.b(R.drawable.ic_about_version);
        appCard.b.add(versionItem.a());
        listBuilder.a.add(appCard.a());
        e.h.a.e.a.b_2 settingsCard = new e.h.a.e.a.b_2();
        settingsCard.b(R.string.settings_label);
        e.h.a.d.a.b_2 localeItem = new e.h.a.d.a.b_2();
        localeItem.b(R.drawable.ic_baseline_translate_24);
        localeItem.d(R.string.locale_label);
        localeItem.a = new LocalePickerAction(this);
        settingsCard.b.add(localeItem.a());
        e.h.a.d.a.b_2 languageItem = new e.h.a.d.a.b_2();
        languageItem.b(R.drawable.ic_baseline_language_24);
        languageItem.d(R.string.language_label);
        languageItem.a = new LanguageAction(this);
        settingsCard.b.add(languageItem.a());
        listBuilder.a.add(settingsCard.a());
        e.h.a.e.a.b_2 supportCard = new e.h.a.e.a.b_2();
        supportCard.b(R.string.support_label);
        // Each support entry appears only when its string resource is non-empty. Leaving a string
        // blank hides that entry, and an empty support card can still be added.
        String faqUrl = getString(R.string.support_faq);
        if (!TextUtils.isEmpty(faqUrl)) {
            e.h.a.d.a.b_2 faqItem = new e.h.a.d.a.b_2();
            faqItem.b(R.drawable.ic_about_faq);
            faqItem.d(R.string.faq_label);
            faqItem.c(faqUrl);
            faqItem.a = new UrlOpenListener(this, faqUrl);
            supportCard.b.add(faqItem.a());
        }
        String websiteUrl = getString(R.string.support_website);
        if (!TextUtils.isEmpty(websiteUrl)) {
            e.h.a.d.a.b_2 websiteItem = new e.h.a.d.a.b_2();
            websiteItem.b(R.drawable.ic_about_website);
            websiteItem.d(R.string.website_label);
            websiteItem.c(websiteUrl);
            websiteItem.a = new OpenUrlAction(this, websiteUrl);
            supportCard.b.add(websiteItem.a());
        }
        String supportEmail = getString(R.string.support_email);
        if (!TextUtils.isEmpty(supportEmail)) {
            e.h.a.d.a.b_2 emailItem = new e.h.a.d.a.b_2();
            emailItem.b(R.drawable.ic_about_email);
            emailItem.d(R.string.email_label);
            emailItem.c(supportEmail);
            emailItem.a = new EmailSupportAction(this, supportEmail);
            supportCard.b.add(emailItem.a());
        }
        String supportPhone = getString(R.string.support_phone);
        if (!TextUtils.isEmpty(supportPhone)) {
            e.h.a.d.a.b_2 phoneItem = new e.h.a.d.a.b_2();
            phoneItem.b(R.drawable.ic_about_phone);
            phoneItem.d(R.string.phone_label);
            phoneItem.c(supportPhone);
            phoneItem.a = new DialPhoneAction(this, supportPhone);
            supportCard.b.add(phoneItem.a());
        }
        listBuilder.a.add(supportCard.a());
        e.h.a.e.a.b_2 legalCard = new e.h.a.e.a.b_2();
        legalCard.b(R.string.legal_label);
        // Unlike the support entries, the legal links are always shown, even when their link
        // strings are empty.
        e.h.a.d.a.b_2 privacyItem = new e.h.a.d.a.b_2();
        privacyItem.b(R.drawable.ic_baseline_link_24);
        privacyItem.d(R.string.privacy_policy);
        privacyItem.c(getString(R.string.link_privacy_policy));
        privacyItem.a = new PrivacyPolicyAction(this);
        legalCard.b.add(privacyItem.a());
        e.h.a.d.a.b_2 termsItem = new e.h.a.d.a.b_2();
        termsItem.b(R.drawable.ic_baseline_link_24);
        termsItem.d(R.string.term_of_use);
        termsItem.c(getString(R.string.link_terms_of_use));
        termsItem.a = new TermsOfUseClickListener(this);
        legalCard.b.add(termsItem.a());
        listBuilder.a.add(legalCard.a());
        // Account actions are only offered to a signed-in user
        if (settingsViewModel.isLoggedIn()) {
            // The account card is the only one built without a title.
            e.h.a.e.a.b_2 accountCard = new e.h.a.e.a.b_2();
            e.h.a.d.a.b_2 logoutItem = new e.h.a.d.a.b_2();
            logoutItem.d(R.string.logout_label);
            logoutItem.a = new MainActivityCloseCallback(this);
            accountCard.b.add(logoutItem.a());
            e.h.a.d.a.b_2 disableItem = new e.h.a.d.a.b_2();
            disableItem.d(R.string.disable_account_label);
            disableItem.a = new DisableAccountAction(this);
            accountCard.b.add(disableItem.a());
            listBuilder.a.add(accountCard.a());
        }
        return new e.h.a.e.b_2(listBuilder, null);
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The view model is scoped to the activity, so it is shared with that activity and its
        // other fragments. l() dereferences this field, so it must be assigned before the list is
        // built.
        settingsViewModel = new c.s.d0(requireActivity()).a(MainActivity.MainViewModel.class);
    }
}
