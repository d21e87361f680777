package com.fenbefen.common;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.fenbefen.MyApplication;
import com.fenbefen.db.AppDatabase;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

import java.util.Locale;

/**
 * Phone numbers in the app's forms: the country of the SIM or network, numbers normalized to
 * E.164 and formatted for display (the framework's PhoneNumberUtils), and the phone-book name
 * stored for a number.
 */
public class CallerNameLookup {
    private static final CallerNameLookup INSTANCE = new CallerNameLookup();
    private PhoneNumberUtil phoneNumberUtil;

    public static CallerNameLookup getInstance() {
        return INSTANCE;
    }

    private TelephonyManager telephony() {
        return (TelephonyManager) MyApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * The ISO code of the SIM's country, else the network's, else the locale's, in upper case.
     */
    public String getCountryCode() {
        TelephonyManager tm = telephony();
        String iso = tm == null ? null : tm.getSimCountryIso();
        if (TextUtils.isEmpty(iso)) iso = getNetworkCountryIso();
        if (TextUtils.isEmpty(iso)) iso = Locale.getDefault().getCountry();
        return iso.toUpperCase(Locale.US);
    }

    public String getNetworkCountryIso() {
        TelephonyManager tm = telephony();
        return tm == null ? null : tm.getNetworkCountryIso();
    }

    /**
     * The calling code of the number's country (1 for +1 650 …), or 0 when it cannot be parsed.
     */
    public int getCountryCode(String number) {
        try {
            if (phoneNumberUtil == null) phoneNumberUtil = PhoneNumberUtil.createInstance(MyApplication.getInstance());
            return phoneNumberUtil.parse(number, getCountryCode()).getCountryCode();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The number in E.164 form for the given country, or "" when it is no valid number there.
     */
    public String normalizeNumber(String number, String countryIso) {
        if (TextUtils.isEmpty(number)) return "";
        String e164 = PhoneNumberUtils.formatNumberToE164(number, (TextUtils.isEmpty(countryIso) ? getCountryCode() : countryIso).toUpperCase(Locale.US));
        return e164 == null ? "" : e164;
    }

    /**
     * normalizeNumber with the phone's own country.
     */
    public String normalize(String number) {
        return normalizeNumber(number, getCountryCode());
    }

    /**
     * The number as written in the given country, or the number unchanged when it cannot be
     * formatted; null becomes "".
     */
    public String formatNumber(String number, String countryIso) {
        if (TextUtils.isEmpty(number)) return "";
        String formatted = PhoneNumberUtils.formatNumber(number, (TextUtils.isEmpty(countryIso) ? getCountryCode() : countryIso).toUpperCase(Locale.US));
        return formatted == null ? number : formatted;
    }

    /**
     * The number formatted for its country (an ISO code), in international form when it has one.
     */
    public String formatDisplayNumber(String number, String countryCode) {
        String e164 = normalizeNumber(number, countryCode);
        return TextUtils.isEmpty(e164) ? formatNumber(number, countryCode) : formatNumber(e164, countryCode);
    }

    /**
     * The name of the phone's contact with this number, tried as given and then normalized, or
     * null.
     */
    public String getNameForNumber(String number, String normalizedNumber) {
        AppDatabase db = AppDatabase.getInstance(MyApplication.getInstance());
        String name = TextUtils.isEmpty(number) ? null : db.contactDao().findNameByNumber(number);
        if (TextUtils.isEmpty(name) && !TextUtils.isEmpty(normalizedNumber)) {
            name = db.contactDao().findNameByNumber(normalizedNumber);
        }
        return name;
    }
}
