package com.talmedor.gaokaotong.bean;

/**
 * The login reply: the session token and the account.
 */
public class LoginInfo {

    private String token;
    private User user;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
