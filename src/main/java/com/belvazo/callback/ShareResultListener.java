/*
 * Logs a share result to standard output rather than showing a toast: a fixed line on success and
 * the bare message on failure, with errorCode ignored.
 */
package com.belvazo.callback;

import android.os.Bundle;

import com.belvazo.msdk.api.SQResultListener;

/**
 * <b>分享结果回调监听</b>
 * 实现{@link SQResultListener}接口，重写相应的方法。用于监听sdk执行结果
 */
class ShareResultListener implements SQResultListener {
	
	ShareResultListener(MainActivity act) {
		this.activity = act;
	}
	
	final MainActivity activity;

	@Override
	public void onSuccess(Bundle bundle) {
		System.out.println("  恭喜你分享成功 ");
	}

	@Override
	public void onFailture(int errorCode, String message) {
		System.out.println(message);
	}	
}
