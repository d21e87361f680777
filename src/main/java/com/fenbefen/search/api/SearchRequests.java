/*
 * Builds the parameter maps sent to the search API. The search term is encrypted with CryptoUtils
 * and placed under "key", next to a country code and a query type.
 */
package com.fenbefen.search.api;

import android.text.TextUtils;

import com.fenbefen.MyApplication;
import com.fenbefen.common.CryptoUtils;
import com.fenbefen.util.CountryCodeUtils;
import com.fenbefen.util.ListUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchRequests {
    public static Map<String, Object> buildQuery(String query, String countryCode, String qType) {
        Map<String, Object> map = new HashMap<>();
        map.put("key", CryptoUtils.encrypt(query, "YOUR_CRYPTO_KEY"));
        map.put("countryCode", countryCode);
        map.put("type", qType);
        return map;
    }

    /**
     * A null or empty list returns an empty map with no key, countryCode or type. Otherwise the
     * numbers are joined by commas before encryption, so ["123","456"] becomes "123,456", and the
     * country code comes from CountryCodeUtils.
     */
    public static Map<String, Object> buildNumbersQuery(List<String> numbers) {
        Map<String, Object> map = new HashMap<>();
        if (ListUtils.isEmpty(numbers)) {
            return map;
        }
        String countryCode = CountryCodeUtils.getCountryCode(MyApplication.getInstance());
        map.put("key", CryptoUtils.encrypt(TextUtils.join(",", numbers), "YOUR_CRYPTO_KEY"));
        map.put("countryCode", countryCode);
        map.put("type", "phoneNumber");
        return map;
    }
}
