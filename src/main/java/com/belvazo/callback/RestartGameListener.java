/*
 * Reacts to a game state reset by showing a long toast that sends the user back to the login
 * screen to sign in again; the result Bundle is not read.
 */
package com.belvazo.callback;

import android.os.Bundle;
import android.widget.Toast;

import com.belvazo.msdk.api.SQResultListener;

/**
 * 重置游戏状态，回到游戏登录界面，用户需要重新登录
 * 实现{@link SQResultListener}接口，重写相应的方法。用于监听sdk执行结果
 *
 */
class RestartGameListener implements SQResultListener {
	
	RestartGameListener(MainActivity act) {
		this.activity = act;
	}
	final MainActivity activity;
	@Override
	public void onSuccess(Bundle stateCode) {
		Toast.makeText(activity, "重置游戏状态，回到游戏的登录界面，用户需要重新登录", Toast.LENGTH_LONG).show();
	}
	
	@Override
	public void onFailture(int errorCode, String message) {
	}

}
