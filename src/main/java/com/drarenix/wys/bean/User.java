/*
 * Holds the signed-in user's login name, display name, password, token and avatar as parsed from
 * the login answer. The getters give "" for missing values.
 */
package com.drarenix.wys.bean;

/**
 * The logged-in user, parsed from the login answer. The String getters map null to "".
 */
public class User {

    private String loginName;
    private String userName;
    private String password;
    /**
     * getToken returns "" rather than null when the answer had no token, so a missing token reads
     * as empty.
     */
    private String token;
    private String avatar;

    public String getLoginName() {
        return loginName == null ? "" : loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getUserName() {
        return userName == null ? "" : userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password == null ? "" : password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token == null ? "" : token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAvatar() {
        // "" when no avatar was sent, which an image loader receives as an empty path rather than
        // null.
        return avatar == null ? "" : avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
