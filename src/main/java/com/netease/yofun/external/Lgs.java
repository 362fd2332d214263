/*
 * Both levels join the arguments with TextUtils.join, which uses each argument's string form. So
 * v("game:", "logout") writes "game: logout" to logcat and "V/" plus the tag and that text to
 * standard output.
 */
package com.netease.yofun.external;

import android.text.TextUtils;
import android.util.Log;

/**
 * Logs its arguments, joined by spaces, to logcat and to standard output.
 */
public class Lgs {
    private static final String TAG = "yofun";

    public static void v(Object... args) {
        String msg = TextUtils.join(" ", args);
        Log.v(TAG, msg);
        System.out.println("V/" + TAG + ": " + msg);
    }

    public static void e(Object... args) {
        String msg = TextUtils.join(" ", args);
        Log.e(TAG, msg);
        System.out.println("E/" + TAG + ": " + msg);
    }
}
