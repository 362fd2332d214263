/*
 * Every method has an empty default body, so a listener overrides only the results it needs. Api's
 * session listener overrides just onLogin and onLogout, and the splash listener just onSplash.
 */
package com.netease.yofun.external;

import android.support.annotation.NonNull;

import com.netease.yofun.external.data.PayInfo;
import com.netease.yofun.external.data.UserInfo;

/**
 * Listener for the results of the hub API, each ignored unless overridden. Code 0 means success.
 */
public interface HubAction {
    default void onInit(int code, String msg) {
    }

    default void onSplash() {
    }

    default void onLogin(int code, String msg, @NonNull UserInfo userInfo) {
    }

    default void onPay(int code, String msg, @NonNull PayInfo payInfo) {
    }

    default void onLogout() {
    }

    default void onQuit(boolean quit) {
    }
}
