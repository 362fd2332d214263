/*
 * Demo screen where each button calls one MSdk method and passes a new listener object. Results go
 * to those listener classes, not to this activity. The lambdas share the one MSdk instance fetched
 * at the start of onCreate, and the two SDK-driven listeners are set before any button can be
 * tapped.
 */
package com.belvazo.callback;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.belvazo.msdk.api.MSdk;

/**
 * <b>SDK接入演示</b>：每个按钮调用一个SDK接口，结果由对应的回调处理
 */
public class MainActivity extends Activity {

	/**
	 * Read only when "enter room" is tapped, so whatever was typed last is sent, including an
	 * empty name.
	 */
	EditText room;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final MSdk sdk = MSdk.getInstance();
		// 悬浮窗切换账号和回到登录界面由SDK主动回调
		sdk.setSwitchAccountListener(new SwitchAccountListener(this));
		sdk.setBackToLoginListener(new RestartGameListener(this));
		LinearLayout list = new LinearLayout(this);
		list.setOrientation(LinearLayout.VERTICAL);
		add(list, "初始化", v -> sdk.init(this, new InitResultListener(this)));
		add(list, "登录", v -> sdk.login(this, new LoginResultListener(this)));
		add(list, "切换账号", v -> sdk.changeAccount(this, new ManualSwitchAccountListener(this)));
		// The order id comes from the current milliseconds, so two taps in the same millisecond
		// would send the same id.
		add(list, "充值", v -> sdk.pay(this, "order" + System.currentTimeMillis(), 6, new RechargeListener(this)));
		add(list, "登出", v -> sdk.logout(this, new LogoutResultListener(this)));
		add(list, "分享", v -> sdk.share(this, new ShareResultListener(this)));
		add(list, "语音初始化", v -> sdk.initVoice(this, new VoiceInitListener(this)));
		room = new EditText(this);
		room.setHint("房间名");
		list.addView(room);
		add(list, "进入房间", v -> sdk.enterRoom(this, room.getText().toString(), 60, new EnterRoomListener(this)));
		add(list, "退出房间", v -> sdk.exitRoom(this, new ExitRoomListener(this)));
		ScrollView scroll = new ScrollView(this);
		scroll.addView(list);
		setContentView(scroll);
	}

	void add(LinearLayout list, String text, View.OnClickListener click) {
		Button button = new Button(this);
		button.setText(text);
		button.setOnClickListener(click);
		list.addView(button);
	}

	// 返回键弹出SDK的退出框
	@Override
	public void onBackPressed() {
		MSdk.getInstance().exit(this, new LogoutExitListener(this));
	}
}
