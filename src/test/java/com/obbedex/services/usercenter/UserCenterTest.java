package com.obbedex.services.usercenter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obbedex.services.data.UserDataManager;
import com.obbedex.services.help.HelpFragment;
import com.obbedex.services.util.ResourceIds.Id;
import com.obbedex.services.view.MuMuEditTextLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
        UserDataManager.getInstance().setCurrentUser("u1", "t1");
        activity = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        await(() -> UserDataManager.getInstance().getUserCenterInfo("u1") != null);
    }

    @After
    public void tearDown() {
        server.stop();
        System.setOut(stdout);
    }

    @Test
    public void menuOpensEachPageAndGoesBack() throws Exception {
        String[] titles = {"账号信息", "绑定手机并设置密码", "修改密码", "帮助"};
        Class<?>[] pages = {AccountInfoFragment.class, BindPhoneAndSetPasswordFragment.class, CaptchaVerifyFragment.class, HelpFragment.class};
        for (int i = 0; i < 4; i++) {
            ListView list = (ListView) activity.findViewById(Id.menuList);
            assertEquals(titles[i], ((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
            open(i);
            assertTrue(pages[i].isInstance(top()));
            assertTrue(i != 3 || text(top().getView()).startsWith("如遇账号问题"));
            if (i % 2 == 0) {
                activity.onBackPressed();
            } else {
                activity.findViewById(Id.backButton).performClick();
            }
            idle();
            assertTrue(top() instanceof UserCenterMenuFragment);
        }
        ((ViewGroup) activity.findViewById(Id.titleBar)).getChildAt(2).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void accountInfoAndBind() throws Exception {
        open(0);
        assertEquals("账号：u1", input(Id.accountInputLayout).getText().toString());
        await(() -> "未绑定手机".equals(input(Id.captchaInputLayout).getText().toString()));
        activity.onBackPressed();
        open(1);
        submit("手机号不能为空");
        input(Id.accountInputLayout).setText("13800000000");
        submit("验证码不能为空");
        input(Id.captchaInputLayout).setText("1");
        submit("密码不能为空");
        bind();
        open(0);
        await(() -> "绑定手机：13800000000".equals(input(Id.captchaInputLayout).getText().toString()));
    }

    @Test
    public void changePasswordByBoundMobile() throws Exception {
        open(1);
        bind();
        open(2);
        submit("验证码不能为空");
        activity.findViewById(Id.captchaInputLayout).findViewById(Id.captchaButton).performClick();
        String captcha = captcha("mobi_change");
        input(Id.captchaInputLayout).setText("1");
        submit("验证码错误");
        input(Id.captchaInputLayout).setText(captcha);
        changeInForm();
    }

    @Test
    public void changePasswordByTypedMobile() throws Exception {
        open(2);
        submit("手机号不能为空");
        input(Id.captchaInputLayout).setText("13800000000");
        changeInForm();
    }

    /** Bind page: the mobile's captcha, after a wrong one. */
    private void bind() throws Exception {
        input(Id.accountInputLayout).setText("13800000000");
        input(Id.optionalStub).setText("pw1");
        activity.findViewById(Id.accountInputLayout).findViewById(Id.captchaButton).performClick();
        String captcha = captcha("bind");
        input(Id.captchaInputLayout).setText("1");
        submit("验证码错误");
        input(Id.captchaInputLayout).setText(captcha);
        submit("绑定成功");
        assertTrue(top() instanceof UserCenterMenuFragment);
    }

    /** Submits the verification, then a new password in the form it leads to. */
    private void changeInForm() throws Exception {
        activity.findViewById(Id.submitButton).performClick();
        await(() -> top() instanceof ChangePasswordFragment);
        input(Id.optionalStub).setText("pw2");
        submit("密码修改成功");
        assertTrue(top() instanceof UserCenterMenuFragment);
    }

    private void open(int position) {
        ListView list = (ListView) activity.findViewById(Id.menuList);
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
        idle();
    }

    private static String text(View page) {
        ViewGroup group = (ViewGroup) page;
        return ((TextView) group.getChildAt(group.getChildCount() - 1)).getText().toString();
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    private Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private TextView input(int layoutId) {
        return ((MuMuEditTextLayout) activity.findViewById(layoutId)).getEditText();
    }

    private void submit(String toast) throws Exception {
        activity.findViewById(Id.submitButton).performClick();
        await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The captcha of that type the stand-in printed. */
    private String captcha(String type) throws Exception {
        Matcher m = Pattern.compile("\\(" + type + "\\): (\\d+)").matcher("");
        await(() -> m.reset(console.toString()).find());
        return m.group(1);
    }

    /** Waits for the HTTP worker threads, running what they hand to the main looper. */
    private void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.call());
    }
}
