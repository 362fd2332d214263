/*
 * Reports voice module initialization with a short toast on the held MainActivity, one fixed text
 * for success and another for failure; the Bundle, error code and message are ignored.
 */
package com.belvazo.callback;

import android.os.Bundle;
import android.widget.Toast;

import com.belvazo.msdk.api.SQResultListener;

/**
 * 实现{@link SQResultListener}接口，重写相应的方法。用于监听sdk执行结果
 */
class VoiceInitListener implements SQResultListener {
	
	VoiceInitListener(MainActivity act) {
		this.activity = act;
	}
	
	final MainActivity activity;

	@Override
	public void onSuccess(Bundle stateCode) {
		Toast.makeText(activity, "语音初始化完成", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailture(int errorCode, String message) {
		Toast.makeText(activity, "语音初始化失败", Toast.LENGTH_SHORT).show();
	}
	
}
