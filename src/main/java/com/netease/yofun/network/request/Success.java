/*
 * Post's success callback, run on the main thread with the parsed data.
 */
package com.netease.yofun.network.request;

import android.support.annotation.NonNull;

public interface Success<T> {
    void onSuccess(@NonNull T t);
}
