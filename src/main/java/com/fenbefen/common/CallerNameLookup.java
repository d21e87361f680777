package com.fenbefen.common;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.fenbefen.MyApplication;
import com.fenbefen.util.CountryCodeUtils;

import java.util.Locale;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.michaelrocks.libphonenumber.android.Phonenumber;

/**
 * Phone numbers in the device's country: normalising (E.164), formatting, their calling codes.
 */
public class CallerNameLookup {
    private final Context context = MyApplication.getInstance();
    private final PhoneNumberUtil util = PhoneNumberUtil.createInstance(context);

    public static CallerNameLookup getInstance() {
        return Holder.INSTANCE;
    }

    /** The device's country, ISO code in upper case. */
    public String getCountryCode() {
        return CountryCodeUtils.getCountryCode(context);
    }

    /** The calling code of a number read in the device's country, 0 when it cannot be read. */
    public int getCountryCode(String number) {
        Phonenumber.PhoneNumber parsed = parse(number, getCountryCode());
        return parsed == null ? 0 : parsed.getCountryCode();
    }

    public String getNetworkCountryIso() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? null : tm.getNetworkCountryIso();
    }

    /** E.164 in the device's country; a number that cannot be read keeps its digits and "+". */
    public String normalize(String number) {
        String e164 = normalizeNumber(number, getCountryCode());
        if (e164 != null || number == null) {
            return e164 == null ? "" : e164;
        }
        return number.replaceAll("[^+0-9]", "");
    }

    /** E.164 of the number read in the country countryIso; null when it cannot be read. */
    public String normalizeNumber(String number, String countryIso) {
        Phonenumber.PhoneNumber parsed = parse(number, countryIso);
        return parsed == null ? null : util.format(parsed, PhoneNumberUtil.PhoneNumberFormat.E164);
    }

    /**
     * National form for a number of the country countryIso, international form for others; ""
     * for no number, and the number as given when it cannot be read.
     */
    public String formatNumber(String number, String countryIso) {
        if (TextUtils.isEmpty(number)) {
            return "";
        }
        Phonenumber.PhoneNumber parsed = parse(number, countryIso);
        if (parsed == null) {
            return number;
        }
        boolean home = countryIso != null && countryIso.equalsIgnoreCase(util.getRegionCodeForNumber(parsed));
        return util.format(parsed, home ? PhoneNumberUtil.PhoneNumberFormat.NATIONAL
                : PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
    }

    private Phonenumber.PhoneNumber parse(String number, String countryIso) {
        if (TextUtils.isEmpty(number)) {
            return null;
        }
        try {
            Phonenumber.PhoneNumber parsed = util.parse(number,
                    countryIso == null ? null : countryIso.toUpperCase(Locale.US));
            return util.isValidNumber(parsed) ? parsed : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static class Holder {
        private static final CallerNameLookup INSTANCE = new CallerNameLookup();
    }
}
