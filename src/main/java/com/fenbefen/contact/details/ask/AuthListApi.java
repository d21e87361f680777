package com.fenbefen.contact.details.ask;

import c.c.n;

import com.fenbefen.common.ApiResponse;

import g.c.h;

/**
 * Request-list endpoint. The session token is sent under the name user-token.
 */
public interface AuthListApi {
    @g.c.e_2("fenbefen/user/auth/list")
    n<ApiResponse> getAuthList(@h("user-token") String token);
}
