/*
 * Retrofit declaration of the user API. updateUser sends its eight arguments as form-encoded
 * fields in a POST to the sign-update path. The two int fields go out as decimal text, and any
 * null string field is left out of the form. The configured converter turns the response body into
 * a LoginApiModel.
 */
package com.fenbefen.net;

import com.fenbefen.net.model.LoginApiModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserService {

    @FormUrlEncoded
    @POST("/fenbefen/user/sign/update")
    Call<LoginApiModel> updateUser(@Field("name") String name,
                                  @Field("address") String address,
                                  @Field("phoneNumber") String phoneNumber,
                                  @Field("gender") int gender,
                                  @Field("age") int age,
                                  @Field("email") String email,
                                  @Field("avatarUrl") String avatarUrl,
                                  @Field("platform") String platform);
}
