/*
 * Bridges the hub API and its HubAction events onto the MuMuApi channel SDK. splashCreate must run
 * first: it initializes MuMuApi, sets mReady, hooks global logout events and an activity lifecycle
 * observer, and schedules onSplash. login and pay refuse with code 9002 until mReady is true. pay
 * first creates an order on the server through a Post request and then hands the returned order to
 * MuMuApi.pay. Each SDK outcome is mapped to a hub code and broadcast through the on* methods to
 * every HubAction held in mListeners.
 */
package com.netease.yofun.wrapper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.obbedex.services.external.MuMuApi;
import com.obbedex.services.external.MuMuGlobalEventCallback;
import com.obbedex.services.external.MuMuInitCallback;
import com.obbedex.services.external.MuMuLoginCallback;
import com.obbedex.services.external.MuMuLoginInfo;
import com.obbedex.services.external.MuMuPayCallback;
import com.obbedex.services.external.MuMuQuitCallback;
import com.netease.yofun.external.Api;
import com.netease.yofun.external.HubAction;
import com.netease.yofun.external.HubApi;
import com.netease.yofun.external.Lgs;
import com.netease.yofun.external.data.ApiInfo;
import com.netease.yofun.external.data.PayInfo;
import com.netease.yofun.external.data.UserInfo;
import com.netease.yofun.network.ServerUrl;
import com.netease.yofun.network.request.Fail;
import com.netease.yofun.network.request.Post;
import com.netease.yofun.network.request.Success;
import com.netease.yofun.plugin.BuildConfig;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class PackInApiImpl implements HubApi, HubAction {
    /**
     * True only after the init in splashCreate succeeds and false after it fails; login and pay
     * check it first. It is volatile so a write made in the init callback is seen by reads on any
     * thread.
     */
    private volatile boolean mReady = false;
    /**
     * Receivers of every on* broadcast. As a HashSet it keeps an equal callback only once and
     * calls them in no fixed order.
     */
    private HashSet<HubAction> mListeners = new HashSet<>();
    /**
     * Kept as a single instance so splashCreate can unregister and re-register the same object.
     */
    private Application.ActivityLifecycleCallbacks mLife = new ActivityLifecycleCallbacksAdapter();

    @Override
    public void applicationAttach(@NonNull Application application) {
        Lgs.v("applicationAttach", application);
    }

    @Override
    public void applicationCreate(@NonNull Application application) {
        Lgs.v("applicationCreate", application);
    }

    @Override
    public void splashCreate(@NonNull final Activity activity) {
        Lgs.v("splashCreate", activity);
        MuMuApi.getInstance().init(activity, new MuMuInitCallback() {
            @Override
            public void onSuccess() {
                // Set before onInit so a listener that calls login or pay from its onInit handler
                // already passes the ready check.
                mReady = true;
                onInit(0, "");
                // onSplash is posted 1000 ms later on the activity's main looper and is dropped if
                // the splash activity is finishing by then.
                new Handler(activity.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!activity.isFinishing()) {
                            onSplash();
                        }
                    }
                }, 1000);
            }

            @Override
            public void onFailed() {
                // 9101 tells listeners that init failed; with mReady false, later login and pay
                // calls end with 9002.
                mReady = false;
                onInit(9101, "");
            }
        });
        MuMuApi.getInstance().setDebugMode(false);
        // Routes SDK logout events to this class's onLogout broadcast; quit replaces this callback
        // once the user confirms.
        MuMuApi.getInstance().setMuMuGlobalEventCallback(new MuMuGlobalEventCallback() {
            @Override
            public void onLogout() {
                PackInApiImpl.this.onLogout();
            }
        });
        // Unregistering first keeps mLife registered once even if splashCreate runs more than
        // once, so each new activity triggers a single re-init.
        activity.getApplication().unregisterActivityLifecycleCallbacks(mLife);
        activity.getApplication().registerActivityLifecycleCallbacks(mLife);
    }

    @Override
    public void pay(@NonNull final Activity activity, @NonNull final PayInfo info) {
        Lgs.v("pay", activity, info);
        // Without init the request is never sent; the caller still gets onPay with 9002 and its
        // own PayInfo.
        if (!mReady) {
            Lgs.e(new IllegalArgumentException("please call init first"));
            onPay(9002, "please call init first", info);
            return;
        }
        // User id and channel token come from the Api singleton's info and the rest from PayInfo;
        // the goods fields go into a nested goods_info map.
        final ApiInfo apiInfo = Api.getInstance().getInfo();
        final Map<String, Object> map = new HashMap<>();
        final Map<String, Object> goods = new HashMap<>();
        map.put("user_id", apiInfo.getHubUid());
        map.put("channel_token", apiInfo.getChannelToken());
        map.put("game_order_id", info.getGameOrderId());
        map.put("order_price", info.getOrderPrice());
        map.put("actual_price", info.getActualPrice());
        map.put("currency", info.getCurrency());
        map.put("reserved", info.getReserved());
        map.put("notify_url", info.getNotifyUrl());
        goods.put("goods_id", info.getGoodsId());
        goods.put("goods_name", info.getGoodsName());
        goods.put("goods_count", info.getGoodsCount());
        goods.put("goods_price", info.getGoodsPrice());
        map.put("goods_info", goods);
        // The anonymous subclass sets its fields in an instance initializer, so mContent, mSuccess
        // and mFail are in place before send() runs.
        new Post<MuMuPayResponse>(ServerUrl.getCreateOrderUrl()) {
            {
                mSign = true;
                mContent = map;
                mSuccess = new Success<MuMuPayResponse>() {
                    @Override
                    public void onSuccess(@NonNull MuMuPayResponse resp) {
                        // The order details are taken from the server response, not from PayInfo.
                        // The actual price is divided by 100.0, so 600 is passed as "6.0" and 599
                        // as "5.99".
                        MuMuApi.getInstance().pay(activity, resp.getAppOrderId(), resp.getProductId(), resp.getProductName(), String.valueOf(resp.getActualPrice() / 100.0), resp.getCallbackUrl(), "", "", "", new MuMuPayCallback() {
                            @Override
                            public void onFinished(int i) {
                                // Result 0 reports success, 1 and 2 report 9002, and 3 reports
                                // 9000; any other value sends no onPay.
                                switch (i) {
                                    case 0:
                                        onPay(0, "", info);
                                        break;
                                    case 1:
                                        onPay(9002, "", info);
                                        break;
                                    case 2:
                                        onPay(9002, "", info);
                                        break;
                                    case 3:
                                        onPay(9000, "", info);
                                        break;
                                }
                            }
                        });
                    }
                };
                mFail = new Fail() {
                    @Override
                    public void onFail(int code, String text) {
                        // Codes 9002, 9003, 9004 and 9006 pass through unchanged; anything else,
                        // say 500, is reported as 9000 with the server text kept.
                        switch (code) {
                            case 9002:
                            case 9003:
                            case 9004:
                            case 9006:
                                break;
                            default:
                                code = 9000;
                        }
                        onPay(code, text, info);
                    }
                };
            }
        }.send();
    }

    @Override
    public void login(@NonNull final Activity activity) {
        Lgs.v("login", activity);
        // Same guard as pay: without init, listeners get 9002 and an empty UserInfo.
        if (!mReady) {
            Lgs.e(new IllegalArgumentException("please call init first"));
            onLogin(9002, "please call init first", new UserInfo());
            return;
        }
        MuMuApi.getInstance().login(activity, new MuMuLoginCallback() {
            @Override
            public void onEvent(MuMuLoginInfo muMuLoginInfo) {
                // UserInfo is filled before the code is checked, so failure reports also carry
                // whatever uid, token and nickname the SDK sent.
                UserInfo user = new UserInfo();
                user.setUid(muMuLoginInfo.getUid());
                user.setToken(muMuLoginInfo.getGameUserToken());
                user.setNickName(muMuLoginInfo.getNickName());
                // Code 0 is success. 1 maps to 9002 and 2 to 9000, and both also log the channel
                // account out; other codes report nothing.
                switch (muMuLoginInfo.getCode()) {
                    case 0:
                        onLogin(0, muMuLoginInfo.getMsg(), user);
                        break;
                    case 1:
                        onLogin(9002, muMuLoginInfo.getMsg(), user);
                        logout(activity);
                        break;
                    case 2:
                        onLogin(9000, muMuLoginInfo.getMsg(), user);
                        logout(activity);
                        break;
                }
            }
        });
    }

    @Override
    public void quit(@NonNull final Activity activity) {
        Lgs.v("quit", activity);
        MuMuApi.getInstance().quit(activity, new MuMuQuitCallback() {
            @Override
            public void onCancel() {
                onQuit(false);
            }

            @Override
            public void onConfirm() {
                // Listeners hear onQuit(true) before the global event callback is set to null and
                // MuMuApi exits.
                onQuit(true);
                MuMuApi.getInstance().setMuMuGlobalEventCallback(null);
                MuMuApi.getInstance().exit();
            }
        });
    }

    @Override
    public void logout(@NonNull Activity activity) {
        Lgs.v("logout", activity);
        // No listener is told here; onLogout is broadcast only from the global event callback set
        // in splashCreate.
        MuMuApi.getInstance().logout(activity);
    }

    @Override
    public ApiInfo getInfo() {
        // Returns a fresh ApiInfo that holds only the channel key and version from BuildConfig.
        ApiInfo info = new ApiInfo();
        info.setChannel(BuildConfig.channelKey);
        info.setChannelVersion(BuildConfig.channelVerson);
        return info;
    }

    @Override
    public Application getApplication() {
        return null;
    }

    @Override
    public void register(@NonNull HubAction callback) {
        // Adding an equal callback twice keeps one entry, so it still receives each event once.
        mListeners.add(callback);
    }

    @Override
    public void unregister(@NonNull HubAction callback) {
        mListeners.remove(callback);
    }

    @Override
    public void setDebugMode(boolean isDebug) {

    }

    @Override
    public void onInit(int code, String msg) {
        // Each on* method follows this pattern: it calls every non-null listener in turn, and with
        // no listeners the event is dropped.
        for (HubAction l : mListeners) {
            if (l != null) {
                l.onInit(code, msg);
            }
        }
    }

    @Override
    public void onSplash() {
        for (HubAction l : mListeners) {
            if (l != null) {
                l.onSplash();
            }
        }
    }

    @Override
    public void onLogin(int code, String msg, @NonNull UserInfo userInfo) {
        for (HubAction l : mListeners) {
            if (l != null) {
                l.onLogin(code, msg, userInfo);
            }
        }
    }

    @Override
    public void onPay(int code, String msg, @NonNull PayInfo payInfo) {
        for (HubAction l : mListeners) {
            if (l != null) {
                l.onPay(code, msg, payInfo);
            }
        }
    }

    @Override
    public void onLogout() {
        for (HubAction l : mListeners) {
            if (l != null) {
                l.onLogout();
            }
        }
    }

    @Override
    public void onQuit(boolean quit) {
        for (HubAction l : mListeners) {
            if (l != null) {
                l.onQuit(quit);
            }
        }
    }

    /**
     * Static, so it reaches no PackInApiImpl state; only onActivityCreated does any work.
     */
    private static class ActivityLifecycleCallbacksAdapter implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            // Runs for each activity the app creates. It skips finishing activities, unnamed
            // classes and classes whose names start with the three listed package prefixes, then
            // re-inits MuMuApi with the new activity.
            if (activity.isFinishing()) {
                return;
            }
            String name = activity.getClass().getName();
            if (TextUtils.isEmpty(name)) {
                return;
            }
            if (name.startsWith("com.netease.yofun.plugin")) {
                return;
            }
            if (name.startsWith("com.alipay.sdk.app")) {
                return;
            }
            if (name.startsWith("com.obbedex.services")) {
                return;
            }
            // Re-init results go to a no-op callback, so they never change mReady or reach
            // listeners.
            MuMuApi.getInstance().init(activity, new MuMuInitCallbackAdapter());
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }

    /**
     * Empty MuMuInitCallback used where the init outcome is not needed.
     */
    public static class MuMuInitCallbackAdapter implements MuMuInitCallback {
        @Override
        public void onSuccess() {

        }

        @Override
        public void onFailed() {

        }
    }
}
