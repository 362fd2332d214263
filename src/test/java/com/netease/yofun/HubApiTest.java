package com.netease.yofun;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.jiguang.main.MainActivity;
import com.netease.yofun.external.Api;
import com.netease.yofun.external.HubAction;
import com.netease.yofun.external.data.PayInfo;
import com.netease.yofun.external.data.UserInfo;
import com.netease.yofun.network.ServerUrl;
import com.netease.yofun.plugin.SplashActivity;
import com.netease.yofun.wrapper.PackInApiImpl;
import com.obbedex.services.external.MuMuApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HubApiTest implements HubAction {
    private final List<String> events = new ArrayList<>();
    private final Api api = Api.getInstance();
    private Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** App start as the launcher does it: splash, SDK init, a second later the game. */
    private void start() {
        api.register(this);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(asList("init 0 ", "splash"), events);
        events.clear();
    }

    @After
    public void tearDown() {
        api.unregister(this);
        MuMuApi.setPaid(false);
    }

    private void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private void login(String name) {
        api.login(activity);
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(name);
        click(BUTTON_POSITIVE);
    }

    private void pay(String key, String expected) throws Exception {
        StandInServer server = key == null ? null : new StandInServer(URI.create(ServerUrl.getCreateOrderUrl()).getPort(), key);
        PayInfo info = new PayInfo();
        info.setActualPrice(600);
        info.setGoodsId("gem60");
        info.setGoodsName("60 gems");
        api.pay(activity, info);
        for (int i = 0; i < 200 && events.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idle();
        }
        if (server != null) {
            server.stop();
        }
        assertTrue(events.toString(), events.size() == 1 && events.remove(0).startsWith(expected));
    }

    @Test
    public void beforeInit() {
        PackInApiImpl impl = new PackInApiImpl();
        impl.register(this);
        impl.login(activity);
        impl.pay(activity, new PayInfo());
        assertEquals(asList("login 9002 please call init first null", "pay 9002 please call init first"), events);
    }

    @Test
    public void login() {
        start();
        login("alice");
        assertEquals("mumu_alice", api.getInfo().getHubUid());
        assertTrue(api.getInfo().getChannelToken().length() > 0);
        login(" ");
        api.login(activity);
        click(BUTTON_NEGATIVE);
        assertEquals(asList("login 0  mumu_alice", "login 9002 账号为空 null", "logout", "login 9000 取消登录 null", "logout"), events);
        assertEquals(null, api.getInfo().getHubUid());
    }

    @Test
    public void pay() throws Exception {
        start();
        String key = ServerUrl.getSignKey();
        pay(key, "pay 9002 ");
        MuMuApi.setPaid(true);
        pay(key, "pay 0 ");
        pay("other-key", "pay 9004 bad signature");
        pay(null, "pay 9000 ");
    }

    @Test
    public void listenersLogoutAndQuit() {
        assertEquals(RuntimeEnvironment.getApplication(), api.getApplication());
        assertEquals("mumu 3.1.1", api.getInfo().getChannel() + " " + api.getInfo().getChannelVersion());
        start();
        api.register(this);
        api.logout(activity);
        api.quit(activity);
        click(BUTTON_NEGATIVE);
        api.quit(activity);
        click(BUTTON_POSITIVE);
        api.logout(activity);
        api.unregister(this);
        api.quit(activity);
        click(BUTTON_NEGATIVE);
        assertEquals(asList("logout", "quit false", "quit true"), events);
    }

    @Override
    public void onInit(int code, String msg) {
        events.add("init " + code + " " + msg);
    }

    @Override
    public void onSplash() {
        events.add("splash");
    }

    @Override
    public void onLogin(int code, String msg, UserInfo userInfo) {
        events.add("login " + code + " " + msg + " " + userInfo.getUid());
    }

    @Override
    public void onPay(int code, String msg, PayInfo payInfo) {
        events.add("pay " + code + " " + msg);
    }

    @Override
    public void onLogout() {
        events.add("logout");
    }

    @Override
    public void onQuit(boolean quit) {
        events.add("quit " + quit);
    }
}
