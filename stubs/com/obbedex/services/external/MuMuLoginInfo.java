// Stand-in for the channel SDK's login result (see MuMuApi).
package com.obbedex.services.external;

/**
 * Code 0 signed in, 1 failed, 2 cancelled.
 */
public class MuMuLoginInfo {
    private final int code;
    private final String msg;
    private final String uid;
    private final String token;
    private final String nickName;

    MuMuLoginInfo(int code, String msg, String uid, String token, String nickName) {
        this.code = code;
        this.msg = msg;
        this.uid = uid;
        this.token = token;
        this.nickName = nickName;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getUid() {
        return uid;
    }

    public String getGameUserToken() {
        return token;
    }

    public String getNickName() {
        return nickName;
    }
}
