// Stand-in for the outside game SDK (sign-in, billing, share, voice rooms), which can't be had here.
// It answers from the call and its own state; payment answers unpaid unless a test calls setPaid.
package com.belvazo.msdk.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.UUID;

public class MSdk {

	private static final MSdk INSTANCE = new MSdk();
	private static boolean paid;

	private Activity activity;
	private int accounts;
	private String room;
	private SQResultListener switchAccountListener, backToLoginListener;

	public static MSdk getInstance() {
		return INSTANCE;
	}

	public static void setPaid(boolean value) {
		paid = value;
	}

	public void init(Activity act, SQResultListener listener) {
		if (act != activity) {
			LinearLayout bar = new LinearLayout(act);
			bar.addView(button(act, "悬浮窗切换", v -> switchAccountListener.onSuccess(newAccount())));
			bar.addView(button(act, "重置游戏", v -> backToLoginListener.onSuccess(new Bundle())));
			act.addContentView(bar, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.END));
		}
		activity = act;
		accounts = 0;
		room = null;
		listener.onSuccess(new Bundle());
	}

	public void setSwitchAccountListener(SQResultListener listener) {
		switchAccountListener = listener;
	}

	public void setBackToLoginListener(SQResultListener listener) {
		backToLoginListener = listener;
	}

	public void login(Activity act, SQResultListener listener) {
		if (ready(act, listener)) listener.onSuccess(newAccount());
	}

	public void changeAccount(Activity act, SQResultListener listener) {
		login(act, listener);
	}

	public void pay(Activity act, String orderId, int money, SQResultListener listener) {
		if (!ready(act, listener)) return;
		if (paid) {
			Bundle order = new Bundle();
			order.putString("orderid", orderId);
			listener.onSuccess(order);
		} else {
			listener.onFailture(2, "订单" + orderId + "(" + money + "元)未支付");
		}
	}

	public void logout(Activity act, SQResultListener listener) {
		if (ready(act, listener)) confirm(act, "确定要登出吗？", listener);
	}

	public void exit(Activity act, SQResultListener listener) {
		confirm(act, "确定要退出游戏吗？", listener);
	}

	public void share(Activity act, SQResultListener listener) {
		if (ready(act, listener)) listener.onSuccess(new Bundle());
	}

	public void initVoice(Activity act, SQResultListener listener) {
		if (ready(act, listener)) listener.onSuccess(new Bundle());
	}

	public void enterRoom(Activity act, String name, int timeout, SQResultListener listener) {
		if (!ready(act, listener)) return;
		if (name.isEmpty()) {
			listener.onFailture(3, "房间名为空");
			return;
		}
		room = name;
		Bundle result = new Bundle();
		result.putString("roomname", name);
		result.putString("memberid", String.valueOf(accounts));
		result.putString("anchorname", name + "的主播");
		result.putString("timeout", String.valueOf(timeout));
		listener.onSuccess(result);
	}

	public void exitRoom(Activity act, SQResultListener listener) {
		if (!ready(act, listener)) return;
		if (room == null) {
			listener.onFailture(4, "未进入房间");
			return;
		}
		room = null;
		listener.onSuccess(new Bundle());
	}

	private boolean ready(Activity act, SQResultListener listener) {
		if (act == activity) return true;
		listener.onFailture(1, "请先初始化");
		return false;
	}

	private Bundle newAccount() {
		Bundle account = new Bundle();
		account.putString("token", UUID.randomUUID().toString());
		account.putString("gid", activity.getPackageName());
		account.putString("pid", String.valueOf(++accounts));
		return account;
	}

	private static Button button(Activity act, String text, View.OnClickListener click) {
		Button button = new Button(act);
		button.setText(text);
		button.setOnClickListener(click);
		return button;
	}

	private static void confirm(Activity act, String message, SQResultListener listener) {
		new AlertDialog.Builder(act).setMessage(message).setCancelable(false)
			.setPositiveButton("确定", (d, w) -> listener.onSuccess(new Bundle()))
			.setNegativeButton("取消", (d, w) -> listener.onFailture(5, "取消"))
			.show();
	}
}
