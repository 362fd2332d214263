/*
 * Shows the result of entering a live room as a long toast on the held MainActivity. On success it
 * lists roomname, memberid, anchorname and timeout from the Bundle; on failure it shows the
 * message.
 */
package com.belvazo.callback;

import android.os.Bundle;
import android.widget.Toast;

import com.belvazo.msdk.api.SQResultListener;

/**
 * <b>进入直播房间回调</b>
 *
 */
class EnterRoomListener implements SQResultListener {
	
	EnterRoomListener(MainActivity act) {
		this.activity = act;
	}
	
	final MainActivity activity;

	/**
	 * A key absent from the result Bundle prints as "null" in the toast text.
	 */
	@Override
	public void onSuccess(Bundle result) {
		//拿到结果result做后续的业务处理
		Toast.makeText(activity, 
			"进入房间成功:\n roomname:"+result.getString("roomname")
			+"\n memberid:"+result.getString("memberid")
			+"\n anchorname:"+result.getString("anchorname")
			+"\n timeout:"+result.getString("timeout"),
			Toast.LENGTH_LONG).show();
	}

	@Override
	public void onFailture(int errorCode, String message) {
		Toast.makeText(activity, "进入房间失败:\n msg="+message , Toast.LENGTH_LONG).show();
	}
	
}
