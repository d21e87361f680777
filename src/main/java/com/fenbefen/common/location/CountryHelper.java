/*
 * Holds the country list parsed from the "country_code" asset and answers lookups against it.
 * loadCountries() parses the JSON with Gson on an io thread and, back on the main thread, stores
 * the result in countryList before telling the callback. The lookups scan that static list and
 * return null until a load has succeeded, so they must run after it.
 */
package com.fenbefen.common.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import android.util.Log;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.google.gson.Gson;
import com.fenbefen.common.country.bean.CountryBean;
import com.fenbefen.common.country.bean.CountryListDto;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class CountryHelper {

    /**
     * Assigned when loadCountries succeeds, before the callback (if any) is told.
     */
    public static CountryListDto countryList;

    public interface CountryCallback {
        void onLoaded(CountryListDto country);

        void onFailure();
    }

    @SuppressLint("CheckResult")
    public static void loadCountries(Context context, CountryCallback callback) {
        // On failure countryList keeps its previous value and only onFailure() is called.
        Observable.fromCallable(() -> parseCountryList(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<CountryListDto>) country -> {
                    CountryHelper.countryList = country;
                    if (callback != null) {
                        callback.onLoaded(country);
                    }
                }, (Consumer<Throwable>) e -> {
                    if (callback != null) {
                        callback.onFailure();
                    }
                    e.printStackTrace();
                });
    }

    private static CountryListDto parseCountryList(Context context) {
        Log.d("CountryHelper", "parse");
        String countryListContent = readAsset("country_code", context);
        Gson gson = new Gson();
        return gson.fromJson(countryListContent, CountryListDto.class);
    }

    /**
     * Matches the country code against each bean's CCN without regard to case. Returns null before
     * loading and "" when nothing matches; countryCode must be non-null once the list is loaded,
     * since it is upper-cased.
     */
    public static String getCountryName(String countryCode) {
        String countryName = null;
        if (countryList == null) {
            return countryName;
        }

        for (CountryBean countryBean : countryList.getCOUNTRY_LIST().getC()) {
            if (TextUtils.equals(
                    countryBean.getCCN().toUpperCase(), countryCode.toUpperCase())) {
                countryName = countryBean.getCN();
                return countryName;
            }
        }

        return countryName == null ? "" : countryName;
    }

    /**
     * Compares each bean's CC with the decimal text of callingCode, such as 44 against "44", and
     * returns that bean's CCN; null before loading, "" when nothing matches.
     */
    public static String getCountryIso(int callingCode) {
        String countryIso = null;
        if (countryList == null) {
            return countryIso;
        }

        for (CountryBean countryBean : countryList.getCOUNTRY_LIST().getC()) {
            if (TextUtils.equals(
                    countryBean.getCC(), String.valueOf(callingCode))) {
                countryIso = countryBean.getCCN();
                return countryIso;
            }
        }

        return countryIso == null ? "" : countryIso;
    }

    /**
     * Example: a city with a non-empty code gives the city, a comma and a space, then the
     * looked-up name; an empty city gives the name alone, and an empty code gives "" without any
     * lookup.
     */
    public static String formatLocation(String countryCode, String city) {
        String location;
        if (TextUtils.isEmpty(countryCode)) {
            location = "";
        } else {
            String country = getCountryName(countryCode);
            if (!TextUtils.isEmpty(city)) {
                location = city + ", " + country;
            } else {
                location = country;
            }
        }
        return location;
    }

    /**
     * Lines are joined without separators. A read error is logged and whatever was read so far is
     * returned.
     */
    private static String readAsset(String assetName, Context context) {
        StringBuilder data = new StringBuilder();
        try {
            AssetManager assetsManager = context.getAssets();
            if (assetsManager == null) {
                return data.toString();
            }
            InputStream is = assetsManager.open(assetName);
            BufferedReader reader
                    = new BufferedReader(new InputStreamReader(is));
            String currentLine;
            while ((currentLine = reader.readLine()) != null) {
                data.append(currentLine);
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data.toString();
    }
}
