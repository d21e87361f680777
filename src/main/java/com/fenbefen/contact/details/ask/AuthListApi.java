/*
 * Retrofit definition of one GET request for the auth list, sending the session token as a
 * user-token header.
 */
package com.fenbefen.contact.details.ask;

import io.reactivex.Observable;

import com.fenbefen.common.ApiResponse;

import retrofit2.http.GET;
import retrofit2.http.Header;

public interface AuthListApi {
    @GET("fenbefen/user/auth/list")
    Observable<ApiResponse> getAuthList(@Header("user-token") String token);
}
