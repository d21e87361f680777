package com.fenbefen.repository;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.fenbefen.MyApplication;
import com.fenbefen.common.ApiResponse;
import com.fenbefen.common.CryptoUtils;
import com.fenbefen.db.AppDatabase;
import com.fenbefen.db.table.TopSpammer;
import com.fenbefen.search.api.ApiClient;
import com.fenbefen.util.CountryCodeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import java.util.ArrayList;
import java.util.List;

/**
 * The top-spammer list: the numbers the server counts the most spam reports for, for the device's
 * country. refresh() downloads it and replaces the top_spammer table with it.
 */
public class TopSpammerRepository {

    interface TopSpammerApi {
        /** data is the encrypted JSON list of spammers (value, label, reports). */
        @FormUrlEncoded
        @POST("fenbefen/spam/top")
        Single<ApiResponse> fetchTopSpammers(@Field("countryCode") String countryCode);
    }

    public interface Callback {
        void onResult(List<TopSpammer> spammers);

        void onError(String error);
    }

    /**
     * The table is written on an io thread; the callback, which may be null, hears on the main
     * thread.
     */
    @SuppressLint("CheckResult")
    public void refresh(final Callback callback) {
        ApiClient.getInstance().getRetrofit().create(TopSpammerApi.class)
                .fetchTopSpammers(CountryCodeUtils.getCountryCode(MyApplication.getInstance()))
                .map(this::save)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(spammers -> {
                    if (callback != null) {
                        callback.onResult(spammers);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    if (callback != null) {
                        callback.onError(throwable.getMessage());
                    }
                });
    }

    private List<TopSpammer> save(ApiResponse response) {
        if (!TextUtils.equals(response.getCode(), "200")) {
            throw new IllegalStateException("top spammers: code " + response.getCode());
        }
        // an empty data is an empty list
        List<TopSpammer> spammers = TextUtils.isEmpty(response.getData()) ? new ArrayList<>()
                : new Gson().<List<TopSpammer>>fromJson(CryptoUtils.decrypt(response.getData(), "fenbefen"),
                new TypeToken<List<TopSpammer>>() {
                }.getType());
        AppDatabase database = AppDatabase.getInstance(MyApplication.getInstance());
        database.runInTransaction(() -> {
            database.topSpammerDao().deleteAll();
            database.topSpammerDao().insertAll(spammers);
        });
        return spammers;
    }
}
