package com.fenbefen.net;

import com.fenbefen.net.model.LoginApiModel;

import retrofit2.Call;
import retrofit2.http.POST;

public interface UserService {

    /**
     * The path is relative to the base URL set in ApiClient. Each parameter is keyed by the name
     * shown.
     */
    @retrofit2.http.FormUrlEncoded
    @POST("/fenbefen/user/sign/update")
    Call<LoginApiModel> updateUser(@retrofit2.http.Field("name") String name,
                                  @retrofit2.http.Field("address") String address,
                                  @retrofit2.http.Field("phoneNumber") String phoneNumber,
                                  @retrofit2.http.Field("gender") int gender,
                                  @retrofit2.http.Field("age") int age,
                                  @retrofit2.http.Field("email") String email,
                                  @retrofit2.http.Field("avatarUrl") String avatarUrl,
                                  @retrofit2.http.Field("platform") String platform);
}
