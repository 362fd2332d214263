/*
 * Drives MainActivity under Robolectric by clicking views found by their text and answering alert
 * dialogs, then checks the latest toast after the main looper has run. The tests cover init,
 * login, account switches and pay in that order, and the exit dialog opened from logout or from
 * the back key. They also cover share, voice and room calls.
 */
package com.belvazo.callback;

import static android.content.DialogInterface.*;
import static android.view.KeyEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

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

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

	/** Clicks the first view showing the text; returns the latest toast. */
	String click(String text) {
		ArrayList<View> found = new ArrayList<>();
		// Matches views whose text contains the string, ignoring case, and clicks the first one
		// found. A label that is part of another label therefore depends on traversal order.
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		return idle();
	}

	String answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		return idle();
	}

	String idle() {
		shadowOf(Looper.getMainLooper()).idle();
		return getTextOfLatestToast();
	}

	@Test
	public void initLoginSwitchAccountAndPay() {
		// Switching account before init only shows a tip; init is needed for every later step.
		assertEquals("请先初始化", click("切换账号"));
		assertEquals("初始化完成", click("初始化"));
		assertTrue(click("登录").matches("登录成功:\n token:\\S+\n gid:com.netease.yofun.plugin\n pid:1"));
		assertTrue(click("切换账号").startsWith("主动切换账号成功:"));
		assertTrue(click("悬浮窗切换").matches("悬浮窗切换账号成功:\n token:\\S+\n gid:\\S+\n pid:3"));
		assertEquals("重置游戏状态，回到游戏的登录界面，用户需要重新登录", click("重置游戏"));
		assertTrue(click("充值").matches("订单order\\d+\\(6元\\)未支付"));
		// MSdk keeps a static paid flag, so it is set back afterwards and other tests see the
		// unpaid default.
		MSdk.setPaid(true);
		assertEquals("成功发起充值请求(充值结果以服务端为准)", click("充值"));
		MSdk.setPaid(false);
	}

	@Test
	public void logoutCancelContinuesAndConfirmExits() {
		click("初始化");
		cancelContinuesAndConfirmExits(() -> click("登出"));
	}

	@Test
	public void backKeyOpensExitDialog() {
		cancelContinuesAndConfirmExits(() -> {
			activity.dispatchKeyEvent(new KeyEvent(ACTION_DOWN, KEYCODE_BACK));
			activity.dispatchKeyEvent(new KeyEvent(ACTION_UP, KEYCODE_BACK));
		});
	}

	/** Opens the dialog twice: cancel continues; confirm toasts and exits with 0 (System.exit stopped). */
	void cancelContinuesAndConfirmExits(Runnable open) {
		open.run();
		assertEquals("取消登出，则不做退出处理，继续游戏", answer(BUTTON_NEGATIVE));
		open.run();
		// Allows everything except exit, which becomes a SecurityException carrying the status, so
		// answering confirm does not end the test JVM.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		SecurityException exit = assertThrows(SecurityException.class, () -> answer(BUTTON_POSITIVE));
		// The manager is removed before the checks so that an assert that fails does not leave
		// exit blocked.
		System.setSecurityManager(null);
		assertEquals("exit 0", exit.getMessage());
		assertTrue(getTextOfLatestToast().startsWith("登出完成"));
	}

	@Test
	public void shareVoiceAndRooms() {
		click("初始化");
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The share result is printed, not toasted, so stdout is captured around the click.
		System.setOut(new PrintStream(printed, true));
		click("分享");
		System.setOut(out);
		assertTrue(printed.toString().contains("恭喜你分享成功"));
		assertEquals("语音初始化完成", click("语音初始化"));
		assertEquals("退出房间失败:\n msg=未进入房间", click("退出房间"));
		assertEquals("进入房间失败:\n msg=房间名为空", click("进入房间"));
		activity.room.setText("r1");
		assertEquals("进入房间成功:\n roomname:r1\n memberid:0\n anchorname:r1的主播\n timeout:60", click("进入房间"));
		assertTrue(click("退出房间").startsWith("退出房间成功"));
	}
}
