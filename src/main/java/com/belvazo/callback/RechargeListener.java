/*
 * Shows a long toast for a recharge request. Success only confirms that the request was sent,
 * because the final outcome is settled on the server; failure shows the SDK message.
 */
package com.belvazo.callback;

import android.os.Bundle;
import android.widget.Toast;

import com.belvazo.msdk.api.SQResultListener;

/**
 * <b>充值结果回调</b>
 * <br>客户端此回调只代表发起充值请求，充值结果以服务端为准。
 *
 */
class RechargeListener implements SQResultListener {
	
	RechargeListener(MainActivity act) {
		this.activity = act;
	}
	
	final MainActivity activity;

	@Override
	public void onSuccess(Bundle result) {
		Toast.makeText(activity, "成功发起充值请求(充值结果以服务端为准)", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onFailture(int errorCode, String message) {
		Toast.makeText(activity, message , Toast.LENGTH_LONG).show();
	}
	
}
