/*
 * When the splash ends, starts the main activity, which is looked up by its class name at runtime.
 * If that class cannot be found, it logs an error and no activity is started.
 */
package com.netease.yofun.plugin;

import android.content.Intent;

import com.netease.yofun.external.BaseSplashActivity;
import com.netease.yofun.external.Lgs;

public class SplashActivity extends BaseSplashActivity {
    @Override
    public void onSplashEnd() {
        try {
            Intent i = new Intent(SplashActivity.this, Class.forName("com.jiguang.main.MainActivity"));
            startActivity(i);
        } catch (ClassNotFoundException e) {
            Lgs.e("Please check main activity name");
            e.printStackTrace();
        }
    }
}
