/*
 * When the user picks a country, stores its code on the activity and runs the search again with
 * the field's current text; doSearch ignores empty text.
 */
package com.fenbefen.search;

import com.hbb20.CountryCodePicker;

class CountryChangeListener implements CountryCodePicker.OnCountryChangeListener {
    final GlobalSearchActivity activity;

    CountryChangeListener(GlobalSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountrySelected() {
        activity.countryCode = activity.countryPicker.getSelectedCountryNameCode();
        activity.doSearch(activity.searchField.getText().toString());
    }
}
