package com.fenbefen.login.entity;

/**
 * Posted on the event bus when the session's user changes: action 2 is a logout (user null), 3 a
 * user stored from the server's answer.
 */
public class UserEvent {
    public final int action;
    public final UserInfo user;

    public UserEvent(int action, UserInfo user) {
        this.action = action;
        this.user = user;
    }
}
