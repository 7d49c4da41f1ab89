/*
 * Drives the account screens under Robolectric, with a BackendServer started fresh for each test
 * so that each test sees only the users and codes it adds. Server replies are posted to the main
 * looper from OkHttp's thread, so every check that depends on the server waits with
 * TestSupport.waitFor. Checks refused locally before any request are asserted straight away.
 * Started screens are read from the shadow's queue of started intents, and the login state from
 * the stored token.
 */
package com.telvotor.sportsbox;

import static com.telvotor.sportsbox.TestSupport.click;
import static com.telvotor.sportsbox.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.telvotor.sportsbox.activity.LoginActivity;
import com.telvotor.sportsbox.activity.MainActivity;
import com.telvotor.sportsbox.activity.RegisterActivity;
import com.telvotor.sportsbox.activity.SettingActivity;
import com.telvotor.sportsbox.activity.WebViewActivity;
import com.telvotor.sportsbox.server.BackendServer;
import com.telvotor.sportsbox.utils.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Login, the shortcuts, the agreement, registration and logout through the real activities and
 * NetWorkUtil against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Replaced in setUp before every test and stopped in tearDown, so no users or codes carry over
     * between tests.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    /**
     * Reads the stored token; "" means none, since SPUtil gives "" for an absent key.
     */
    private static String token() {
        return SPUtil.getString(MyApplication.sContext, "token");
    }

    private static String nextStarted(Activity activity) {
        // getNextStartedActivity takes the intent off the queue, so each call reports the next
        // start, and a later call with nothing new started gives null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void loginRefusesBadInputThenStoresTheTokenAndOpensMain() {
        server.addUser("13800000001", "secret");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        EditText mobile = login.findViewById(R.id.et_mobile);
        EditText password = login.findViewById(R.id.et_password);

        // Both fields are empty, so the input is refused locally and the toast is there without
        // waiting.
        click(login.findViewById(R.id.tv_submit));
        assertEquals("手机名或者密码不能为空", ShadowToast.getTextOfLatestToast());

        // A ten-digit mobile fails the format check before any request is made.
        mobile.setText("1380000000");
        password.setText("secret");
        click(login.findViewById(R.id.tv_submit));
        assertEquals("请输出正确的手机号", ShadowToast.getTextOfLatestToast());

        mobile.setText("13800000001");
        password.setText("wrong");
        click(login.findViewById(R.id.tv_submit));
        // A wrong password reaches the server, so its toast comes only after the reply is
        // delivered.
        assertTrue(waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(login.isFinishing());
        // A refused login stores nothing.
        assertEquals("", token());

        password.setText("secret");
        click(login.findViewById(R.id.tv_submit));
        assertTrue(waitFor(login::isFinishing));
        assertEquals(MainActivity.class.getName(), nextStarted(login));
        // Only the length of the server's token is checked, not its value.
        assertEquals(36, token().length());
    }

    @Test
    public void storedTokenSkipsLogin() {
        SPUtil.putString(MyApplication.sContext, "token", "a-token");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // setupActivity has already run onCreate, so the stored token alone made the screen finish
        // and start MainActivity.
        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted(login));
    }

    @Test
    public void qqAndWeChatOpenMain() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(login.findViewById(R.id.tv_login_qq));
        // Each nextStarted call consumes one intent, so this assertion sees the second button's
        // start.
        assertEquals(MainActivity.class.getName(), nextStarted(login));
        click(login.findViewById(R.id.tv_login_weixin));
        assertEquals(MainActivity.class.getName(), nextStarted(login));
    }

    @Test
    public void agreementOpensWebViewWithItsUrl() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(login.findViewById(R.id.tv_agreement));
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());

        // Building with the captured intent carries its "loadUrl" extra into WebViewActivity.init.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(intent.getStringExtra("loadUrl"), shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void registerChecksInOrderCountsDownAndSignsUp() {
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        EditText mobile = register.findViewById(R.id.et_mobile);
        EditText password = register.findViewById(R.id.et_password);
        EditText password2 = register.findViewById(R.id.et_password2);
        EditText code = register.findViewById(R.id.et_verify_code);
        Button verify = register.findViewById(R.id.btn_verify);

        // Each row fills one more field, and the toast names the first check that still fails; the
        // order is mobile, password, confirmation, code, then the password match. The fifth row
        // reaches the match check with differing passwords.
        String[][] steps = {
                {"1380000000", "", "", "", "请输入正确的手机号"},
                {"13800000002", "", "", "", "请输入密码"},
                {"13800000002", "abc", "", "", "请输入确认的密码"},
                {"13800000002", "abc", "abd", "", "请输入验证码"},
                {"13800000002", "abc", "abd", "1234567", "两次密码不一致"},
        };
        for (String[] step : steps) {
            mobile.setText(step[0]);
            password.setText(step[1]);
            password2.setText(step[2]);
            code.setText(step[3]);
            click(register.findViewById(R.id.sv_register));
            assertEquals(step[4], ShadowToast.getTextOfLatestToast());
        }

        click(verify);
        // Waiting for the loading dialog to close makes sure the code request was answered before
        // time is advanced.
        assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        // One second after the reply the button reads "59s" and is disabled. After 58 seconds in
        // all it is still disabled, and by 62 its label and enabled state are back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s", verify.getText().toString());
        assertFalse(verify.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(57));
        assertFalse(verify.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("获取验证码", verify.getText().toString());
        assertTrue(verify.isEnabled());

        // With matching passwords the form passes every local check, so the made-up code is
        // refused by the server.
        password2.setText("abc");
        click(register.findViewById(R.id.sv_register));
        assertTrue(waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(register.isFinishing());

        // issuedCode gives the code the server recorded for this mobile.
        code.setText(server.issuedCode("13800000002"));
        click(register.findViewById(R.id.sv_register));
        assertTrue(waitFor(register::isFinishing));
        assertEquals(MainActivity.class.getName(), nextStarted(register));
        assertEquals(36, token().length());
    }

    @Test
    public void logoutEndsTheTokenClosesTheScreensAndOpensLogin() {
        // addUser returns the new user's token, which is stored as if that user had logged in.
        SPUtil.putString(MyApplication.sContext, "token", server.addUser("13800000003", "secret"));
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);

        click(setting.findViewById(R.id.tv_logout));
        assertTrue(waitFor(setting::isFinishing));
        // Asserted without a wait, so it must already hold once the settings screen is finishing;
        // MainActivity reacts through BaseActivity's "exit" subscription.
        assertTrue(main.isFinishing());
        // Logout clears the stored token.
        assertEquals("", token());
        assertEquals(LoginActivity.class.getName(), nextStarted(setting));
    }
}
