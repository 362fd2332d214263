/*
 * Singleton facade that forwards every HubApi call to one PackInApiImpl and adds two things of its
 * own. It keeps the Application passed to applicationAttach for getApplication, which ServerUrl
 * reads its settings through. Its constructor also registers a private listener that records uid
 * and token after a code-0 login and clears them on logout. getInfo writes these two onto the
 * plug-in's ApiInfo, so they are null before the first successful login and after a logout.
 */
package com.netease.yofun.external;

import android.app.Activity;
import android.app.Application;
import android.support.annotation.NonNull;

import com.netease.yofun.external.data.ApiInfo;
import com.netease.yofun.external.data.PayInfo;
import com.netease.yofun.external.data.UserInfo;
import com.netease.yofun.wrapper.PackInApiImpl;

/**
 * The hub API's entry point: hands every call to the channel plug-in and keeps the application
 * and the session of the last successful login.
 */
public class Api implements HubApi {
    private static final Api sInstance = new Api();
    private final PackInApiImpl mImpl = new PackInApiImpl();
    private Application mApplication;
    /**
     * Volatile, so a value written in a login or logout callback is seen by getInfo on any other
     * thread.
     */
    private volatile String mHubUid;
    private volatile String mChannelToken;

    private final HubAction mSession = new HubAction() {
        @Override
        public void onLogin(int code, String msg, @NonNull UserInfo userInfo) {
            // A failed login leaves the earlier session as it was. A first login that succeeds and
            // a second that fails keep the first uid.
            if (code == 0) {
                mHubUid = userInfo.getUid();
                mChannelToken = userInfo.getToken();
            }
        }

        @Override
        public void onLogout() {
            mHubUid = null;
            mChannelToken = null;
        }
    };

    private Api() {
        // The instance is built before getInstance can return it, so this listener is registered
        // before any game listener.
        mImpl.register(mSession);
    }

    public static Api getInstance() {
        return sInstance;
    }

    @Override
    public void applicationAttach(@NonNull Application application) {
        mApplication = application;
        mImpl.applicationAttach(application);
    }

    @Override
    public void applicationCreate(@NonNull Application application) {
        mImpl.applicationCreate(application);
    }

    @Override
    public void splashCreate(@NonNull Activity activity) {
        mImpl.splashCreate(activity);
    }

    @Override
    public void pay(@NonNull Activity activity, @NonNull PayInfo info) {
        mImpl.pay(activity, info);
    }

    @Override
    public void login(@NonNull Activity activity) {
        mImpl.login(activity);
    }

    @Override
    public void quit(@NonNull Activity activity) {
        mImpl.quit(activity);
    }

    @Override
    public void logout(@NonNull Activity activity) {
        mImpl.logout(activity);
    }

    @Override
    public ApiInfo getInfo() {
        ApiInfo info = mImpl.getInfo();
        info.setHubUid(mHubUid);
        info.setChannelToken(mChannelToken);
        return info;
    }

    @Override
    public Application getApplication() {
        // Null until applicationAttach has run.
        return mApplication;
    }

    @Override
    public void register(@NonNull HubAction callback) {
        mImpl.register(callback);
    }

    @Override
    public void unregister(@NonNull HubAction callback) {
        mImpl.unregister(callback);
    }

    @Override
    public void setDebugMode(boolean isDebug) {
        mImpl.setDebugMode(isDebug);
    }
}
