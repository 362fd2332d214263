/*
 * Reads each setting again on every call from the app's manifest meta-data, through the
 * Application that Api keeps, so Api.applicationAttach must have run first. A package-not-found
 * error becomes an IllegalStateException. With hub.server set to S, the create-order address is S
 * followed by /order/create.
 */
package com.netease.yofun.network;

import android.app.Application;
import android.content.pm.PackageManager;

import com.netease.yofun.external.Api;

/**
 * The hub server's addresses and sign key, from the application's meta-data settings
 * ("hub.server", "hub.sign_key").
 */
public class ServerUrl {
    public static String getCreateOrderUrl() {
        return setting("hub.server") + "/order/create";
    }

    public static String getSignKey() {
        return setting("hub.sign_key");
    }

    private static String setting(String name) {
        Application app = Api.getInstance().getApplication();
        try {
            return app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
