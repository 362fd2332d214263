/*
 * Tests the Api facade under Robolectric, listening as a HubAction that turns each callback into a
 * string in events. Every test starts from the splash flow with an empty list. login answers a
 * text dialog, and quit answers a dialog. pay runs against a StandInServer on port 8765 and polls
 * until one event arrives.
 */
package com.netease.yofun;

import static android.content.DialogInterface.*;
import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog;

import android.app.Activity;
import android.widget.EditText;

import com.jiguang.main.MainActivity;
import com.netease.yofun.external.*;
import com.netease.yofun.external.data.*;
import com.netease.yofun.network.ServerUrl;
import com.netease.yofun.plugin.SplashActivity;
import com.netease.yofun.wrapper.PackInApiImpl;
import com.obbedex.services.external.MuMuApi;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.time.Duration;
import java.util.*;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HubApiTest implements HubAction {
    private final List<String> events = new ArrayList<>();
    private final Api api = Api.getInstance();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void tearDown() {
        // Api is shared across tests, so the listener and the static paid flag are reset.
        api.unregister(this);
        MuMuApi.setPaid(false);
    }

    /** App start as the launcher does it: splash, SDK init, a second later the game. */
    @Before
    public void start() {
        api.register(this);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash starts the next activity after a delay, and idling one second of looper time
        // runs it.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(asList("init 0 ", "splash"), events);
        // Cleared so each test sees only its own events.
        events.clear();
    }

    private void click(int button) {
        getLatestAlertDialog().getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Logs in as the name; null cancels. */
    private void login(String name) {
        api.login(activity);
        ((EditText) shadowOf(getLatestAlertDialog()).getView()).setText(name);
        // A null name takes the negative button, which the login test expects to cancel with code
        // 9000.
        click(name == null ? BUTTON_NEGATIVE : BUTTON_POSITIVE);
    }

    /** Pays with the order stand-in signing with the key (null: no server); one answer comes. */
    private void pay(String key, String expected) throws Exception {
        // A null key starts no server, so pay has nothing to reach.
        StandInServer server = key == null ? null : new StandInServer(8765, key);
        PayInfo info = new PayInfo();
        info.setActualPrice(600);
        info.setGoodsId("gem");
        info.setGoodsName("Gem");
        api.pay(activity, info);
        // The answer arrives from another thread, so this polls up to 200 × 25 ms, or 5 s. It
        // idles the main looper each time so posted callbacks run.
        for (int i = 0; i < 200 && events.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idle();
        }
        if (server != null) server.stop();
        // Exactly one event is expected, and it is removed so the next pay starts empty.
        assertTrue(events.toString(), events.size() == 1 && events.remove(0).startsWith(expected));
    }

    @Test
    public void beforeInit() {
        PackInApiImpl impl = new PackInApiImpl();
        impl.register(this);
        impl.login(activity);
        impl.pay(activity, new PayInfo());
        // A fresh PackInApiImpl that was never initialised answers both calls with 9002.
        assertEquals(asList("login 9002 please call init first null", "pay 9002 please call init first"), events);
    }

    @Test
    public void login() {
        login("alice");
        assertEquals("mumu_alice", api.getInfo().getHubUid());
        assertTrue(api.getInfo().getChannelToken().length() > 0);
        login(" ");
        login(null);
        // A blank name fails with 9002 and a null name cancels with 9000. Each failure also sends
        // a logout, and the uid is cleared afterwards.
        assertEquals(asList("login 0  mumu_alice", "login 9002 账号为空 null", "logout", "login 9000 取消登录 null", "logout"), events);
        assertNull(api.getInfo().getHubUid());
    }

    @Test
    public void pay() throws Exception {
        // With the same key, unpaid gives 9002 and paid gives 0; a different key gives 9004, and
        // no server gives 9000.
        pay(ServerUrl.getSignKey(), "pay 9002 ");
        MuMuApi.setPaid(true);
        pay(ServerUrl.getSignKey(), "pay 0 ");
        pay("other-key", "pay 9004 bad signature");
        pay(null, "pay 9000 ");
    }

    @Test
    public void listenersLogoutAndQuit() {
        assertEquals(RuntimeEnvironment.getApplication(), api.getApplication());
        assertEquals("mumu 3.1.1", api.getInfo().getChannel() + " " + api.getInfo().getChannelVersion());
        api.register(this);
        api.logout(activity);
        quit(BUTTON_NEGATIVE);
        quit(BUTTON_POSITIVE);
        api.logout(activity);
        api.unregister(this);
        quit(BUTTON_NEGATIVE);
        // Two logout calls and a second register yield a single logout event, and after unregister
        // the last quit records nothing.
        assertEquals(asList("logout", "quit false", "quit true"), events);
    }

    private void quit(int button) {
        api.quit(activity);
        click(button);
    }

    @Override
    public void onInit(int code, String msg) { events.add("init " + code + " " + msg); }

    @Override
    public void onSplash() { events.add("splash"); }

    /**
     * Failed logins still pass a user, whose uid prints as null.
     */
    @Override
    public void onLogin(int code, String msg, UserInfo user) { events.add("login " + code + " " + msg + " " + user.getUid()); }

    @Override
    public void onPay(int code, String msg, PayInfo info) { events.add("pay " + code + " " + msg); }

    @Override
    public void onLogout() { events.add("logout"); }

    @Override
    public void onQuit(boolean quit) { events.add("quit " + quit); }
}
