/*
 * Splash base screen that shows the app's label, centred in white on a green background, while the
 * SDK starts. onCreate registers the listener before calling splashCreate, so an onSplash sent
 * during that call is still received. onSplash runs the subclass's onSplashEnd first and then
 * finishes the screen. onDestroy unregisters the listener.
 */
package com.netease.yofun.external;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Shows a placeholder with the app's name while the SDK starts; when the hub reports onSplash it
 * runs onSplashEnd() and finishes.
 */
public abstract class BaseSplashActivity extends Activity {
    private final HubAction mAction = new HubAction() {
        @Override
        public void onSplash() {
            onSplashEnd();
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText(getApplicationInfo().loadLabel(getPackageManager()));
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xFF2E7D32);
        setContentView(view);
        Api.getInstance().register(mAction);
        Api.getInstance().splashCreate(this);
    }

    @Override
    protected void onDestroy() {
        Api.getInstance().unregister(mAction);
        super.onDestroy();
    }

    public abstract void onSplashEnd();
}
