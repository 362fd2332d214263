/*
 * Post's failure callback: the server's nonzero code and msg, or -1.
 */
package com.netease.yofun.network.request;

public interface Fail {
    void onFail(int code, String text);
}
