/*
 * Shows the result of switching accounts from the floating window as a long toast. Success lists
 * token, gid and pid from the Bundle sent by the SDK, and failure prefixes the message.
 */
package com.belvazo.callback;

import android.os.Bundle;
import android.widget.Toast;

import com.belvazo.msdk.api.SQResultListener;

/**
 * <b>悬浮窗切换账号结果回调监听</b>
 * 实现{@link SQResultListener}接口，重写相应的方法。用于监听sdk执行结果
 */
class SwitchAccountListener implements SQResultListener {
	
	SwitchAccountListener(MainActivity act) {
		this.activity = act;
	}
	
	final MainActivity activity;
	
	/**
	 * A key missing from the Bundle appears as "null" in the toast text.
	 */
	@Override
	public void onSuccess(Bundle bundle) {
		// bundle为悬浮窗切换账号成功后发过来的用户信息
		Toast.makeText(activity, 
				"悬浮窗切换账号成功:\n token:"+bundle.getString("token")
				+"\n gid:"+bundle.getString("gid")
				+"\n pid:"+bundle.getString("pid"),
				Toast.LENGTH_LONG).show();
	}

	@Override
	public void onFailture(int errorCode, String message) {
		Toast.makeText(activity, "悬浮窗切换账号失败:\n msg="+message , Toast.LENGTH_LONG).show();
	}

}
