/*
 * Reports leaving a live room with a long toast on the held MainActivity. Success shows a fixed
 * prompt to update the play button UI, and failure appends the SDK message without its errorCode.
 */
package com.belvazo.callback;

import android.os.Bundle;
import android.widget.Toast;

import com.belvazo.msdk.api.SQResultListener;

/**
 * <b>退出直播房间回调</b>
 */
class ExitRoomListener implements SQResultListener {
	
	ExitRoomListener(MainActivity act) {
		this.activity = act;
	}
	
	final MainActivity activity;

	@Override
	public void onSuccess(Bundle result) {
		//这里cp要更新播放ui，显示播放按钮
		Toast.makeText(activity, 
			"退出房间成功，cp在此进行相应处理-更新播放按钮ui", 
			Toast.LENGTH_LONG).show();
	}

	@Override
	public void onFailture(int errorCode, String message) {
		Toast.makeText(activity, "退出房间失败:\n msg="+message , Toast.LENGTH_LONG).show();
	}
	
}
