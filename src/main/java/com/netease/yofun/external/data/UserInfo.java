/*
 * Holds uid, token and nickName. After a code-0 login, Api keeps uid as the hub uid and token as
 * the channel token. The sample shows uid and nickName.
 */
package com.netease.yofun.external.data;

/**
 * The user a login reports.
 */
public class UserInfo {
    private String uid;
    private String token;
    private String nickName;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
