/*
 * All access goes through synchronized methods on the single instance. This matters because
 * ApiClient's worker thread stores infos while the UI thread reads the current user. infos is
 * keyed by uid: a newer reply replaces the older one, and an unknown uid gives null.
 */
package com.obbedex.services.data;

import com.obbedex.services.data.bean.UserCenterInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in account, recorded by the channel SDK's login, and the account infos the server
 * last sent.
 */
public class UserDataManager {

    private static final UserDataManager instance = new UserDataManager();

    private final Map<String, UserCenterInfo> infos = new HashMap<>();
    private String userId;
    private String token;

    public static UserDataManager getInstance() {
        return instance;
    }

    public synchronized void setCurrentUser(String uid, String token) {
        this.userId = uid;
        this.token = token;
    }

    public synchronized String getCurrentUserId() {
        return userId;
    }

    public synchronized String getToken() {
        return token;
    }

    public synchronized UserCenterInfo getUserCenterInfo(String uid) {
        return infos.get(uid);
    }

    public synchronized void putUserCenterInfo(String uid, UserCenterInfo info) {
        infos.put(uid, info);
    }
}
