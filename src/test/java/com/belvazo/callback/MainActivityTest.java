package com.belvazo.callback;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.belvazo.msdk.api.MSdk;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.security.Permission;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

	String click(String text) {
		ArrayList<View> found = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		for (View v : found) if (((TextView) v).getText().toString().equals(text)) v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	void answer(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void initAndLogin() {
		assertEquals("初始化完成", click("初始化"));
		assertTrue(click("登录").matches("登录成功:\n token:\\S+\n gid:com.netease.yofun.plugin\n pid:1"));
	}

	@Test
	public void switchAccount() {
		assertEquals("请先初始化", click("切换账号"));
		click("初始化");
		assertTrue(click("切换账号").startsWith("主动切换账号成功:"));
		assertTrue(click("悬浮窗切换").matches("悬浮窗切换账号成功:\n token:\\S+\n gid:\\S+\n pid:2"));
		assertEquals("重置游戏状态，回到游戏的登录界面，用户需要重新登录", click("重置游戏"));
	}

	@Test
	public void payAnswersUnpaidUnlessPaid() {
		click("初始化");
		assertTrue(click("充值").matches("订单order\\d+\\(6元\\)未支付"));
		MSdk.setPaid(true);
		try {
			assertEquals("成功发起充值请求(充值结果以服务端为准)", click("充值"));
		} finally {
			MSdk.setPaid(false);
		}
	}

	@Test
	public void logoutCancelContinuesAndConfirmExits() {
		click("初始化");
		click("登出");
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("取消登出，则不做退出处理，继续游戏", ShadowToast.getTextOfLatestToast());
		click("登出");
		assertEquals(0, exitStatus(AlertDialog.BUTTON_POSITIVE));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("登出完成"));
	}

	void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void backKeyOpensExitDialog() {
		back();
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("取消登出，则不做退出处理，继续游戏", ShadowToast.getTextOfLatestToast());
		back();
		assertEquals(0, exitStatus(AlertDialog.BUTTON_POSITIVE));
	}

	@Test
	public void shareAndVoiceInit() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			click("初始化");
			click("分享");
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("恭喜你分享成功"));
		assertEquals("语音初始化完成", click("语音初始化"));
	}

	@Test
	public void rooms() {
		click("初始化");
		assertEquals("退出房间失败:\n msg=未进入房间", click("退出房间"));
		assertEquals("进入房间失败:\n msg=房间名为空", click("进入房间"));
		activity.room.setText("r1");
		assertEquals("进入房间成功:\n roomname:r1\n memberid:0\n anchorname:r1的主播\n timeout:60", click("进入房间"));
		assertTrue(click("退出房间").startsWith("退出房间成功"));
	}

	/** Answers the open dialog with the button, stopping System.exit; returns the exit status. */
	int exitStatus(int button) {
		final int[] status = {-1};
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException("exit");
			}
		});
		try {
			answer(button);
		} catch (SecurityException expected) {
		} finally {
			System.setSecurityManager(null);
		}
		return status[0];
	}
}
