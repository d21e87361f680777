package com.fenbefen.net;

import com.fenbefen.net.model.LoginApiModel;

import g.b_2;
import g.c.l;

public interface UserService {

    /**
     * The path is relative to the base URL set in ApiClient. Each parameter is keyed by the name
     * shown.
     */
    @g.c.d_2
    @l("/fenbefen/user/sign/update")
    b_2<LoginApiModel> updateUser(@g.c.b_2("name") String name,
                                  @g.c.b_2("address") String address,
                                  @g.c.b_2("phoneNumber") String phoneNumber,
                                  @g.c.b_2("gender") int gender,
                                  @g.c.b_2("age") int age);
}
