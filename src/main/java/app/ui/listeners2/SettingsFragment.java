/*
 * Builds the settings and about screen as a list of cards for the about-list library. The list
 * holds an app card with name and version, a settings card with locale and language entries, a
 * support card, and a legal card with privacy and terms links. A signed-in user also gets an
 * account card with logout and disable. Each FAQ, website, email and phone entry appears only when
 * its string resource is non-empty. Every entry's click action holds this fragment, which it uses
 * to start activities or reach the host.
 */
package app.ui.listeners2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;

import com.danielstone.materialaboutlibrary.MaterialAboutFragment;
import com.danielstone.materialaboutlibrary.items.MaterialAboutActionItem;
import com.danielstone.materialaboutlibrary.items.MaterialAboutTitleItem;
import com.danielstone.materialaboutlibrary.model.MaterialAboutCard;
import com.danielstone.materialaboutlibrary.model.MaterialAboutList;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;

public class SettingsFragment extends MaterialAboutFragment {
    public static final int NO_SETTING = 0;

    public String pendingLocale;
    /**
     * Activity-scoped model that this fragment consults only to decide whether the account card is
     * shown.
     */
    public MainActivity.MainViewModel mainViewModel;

    @Override
    public MaterialAboutList getMaterialAboutList(Context context) {
        MaterialAboutList.Builder listBuilder = new MaterialAboutList.Builder();
        // The first card has no title; it holds only the app name with the launcher icon and the
        // version row.
        MaterialAboutCard.Builder appCard = new MaterialAboutCard.Builder();
        MaterialAboutTitleItem.Builder titleBuilder = new MaterialAboutTitleItem.Builder();
        titleBuilder.text(R.string.app_name);
        titleBuilder.icon(R.mipmap.ic_launcher);
        MaterialAboutTitleItem titleItem = titleBuilder.build();
        appCard.addItem(titleItem);
        MaterialAboutActionItem.Builder versionItem = new MaterialAboutActionItem.Builder();
        versionItem.text(R.string.version_label);
        // The version text is a literal in this method, not read from the installed package.
        versionItem.subText("1.0.4");
        versionItem.icon(R.drawable.ic_about_version);
        appCard.addItem(versionItem.build());
        listBuilder.addCard(appCard.build());
        MaterialAboutCard.Builder settingsCard = new MaterialAboutCard.Builder();
        settingsCard.title(R.string.settings_label);
        MaterialAboutActionItem.Builder localeItem = new MaterialAboutActionItem.Builder();
        localeItem.icon(R.drawable.ic_baseline_translate_24);
        localeItem.text(R.string.locale_label);
        // Locale and language are separate entries, each with its own action holding this
        // fragment.
        localeItem.setOnClickAction(new LocalePickerAction(this));
        settingsCard.addItem(localeItem.build());
        MaterialAboutActionItem.Builder languageItem = new MaterialAboutActionItem.Builder();
        languageItem.icon(R.drawable.ic_baseline_language_24);
        languageItem.text(R.string.language_label);
        languageItem.setOnClickAction(new LanguageAction(this));
        settingsCard.addItem(languageItem.build());
        listBuilder.addCard(settingsCard.build());
        MaterialAboutCard.Builder supportCard = new MaterialAboutCard.Builder();
        supportCard.title(R.string.support_label);
        // Each support entry is added only when its resource is non-empty. If all four are empty,
        // the support card is still added, with its title and no items.
        String faqUrl = getString(R.string.support_faq);
        if (!TextUtils.isEmpty(faqUrl)) {
            MaterialAboutActionItem.Builder faqItem = new MaterialAboutActionItem.Builder();
            faqItem.icon(R.drawable.ic_about_faq);
            faqItem.text(R.string.faq_label);
            faqItem.subText(faqUrl);
            // The same URL is shown as subtext and handed to the click action.
            faqItem.setOnClickAction(new UrlOpenListener(this, faqUrl));
            supportCard.addItem(faqItem.build());
        }
        String websiteUrl = getString(R.string.support_website);
        if (!TextUtils.isEmpty(websiteUrl)) {
            MaterialAboutActionItem.Builder websiteItem = new MaterialAboutActionItem.Builder();
            websiteItem.icon(R.drawable.ic_about_website);
            websiteItem.text(R.string.website_label);
            websiteItem.subText(websiteUrl);
            websiteItem.setOnClickAction(new OpenUrlAction(this, websiteUrl));
            supportCard.addItem(websiteItem.build());
        }
        String supportEmail = getString(R.string.support_email);
        if (!TextUtils.isEmpty(supportEmail)) {
            MaterialAboutActionItem.Builder emailItem = new MaterialAboutActionItem.Builder();
            emailItem.icon(R.drawable.ic_about_email);
            emailItem.text(R.string.email_label);
            emailItem.subText(supportEmail);
            // The shown address and the address handed to EmailSupportAction are the same string.
            emailItem.setOnClickAction(new EmailSupportAction(this, supportEmail));
            supportCard.addItem(emailItem.build());
        }
        String supportPhone = getString(R.string.support_phone);
        if (!TextUtils.isEmpty(supportPhone)) {
            MaterialAboutActionItem.Builder phoneItem = new MaterialAboutActionItem.Builder();
            phoneItem.icon(R.drawable.ic_about_phone);
            phoneItem.text(R.string.phone_label);
            phoneItem.subText(supportPhone);
            // The number is shown as subtext and passed unchanged to the dial action.
            phoneItem.setOnClickAction(new DialPhoneAction(this, supportPhone));
            supportCard.addItem(phoneItem.build());
        }
        listBuilder.addCard(supportCard.build());
        MaterialAboutCard.Builder legalCard = new MaterialAboutCard.Builder();
        legalCard.title(R.string.legal_label);
        // Unlike the support entries, legal entries are added with no resource check. Their
        // subtext comes from resources, while their click actions take only the fragment.
        MaterialAboutActionItem.Builder privacyItem = new MaterialAboutActionItem.Builder();
        privacyItem.icon(R.drawable.ic_baseline_link_24);
        privacyItem.text(R.string.privacy_policy);
        privacyItem.subText(getString(R.string.link_privacy_policy));
        privacyItem.setOnClickAction(new PrivacyPolicyAction(this));
        legalCard.addItem(privacyItem.build());
        MaterialAboutActionItem.Builder termsItem = new MaterialAboutActionItem.Builder();
        termsItem.icon(R.drawable.ic_baseline_link_24);
        termsItem.text(R.string.term_of_use);
        termsItem.subText(getString(R.string.link_terms_of_use));
        termsItem.setOnClickAction(new TermsOfUseClickListener(this));
        legalCard.addItem(termsItem.build());
        listBuilder.addCard(legalCard.build());
        // Account actions are only offered to a signed-in user
        if (mainViewModel.isLoggedIn()) {
            // The account card has no title and lists logout before disable.
            MaterialAboutCard.Builder accountCard = new MaterialAboutCard.Builder();
            MaterialAboutActionItem.Builder logoutItem = new MaterialAboutActionItem.Builder();
            logoutItem.text(R.string.logout_label);
            logoutItem.setOnClickAction(new LogoutAction(this));
            accountCard.addItem(logoutItem.build());
            MaterialAboutActionItem.Builder disableItem = new MaterialAboutActionItem.Builder();
            disableItem.text(R.string.disable_account_label);
            disableItem.setOnClickAction(new DisableAccountAction(this));
            accountCard.addItem(disableItem.build());
            listBuilder.addCard(accountCard.build());
        }
        return listBuilder.build();
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        // Calling super first lets the base fragment finish its own creation before the shared
        // model is fetched.
        super.onCreate(bundle);
        // The view model is scoped to the activity, so it is shared with that activity and its
        // other fragments. getMaterialAboutList() dereferences this field, so it must be assigned
        // before the list is built.
        mainViewModel = new ViewModelProvider(requireActivity()).get(MainActivity.MainViewModel.class);
    }
}
