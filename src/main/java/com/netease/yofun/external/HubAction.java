package com.netease.yofun.external;

import android.support.annotation.NonNull;

import com.netease.yofun.external.data.PayInfo;
import com.netease.yofun.external.data.UserInfo;

/**
 * Listener for the results of the hub API. Code 0 means success.
 */
public interface HubAction {
    void onInit(int code, String msg);

    void onSplash();

    void onLogin(int code, String msg, @NonNull UserInfo userInfo);

    void onPay(int code, String msg, @NonNull PayInfo payInfo);

    void onLogout();

    void onQuit(boolean quit);
}
