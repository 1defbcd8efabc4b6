package app.ui.listeners;

import com.hbb20.CountryCodePicker;

import galsatro.motion.cricket.activities.PhoneLoginServerActivity;

/**
 * Copies the picker's current country code onto the owner's view model each time a country is
 * chosen.
 */
final public class CountryPickerListener implements CountryCodePicker.OnCountryChangeListener {
    public final PhoneLoginServerActivity owner;
    public final CountryCodePicker picker;

    public CountryPickerListener(PhoneLoginServerActivity owner, CountryCodePicker picker) {
        this.owner = owner;
        this.picker = picker;
    }

    @Override
    public void onCountrySelected() {
        // Stored as an int, so any leading zeros in the code are not kept.
        this.owner.viewModel.countryCode = this.picker.getSelectedCountryCodeAsInt();
    }
}
