/*
 * Sample host screen: four buttons call login, pay, logout and quit on the hub API singleton, and
 * this activity, registered as a HubAction listener, writes every result to a text view and the
 * log. onCreate registers as its last step, after mText exists, so any result delivered to this
 * listener finds the view set. onDestroy unregisters, so the singleton no longer calls back into a
 * destroyed activity. Only a quit answer of true closes the screen.
 */
package com.jiguang.main;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.yofun.external.Api;
import com.netease.yofun.external.HubAction;
import com.netease.yofun.external.Lgs;
import com.netease.yofun.external.data.PayInfo;
import com.netease.yofun.external.data.UserInfo;

/**
 * Example game (the host) that the splash opens: login, pay, logout and quit through the hub
 * API, each answer shown below the buttons.
 */
public class MainActivity extends Activity implements HubAction {
    private TextView mText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        button(layout, "登录", v -> Api.getInstance().login(this));
        button(layout, "支付 6 元", v -> Api.getInstance().pay(this, order()));
        button(layout, "注销", v -> Api.getInstance().logout(this));
        button(layout, "退出", v -> Api.getInstance().quit(this));
        mText = new TextView(this);
        layout.addView(mText);
        setContentView(layout);
        Api.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        Api.getInstance().unregister(this);
        super.onDestroy();
    }

    private void button(LinearLayout layout, String label, View.OnClickListener click) {
        Button b = new Button(this);
        b.setText(label);
        b.setOnClickListener(click);
        layout.addView(b);
    }

    /**
     * Builds a new order on every tap, so each payment gets its own id from the current
     * milliseconds. Prices are in cents: 600 is 6.00, matching the button label.
     */
    private PayInfo order() {
        PayInfo info = new PayInfo();
        info.setGameOrderId("game-" + System.currentTimeMillis());
        info.setOrderPrice(600);
        info.setActualPrice(600);
        info.setGoodsId("gem60");
        info.setGoodsName("60 钻石");
        return info;
    }

    /**
     * Lgs joins its arguments with a space, so show("logout") logs "game: logout" before the line
     * is appended to the screen.
     */
    private void show(String text) {
        Lgs.v("game:", text);
        mText.append(text + "\n");
    }

    @Override
    public void onLogin(int code, String msg, @NonNull UserInfo userInfo) {
        show("login " + code + " " + msg + " uid=" + userInfo.getUid() + " nick=" + userInfo.getNickName());
    }

    @Override
    public void onPay(int code, String msg, @NonNull PayInfo payInfo) {
        show("pay " + code + " " + msg + " order=" + payInfo.getGameOrderId());
    }

    @Override
    public void onLogout() {
        show("logout");
    }

    /**
     * On false the screen stays open and only the answer is shown.
     */
    @Override
    public void onQuit(boolean quit) {
        show("quit " + quit);
        if (quit) {
            finish();
        }
    }
}
