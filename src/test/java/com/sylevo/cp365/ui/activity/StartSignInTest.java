/*
 * Tests the start screen's first-run, routing and token paths, and the login, third-party,
 * registration, password-reset and hotline flows, against the backend replacement on port 8365
 * serving the data file. setUp starts the server and turns ButterKnife clicks back on. tearDown
 * stops the server and clears the system properties that the QQ, Huawei and WeChat tests set.
 * nextScreen() and runUntil() advance the main looper's clock in 100 ms steps while sleeping, so
 * that server answers from other threads can land. signedInBefore() stores a token and a current
 * account the way an earlier session leaves them, and restartWith() swaps the server for one
 * running on an edited copy of the data.
 */
package com.sylevo.cp365.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.EditText;

import com.sylevo.cp365.CaiboApp;
import com.sylevo.cp365.R;
import com.sylevo.cp365.backend.BackendServer;
import com.sylevo.cp365.caibodata.LoginData;
import com.sylevo.cp365.dialog.ReviewinitialDialog;
import com.sylevo.cp365.network.AppClient;
import com.sylevo.cp365.service.VICService;
import com.sylevo.cp365.ui.fragment.GuideFragment;
import com.sylevo.cp365.util.CaiboSetting;
import com.sylevo.o2o.health_care.provider.special_for_nurse.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The start and sign-in jobs (issue 7) against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class StartSignInTest {
    Application app;
    BackendServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Granted so that hotline taps start ACTION_CALL.
        shadowOf(app).grantPermissions("android.permission.CALL_PHONE");
        // The port is fixed and, unlike in the base class, a busy port is not retried.
        server = BackendServer.start("stubs/server/data.json", 8365);
        // ButterKnife's click debounce is static; a looper reset between tests can leave it off
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so it is set with a null instance.
        enabled.set(null, true);
    }

    @After
    public void tearDown() {
        // The server-down test stops the server itself and sets the field to null, so this check
        // avoids stopping it twice.
        if (server != null) {
            server.stop();
        }
        // System properties outlive a single test, so the third-party ids are cleared to keep them
        // from reaching later tests.
        System.clearProperty("qq.openid");
        System.clearProperty("huawei.openid");
        System.clearProperty("wechat.code");
    }

    /** Runs the main looper and the clock until a screen is started (at most 20 s of app time). */
    Intent nextScreen() throws InterruptedException {
        // 200 rounds of 100 ms give 20 s of app time; the 20 ms sleeps give worker threads real
        // time to answer.
        for (int i = 0; i < 200; i++) {
            Thread.sleep(20);
            // idleFor also runs delayed posts, such as the splash's timer, once the clock passes
            // them.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
        }
        // Returning null here, rather than failing, lets tests assert that no screen was opened.
        return null;
    }

    /** Runs the main looper and the clock until done holds (at most 20 s of app time). */
    void runUntil(BooleanSupplier done) throws InterruptedException {
        // Stops early once done holds but asserts nothing, so callers check the condition again
        // afterwards.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** The token and current account an earlier sign-in left. */
    void signedInBefore(String mobile) {
        // Signs in straight through AppClient with a blocking call, without the login screen.
        LoginData data = AppClient.getInstance().login(mobile, "abc12345", "").toBlocking().first();
        CaiboApp.getInstance().setToken(data.getToken());
        // The user id is a number, so it is turned into a string before being stored.
        CaiboSetting.putString(app, "current_account", data.getUser().getUserId() + "");
    }

    /** Restarts the backend replacement on a copy of the data file with from replaced by to. */
    void restartWith(String from, String to) throws Exception {
        // The old server is stopped first so that the new one can bind the same port; startWith
        // replaces every occurrence of from.
        server.stop();
        server = SignedInTestBase.startWith(from, to);
    }

    /**
     * Fills in the form, taps sign-in and idles the looper once; it does not wait for the server,
     * so callers wait with nextScreen() or runUntil().
     */
    LoginActivity signIn(String mobile, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.loginEtUsername.setText(mobile);
        login.loginEtPassword.setText(password);
        login.loginBtnConfirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    // 1. device registration

    @Test
    public void firstStartRegistersTheDeviceAndShowsTheGuide() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent next = nextScreen();
        assertEquals(DummyActivity.class.getName(), screen(next));
        assertTrue(CaiboSetting.getBoolean(app, "isFirstUse", false));
        assertTrue(CaiboSetting.getBoolean(app, "isDummy", false));
        // On first use the start screen stays open while the guide opens.
        assertFalse(start.isFinishing());
    }

    @Test
    public void aVersionChangeRegistersAgain() throws Exception {
        CaiboSetting.putBoolean(app, "isFirstUse", true);
        // With version 1.20 stored, the start screen registers again and stores the installed
        // version 1.30.
        CaiboSetting.putString(app, "isVersionUpdate", "1.20");
        Robolectric.buildActivity(StartActivity.class).setup();
        nextScreen();
        assertEquals("1.30", CaiboSetting.getString(app, "isVersionUpdate", ""));
    }

    // 2. routing

    @Test
    public void theGuideLeadsToLogin() throws Exception {
        DummyActivity guide = Robolectric.buildActivity(DummyActivity.class).setup().get();
        GuideFragment page = (GuideFragment) guide.getSupportFragmentManager().findFragmentById(R.id.dummy_container);
        page.getView().findViewById(R.id.tv_dummy).performClick();
        assertEquals(LoginActivity.class.getName(), screen(shadowOf(app).getNextStartedActivity()));
        // The guide's button opens login and finishes the guide.
        assertTrue(guide.isFinishing());
    }

    @Test
    public void noTokenGoesToLogin() throws Exception {
        // Setting isDummy skips the guide, so routing goes by the token.
        CaiboSetting.putBoolean(app, "isDummy", true);
        // a splash left within its first two seconds opens nothing
        Robolectric.buildActivity(StartActivity.class).setup().destroy();
        // Even after 20 s of app time nothing opens, because the splash was destroyed before its
        // delay ran out.
        assertNull(nextScreen());
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // With no token stored, the splash opens login and finishes.
        assertEquals(LoginActivity.class.getName(), screen(nextScreen()));
        assertTrue(start.isFinishing());
    }

    // 3. token login

    @Test
    public void aReviewedDoctorsTokenSignsInAndOpensMain() throws Exception {
        CaiboSetting.putBoolean(app, "isDummy", true);
        // A token from a real login makes the start screen sign in without the form.
        signedInBefore("13800000001");
        Robolectric.buildActivity(StartActivity.class).setup();
        assertEquals(MainActivity.class.getName(), screen(nextScreen()));
        assertNotNull(CaiboApp.getInstance().getSessionId());
        // The account store now holds user status "2" for account 1001.
        assertEquals("2", new com.sylevo.cp365.util.AccountManager(app).getAccount("1001").userStatus);
        Intent service; // the SIP sign-in starts the voice service
        // Pops started services until the voice service appears; if it was never started, the pop
        // returns null and the test fails with a NullPointerException.
        do {
            service = shadowOf(app).getNextStartedService();
        } while (!VICService.class.getName().equals(service.getComponent().getClassName()));
    }

    @Test
    public void aTokenOfAnUnreviewedDoctorShowsTheReviewDialog() throws Exception {
        CaiboSetting.putBoolean(app, "isDummy", true);
        signedInBefore("13800000002");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        runUntil(() -> ShadowDialog.getLatestDialog() instanceof ReviewinitialDialog);
        // runUntil() does not assert, so the dialog is checked here.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ReviewinitialDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.review_hotline).performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000-000-000", call.getDataString());
        // Cancelling the review dialog still opens the main screen and finishes the start screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.review_cancel).performClick();
        assertEquals(MainActivity.class.getName(), screen(shadowOf(app).getNextStartedActivity()));
        assertTrue(start.isFinishing());
    }

    @Test
    public void aRejectedTokenShowsTheMessageAndGoesToLogin() throws Exception {
        CaiboSetting.putBoolean(app, "isDummy", true);
        // The server rejects this token; the splash shows a toast and opens login.
        CaiboApp.getInstance().setToken("not-a-token");
        Robolectric.buildActivity(StartActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), screen(nextScreen()));
        assertNotNull(ShadowToast.getTextOfLatestToast());
        // a patient account's token (not a doctor's) goes to login too
        restartWith("\"userAccountStatus\": \"1\"", "\"userAccountStatus\": \"0\"");
        signedInBefore("13900000001");
        Robolectric.buildActivity(StartActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), screen(nextScreen()));
        assertEquals("请用医生账号登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withTheServerDownTheSplashGoesOnToLogin() throws Exception {
        // The field is set to null after stopping, so tearDown skips the stop.
        server.stop();
        server = null;
        CaiboSetting.putBoolean(app, "isDummy", true);
        // The token check cannot reach the server, yet the splash still moves on to login.
        CaiboApp.getInstance().setToken("some-token");
        Robolectric.buildActivity(StartActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), screen(nextScreen()));
    }

    // 4. phone and password

    @Test
    public void theFormIsCheckedInOrder() throws Exception {
        // The checks run in order: phone format first, then an empty password, then the password
        // rule. A failure stops the sign-in before any screen is started.
        signIn("1380000", "abc12345");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        signIn("13800000001", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        signIn("13800000001", "ab!");
        assertEquals("密码不符合规则", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void signingInSavesTheAccountAndOpensMain() throws Exception {
        LoginActivity login = signIn("13800000001", "abc12345");
        assertEquals(MainActivity.class.getName(), screen(nextScreen()));
        assertTrue(login.isFinishing());
        assertTrue(CaiboApp.getInstance().isLogin());
        assertEquals("1001", CaiboApp.getInstance().getCurrentAccount().userId);
        // The key is spelled exactly as the app stores it.
        assertEquals("13800000001", CaiboSetting.getString(app, "lastAccout_loginname", ""));
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The next login screen is prefilled with the last account.
        assertEquals("13800000001", next.loginEtUsername.getText().toString());
        // a chat service that rejects the account's token does not hold the sign-in up
        restartWith("\"mobile\": \"13800000001\",", "\"mobile\": \"13800000001\", \"rongToken\": \"revoked\",");
        signIn("13800000001", "abc12345");
        assertEquals(MainActivity.class.getName(), screen(nextScreen()));
    }

    @Test
    public void anUnreviewedAccountGetsTheReviewDialog() throws Exception {
        signIn("13800000002", "abc12345");
        runUntil(() -> ShadowDialog.getLatestDialog() instanceof ReviewinitialDialog);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ReviewinitialDialog);
        // Confirming the review dialog opens the screen for completing the profile.
        ShadowDialog.getLatestDialog().findViewById(R.id.review_confirm).performClick();
        assertEquals(CompleteInfoActivity.class.getName(), screen(shadowOf(app).getNextStartedActivity()));
    }

    @Test
    public void aWrongPasswordOrAFrozenAccountShowsTheServersMessage() throws Exception {
        LoginActivity login = signIn("13800000001", "wrong123");
        // The toast appears only after the server answers, so the test waits for it.
        runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertFalse(CaiboApp.getInstance().isLogin());
        // This account is frozen in the data, so the server refuses it with its own message.
        signIn("13900000001", "abc12345");
        runUntil(() -> "该账号已被冻结".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("该账号已被冻结", ShadowToast.getTextOfLatestToast());
        assertFalse(CaiboApp.getInstance().isLogin());
    }

    // 5. third-party sign-in

    @Test
    public void aBoundQqAccountSignsIn() throws Exception {
        // The QQ id is given through a system property; a bound id signs in straight to the main
        // screen.
        System.setProperty("qq.openid", "qq-openid-1001");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.loginThirdQQ.performClick();
        assertEquals(MainActivity.class.getName(), screen(nextScreen()));
        assertNotNull(CaiboApp.getInstance().getSessionId());
        assertEquals("1001", CaiboApp.getInstance().getCurrentAccount().userId);
    }

    @Test
    public void anUnboundHuaweiIdBindsAPhoneAndSignsIn() throws Exception {
        System.setProperty("huawei.openid", "hw-new");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_third_huawei).performClick();
        // The Huawei id is not bound, so a phone-binding screen opens with source "2".
        BoundPhoneActivity bound = bindPhone(nextScreen(), "2", "13800000001");
        assertTrue(bound.isFinishing());
        assertTrue(CaiboApp.getInstance().isLogin());
        // Signs in again with the now bound id; toBlocking().first() rethrows any error the call
        // emits.
        AppClient.getInstance().thirdLogin("hw-new", "2", "").toBlocking().first();
    }

    @Test
    public void anUnboundWechatCodeBindsAPhoneOnceAndThenSignsInStraightAway() throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Installing the package lets the WeChat option go ahead on this device.
        shadowOf(app.getPackageManager()).installPackage(wechat);
        System.setProperty("wechat.code", "wx-code-1");
        bindPhone(wechatSignIn(), "0", "13800000003");
        // Login info is cleared so that the second WeChat sign-in starts from scratch; with the
        // code now bound, it goes straight to the main screen.
        CaiboApp.getInstance().clearLoginInfo();
        assertEquals(MainActivity.class.getName(), screen(wechatSignIn()));
        assertEquals("1003", CaiboApp.getInstance().getCurrentAccount().userId);
    }

    /** The phone binding that an unbound third-party sign-in of the source opened, bound to the mobile's account. */
    BoundPhoneActivity bindPhone(Intent bind, String source, String mobile) throws InterruptedException {
        // Checks that the started screen and its source extra are the phone binding for the
        // expected sign-in source.
        assertEquals(BoundPhoneActivity.class.getName(), screen(bind));
        assertEquals(source, bind.getStringExtra("thirdLoginSource"));
        BoundPhoneActivity bound = Robolectric.buildActivity(BoundPhoneActivity.class, bind).setup().get();
        ((EditText) bound.findViewById(R.id.bound_et_mobile)).setText(mobile);
        ((EditText) bound.findViewById(R.id.bound_et_password)).setText("abc12345");
        // Binding to an existing account with its password signs in and opens the main screen.
        bound.findViewById(R.id.bound_btn_confirm).performClick();
        assertEquals(MainActivity.class.getName(), screen(nextScreen()));
        return bound;
    }

    /** Taps WeChat on the login screen and plays WeChat's answer to the entry activity; the next screen opened. */
    Intent wechatSignIn() throws InterruptedException {
        Robolectric.buildActivity(LoginActivity.class).setup().get().loginThirdWechat.performClick();
        // The WeChat tap starts the entry activity; building it from that intent plays WeChat's
        // answer.
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        return nextScreen();
    }

    // 6. register and forgotten password

    @Test
    public void aRegisteredAccountCanSignIn() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.register_et_mobile)).setText("13700000001");
        ((EditText) register.findViewById(R.id.register_et_password)).setText("pass1234");
        register.findViewById(R.id.register_btn_confirm).performClick();
        // The register screen finishes once the server has stored the account.
        runUntil(register::isFinishing);
        assertTrue(register.isFinishing());
        // The new account signs in, and its user type is "1".
        assertEquals("1", AppClient.getInstance().login("13700000001", "pass1234", "").toBlocking().first().getUser().getUserType());
    }

    @Test
    public void aResetPasswordSignsIn() throws Exception {
        FindPasswordConfirmActivity find = Robolectric.buildActivity(FindPasswordConfirmActivity.class).setup().get();
        ((EditText) find.findViewById(R.id.findpassword_et_mobile)).setText("13800000001");
        ((EditText) find.findViewById(R.id.findpassword_et_password)).setText("newpass1");
        find.findViewById(R.id.findpassword_btn_confirm).performClick();
        // The reset screen finishes once the new password has been saved.
        runUntil(find::isFinishing);
        assertTrue(find.isFinishing());
        // The new password now signs in with the success code.
        assertEquals("0000", AppClient.getInstance().login("13800000001", "newpass1", "").toBlocking().first().getCode());
    }

    // 7. hotline

    @Test
    public void theHotlinePlacesTheCall() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_callphone).performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The login screen's hotline tap places the call directly.
        assertEquals("tel:4000-000-000", call.getDataString());
    }
}
