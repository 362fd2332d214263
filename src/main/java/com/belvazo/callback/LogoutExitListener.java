/*
 * Handles SDK logout. Success shows a long toast and then ends the process, while failure counts
 * as a cancelled logout and only shows a toast, so the game keeps running.
 */
package com.belvazo.callback;

import android.os.Bundle;
import android.widget.Toast;

import com.belvazo.msdk.api.SQResultListener;

/**
 * <b>SDK登出监听回调</b>
 * 实现{@link SQResultListener}接口，重写相应的方法。用于监听sdk执行结果
 */
class LogoutExitListener implements SQResultListener {
	
	LogoutExitListener(MainActivity act) {
		this.activity = act;
	}
	
	final MainActivity activity;
	
	@Override
	public void onSuccess(Bundle bundle) {
		// 登出的时候，CP需要根据需求处理自己的登出逻辑
		// 处理完自己的登出逻辑后调用System.exit(0);
		Toast.makeText(activity, "登出完成，请处理游戏逻辑(例如清理资源、退出游戏等)", Toast.LENGTH_LONG).show();
		// Terminates the whole process right away, so any game cleanup has to run before this
		// call.
		System.exit(0);
	}

	@Override
	public void onFailture(int errorCode, String message) {
		Toast.makeText(activity, "取消登出，则不做退出处理，继续游戏", Toast.LENGTH_LONG).show();
	}
	
}
