/*
 * Runs UserCenterActivity against a StandInServer on port 8765, with stdout captured so that
 * captcha codes printed there can be read back. Each test starts with user u1, whose cached info
 * is cleared, and waits for the activity's fetch to fill it. The long test goes through account
 * info and the change-password form with no bound mobile. It then binds a mobile with a wrong and
 * then a right captcha, and changes the password again by captcha.
 */
package com.obbedex.services.usercenter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obbedex.services.data.UserDataManager;
import com.obbedex.services.util.ResourceIds.Id;
import com.obbedex.services.view.MuMuEditTextLayout;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.*;
import java.util.concurrent.Callable;
import java.util.regex.*;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    private final PrintStream stdout = System.out;
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    private StandInServer server;
    private UserCenterActivity activity;

    @Before
    public void setUp() throws Exception {
        System.setOut(new PrintStream(console, true));
        server = new StandInServer(8765, "key");
        UserDataManager users = UserDataManager.getInstance();
        users.setCurrentUser("u1", "t1");
        // Cleared so that the await below shows the activity's fetch stored fresh info.
        users.putUserCenterInfo("u1", null);
        activity = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        await(() -> users.getUserCenterInfo("u1") != null);
    }

    @After
    public void tearDown() {
        server.stop();
        System.setOut(stdout);
    }

    @Test
    public void menuHelpBackAndClose() {
        String[] titles = {"账号信息", "账号安全", "绑定手机并设置密码", "修改密码", "帮助"};
        // The menu's five rows in order; open takes these positions.
        for (int i = 0; i < 5; i++) assertEquals(titles[i], text(menu().getAdapter().getView(i, null, menu())));
        open(4);
        ViewGroup page = (ViewGroup) top().getView();
        assertTrue(text(page.getChildAt(page.getChildCount() - 1)).startsWith("如遇账号问题"));
        activity.findViewById(Id.backButton).performClick();
        idle();
        assertTrue(top() instanceof UserCenterMenuFragment);
        ((ViewGroup) activity.findViewById(Id.titleBar)).getChildAt(2).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void accountInfoBindAndChangePassword() throws Exception {
        open(0);
        assertEquals("账号：u1", text(input(Id.accountInputLayout)));
        // Account info arrives asynchronously, so the bound-mobile line is awaited.
        await(() -> "未绑定手机".equals(text(input(Id.captchaInputLayout))));
        activity.onBackPressed();
        idle();
        open(3);
        // With no mobile bound, the change-password page first asks for a typed mobile.
        submit("手机号不能为空");
        input(Id.captchaInputLayout).setText("13800000000");
        changeInForm();
        open(2);
        submit("手机号不能为空");
        input(Id.accountInputLayout).setText("13800000000");
        submit("验证码不能为空");
        input(Id.captchaInputLayout).setText("1");
        submit("密码不能为空");
        input(Id.optionalStub).setText("pw1");
        // A bind captcha goes to the mobile typed in the account row.
        wrongThenRightCaptcha(Id.accountInputLayout, "bind");
        submit("绑定成功");
        open(3);
        submit("验证码不能为空");
        // Once a mobile is bound, the captcha comes from the captcha row and goes to that bound
        // mobile.
        wrongThenRightCaptcha(Id.captchaInputLayout, "mobi_change");
        changeInForm();
        open(0);
        await(() -> "绑定手机：13800000000".equals(text(input(Id.captchaInputLayout))));
    }

    /** The layout's button sends a captcha of the type; a wrong one fails, the printed one is typed. */
    private void wrongThenRightCaptcha(int layoutId, String type) throws Exception {
        activity.findViewById(layoutId).findViewById(Id.captchaButton).performClick();
        // Matches "(type): digits" in the console; reset rescans everything printed so far.
        Matcher printed = Pattern.compile("\\(" + type + "\\): (\\d+)").matcher("");
        await(() -> printed.reset(console.toString()).find());
        input(Id.captchaInputLayout).setText("1");
        submit("验证码错误");
        // group(1) is valid because the last find in await succeeded.
        input(Id.captchaInputLayout).setText(printed.group(1));
    }

    /** Submits the verification, then a new password in the form it leads to. */
    private void changeInForm() throws Exception {
        activity.findViewById(Id.submitButton).performClick();
        await(() -> top() instanceof ChangePasswordFragment);
        input(Id.optionalStub).setText("pw2");
        submit("密码修改成功");
        // Success runs goBack, which returns to the menu.
        assertTrue(top() instanceof UserCenterMenuFragment);
    }

    private void open(int position) {
        menu().performItemClick(null, position, menu().getAdapter().getItemId(position));
        idle();
    }

    private void submit(String toast) throws Exception {
        activity.findViewById(Id.submitButton).performClick();
        await(() -> toast.equals(getTextOfLatestToast()));
    }

    /** Waits, running what the HTTP threads hand to the main looper. */
    private void await(Callable<Boolean> done) throws Exception {
        // Waits up to 500 × 10 ms, or 5 s, idling the main looper between checks; the final assert
        // fails the test if the condition never held.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.call());
    }

    private ListView menu() { return activity.findViewById(Id.menuList); }

    /**
     * The page in android.R.id.content, the one UserCenterActivity shows.
     */
    private Fragment top() { return activity.getSupportFragmentManager().findFragmentById(android.R.id.content); }

    private TextView input(int layoutId) { return ((MuMuEditTextLayout) activity.findViewById(layoutId)).getEditText(); }

    private static String text(View view) { return ((TextView) view).getText().toString(); }

    private static void idle() { shadowOf(getMainLooper()).idle(); }
}
