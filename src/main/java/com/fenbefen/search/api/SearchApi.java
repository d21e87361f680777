package com.fenbefen.search.api;

import java.util.Map;

import io.reactivex.Single;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The search server: each request carries key (the encrypted query), countryCode and type.
 */
public interface SearchApi {

    /** One number or a name; data is the encrypted list of contacts found. */
    @FormUrlEncoded
    @POST("fenbefen/search/contacts")
    Single<ContactListResponse> fetchContacts(@FieldMap Map<String, Object> query);

    /** Comma-joined numbers; data is the encrypted list of number and contact pairs. */
    @FormUrlEncoded
    @POST("fenbefen/search/numbers")
    Single<ContactMapResponse> fetchNumbers(@FieldMap Map<String, Object> query);
}
