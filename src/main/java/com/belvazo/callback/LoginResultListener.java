/*
 * Shows a channel login result as a long toast. Success lists the token, gid and pid strings from
 * the result Bundle, and failure shows only the bare message, ignoring errorCode.
 */
package com.belvazo.callback;

import android.os.Bundle;
import android.widget.Toast;

import com.belvazo.msdk.api.SQResultListener;

/**
 * <b>渠道登录结果回调监听</b>
 *
 */
class LoginResultListener implements SQResultListener {
	
	LoginResultListener(MainActivity act) {
		this.activity = act;
	}
	
	final MainActivity activity;

	/**
	 * Any of the three keys missing from the Bundle prints as "null".
	 */
	@Override
	public void onSuccess(Bundle result) {
		//(result为登录成功后发过来的用户信息)
		Toast.makeText(activity, 
				"登录成功:\n token:"+result.getString("token")
				+"\n gid:"+result.getString("gid")
				+"\n pid:"+result.getString("pid")				
			  , Toast.LENGTH_LONG).show();
	}

	@Override
	public void onFailture(int errorCode, String message) {
		Toast.makeText(activity, message , Toast.LENGTH_LONG).show();
	}

}
