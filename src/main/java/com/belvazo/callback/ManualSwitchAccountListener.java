/*
 * Shows the result of an explicit account switch as a long toast. Success lists token, gid and pid
 * from the result Bundle, and failure shows the bare message without its errorCode.
 */
package com.belvazo.callback;

import android.os.Bundle;
import android.widget.Toast;

import com.belvazo.msdk.api.SQResultListener;

/**
 * <b>主动切换账号结果回调</b>
 */
class ManualSwitchAccountListener implements SQResultListener {
	
	ManualSwitchAccountListener(MainActivity act) {
		this.activity = act;
	}
	
	final MainActivity activity;

	@Override
	public void onSuccess(Bundle result) {
		Toast.makeText(activity, 
				"主动切换账号成功:\n token:"+result.getString("token")
				+"\n gid:"+result.getString("gid")
				+"\n pid:"+result.getString("pid")				
			  , Toast.LENGTH_LONG).show();
	}

	@Override
	public void onFailture(int errorCode, String message) {
		Toast.makeText(activity, message , Toast.LENGTH_LONG).show();
	}
	
}
