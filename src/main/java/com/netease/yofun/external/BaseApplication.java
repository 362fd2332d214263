/*
 * Base Application that enables MultiDex and forwards the attach and create events to the Api
 * singleton.
 */
package com.netease.yofun.external;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

public class BaseApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs right after super so classes in secondary dex files can be resolved before Api is
        // first used.
        MultiDex.install(base);
        Api.getInstance().applicationAttach(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Api.getInstance().applicationCreate(this);
    }
}
