/*
 * Api implements this by forwarding each call to the plug-in. applicationAttach, applicationCreate
 * and splashCreate take the Application and the splash activity. The actions return nothing: their
 * results reach every HubAction added with register, until it is removed with unregister.
 */
package com.netease.yofun.external;

import android.app.Activity;
import android.app.Application;
import android.support.annotation.NonNull;

import com.netease.yofun.external.data.ApiInfo;
import com.netease.yofun.external.data.PayInfo;

/**
 * The hub API a game calls; each channel plug-in implements it. Results come back through the
 * registered HubAction listeners.
 */
public interface HubApi {
    void applicationAttach(@NonNull Application application);

    void applicationCreate(@NonNull Application application);

    void splashCreate(@NonNull Activity activity);

    void pay(@NonNull Activity activity, @NonNull PayInfo info);

    void login(@NonNull Activity activity);

    void quit(@NonNull Activity activity);

    void logout(@NonNull Activity activity);

    ApiInfo getInfo();

    Application getApplication();

    void register(@NonNull HubAction callback);

    void unregister(@NonNull HubAction callback);

    void setDebugMode(boolean isDebug);
}
