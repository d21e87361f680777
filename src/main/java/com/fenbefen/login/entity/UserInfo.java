package com.fenbefen.login.entity;

/**
 * The signed-in user's profile, as the server returns it and the session caches it (user_info).
 * gender is the profile spinner's position plus one; 0 when not given.
 */
public class UserInfo {
    public String userName;
    public String avatarUrl;
    public String phoneNumber;
    public String email;
    public String address;
    public int gender;
    public int age;
    public String platform;
}
