/*
 * Each test gets a freshly started backend on port 8365 and a logged-out AppClient. result and
 * error subscribe to a call and wait up to 10 s. result demands completion without error and
 * returns the first item; error demands exactly one error. login signs in with the account from
 * the data file and stores the session in CaiboApp, which later calls need. The tests check how
 * server answers map to the throwable types the screens handle: service errors carry the server's
 * message, missing or ended sessions give SecurityThrowable, unbound third-party logins give
 * ThirdLoginErrorThrowable, and an unreachable server gives NetErrorThrowable.
 */
package com.sylevo.cp365.network;

import com.sylevo.cp365.CaiboApp;
import com.sylevo.cp365.backend.BackendServer;
import com.sylevo.cp365.caibodata.HomeAppointmentListData;
import com.sylevo.cp365.caibodata.LoginData;
import com.sylevo.cp365.caibodata.UploadPicData;
import com.sylevo.cp365.caibodata.exclution.UserData;
import com.sylevo.cp365.network.exception.NetErrorThrowable;
import com.sylevo.cp365.network.exception.SecurityThrowable;
import com.sylevo.cp365.network.exception.ServiceErrorThrowable;
import com.sylevo.cp365.network.exception.ThirdLoginErrorThrowable;
import com.sylevo.cp365.util.DefaultEncryption;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.BindException;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.observers.TestSubscriber;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** AppClient against the backend replacement, with the arguments the screens pass. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AppClientTest {
    private BackendServer server;
    private AppClient client;

    @Before
    public void setUp() throws Exception {
        // the port may still be held by another run on this machine for a moment
        for (int tries = 0; server == null; tries++) {
            try {
                server = BackendServer.start("stubs/server/data.json", 8365);
            } catch (BindException e) {
                // That allows 51 attempts with 50 pauses of 200 ms, about 10 s in all, before the
                // BindException is rethrown.
                if (tries == 50) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
        // The client is a shared instance, so clearing the session here makes every test start
        // logged out.
        client = AppClient.getInstance();
        CaiboApp.getInstance().setSessionId(null);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    private static Object result(Observable<?> observable) {
        TestSubscriber<Object> subscriber = new TestSubscriber<>();
        observable.subscribe(subscriber);
        // On timeout this returns without any event, and assertCompleted below then fails the
        // test.
        subscriber.awaitTerminalEvent(10, TimeUnit.SECONDS);
        subscriber.assertNoErrors();
        subscriber.assertCompleted();
        // Only the first emitted item is returned. A call that completed without emitting anything
        // fails here.
        return subscriber.getOnNextEvents().get(0);
    }

    private static Throwable error(Observable<?> observable) {
        TestSubscriber<Object> subscriber = new TestSubscriber<>();
        observable.subscribe(subscriber);
        subscriber.awaitTerminalEvent(10, TimeUnit.SECONDS);
        // Exactly one error is required, so a call that completes normally fails this assertion.
        assertEquals(1, subscriber.getOnErrorEvents().size());
        return subscriber.getOnErrorEvents().get(0);
    }

    private LoginData login() {
        LoginData loginData = (LoginData) result(client.login("13800000001", "abc12345", ""));
        // Later calls in the same test send this session.
        CaiboApp.getInstance().setSessionId(loginData.getSessionId());
        return loginData;
    }

    private static List<String> orderIds(HomeAppointmentListData list) {
        List<String> ids = new ArrayList<>();
        for (HomeAppointmentListData.HomeAppointmentListItemDetail detail : list.getData().getOrderList()) {
            ids.add(detail.getOrderId());
        }
        return ids;
    }

    @Test
    public void loginWithTheRightPasswordYieldsTheUserAndASession() {
        LoginData loginData = login();
        assertEquals("0000", loginData.getCode());
        assertFalse(loginData.getSessionId().isEmpty());
        assertEquals("1", loginData.getUser().getUserType());
        assertEquals("2", loginData.getUser().getUserStatus());
        assertEquals(1001, loginData.getUser().getUserId());
        // This call succeeds only because login set the session, as the next test shows.
        UserData userData = (UserData) result(client.getUserInfo("1001"));
        assertEquals("王医生", userData.getUser().getUserRealName());
    }

    @Test
    public void wrongPasswordFailsWithTheServersMessage() {
        Throwable throwable = error(client.login("13800000001", "wrong123", ""));
        assertTrue(throwable instanceof ServiceErrorThrowable);
        assertEquals("密码错误", throwable.getMessage());

        // ErrorAction's fallback branch shows that message, whichever call overload rx uses
        new ErrorAction(CaiboApp.getContext()).call((Object) throwable);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callsAfterLogoutOrWithoutSessionFailAsSecurityThrowable() {
        // setUp cleared the session, so this call is made without one.
        assertTrue(error(client.getUserInfo("1001")) instanceof SecurityThrowable);
        login();
        result(client.getUserInfo("1001"));
        result(client.logout());
        // The same session, once ended by logout, is refused like a missing one, with a non-empty
        // message.
        Throwable throwable = error(client.getUserInfo("1001"));
        assertTrue(throwable instanceof SecurityThrowable);
        assertFalse(throwable.getMessage().isEmpty());
    }

    @Test
    public void grabTakesTheOrderFromThePendingListOnce() {
        login();
        // Before the grab, O0003 is pending and not among the finished orders.
        assertTrue(orderIds((HomeAppointmentListData) result(client.getHomeAppointmentList("1001"))).contains("O0003"));
        assertFalse(orderIds((HomeAppointmentListData) result(client.getHomeFinishedAppointmentList("1001"))).contains("O0003"));

        result(client.grabOrIgnoreOrder("O0003", "1001", "0"));

        // After the grab the order has moved from the pending list to the finished list.
        assertFalse(orderIds((HomeAppointmentListData) result(client.getHomeAppointmentList("1001"))).contains("O0003"));
        assertTrue(orderIds((HomeAppointmentListData) result(client.getHomeFinishedAppointmentList("1001"))).contains("O0003"));
        // A second grab of the same order is refused with the server's message.
        Throwable again = error(client.grabOrIgnoreOrder("O0003", "1001", "0"));
        assertTrue(again instanceof ServiceErrorThrowable);
        assertEquals("该订单已被抢", again.getMessage());
    }

    @Test
    public void tokenLoginSendsTheTokenEncryptedWithTheKey() throws Exception {
        String token = login().getToken();
        // Cleared so that the user can come only from the token login.
        CaiboApp.getInstance().setSessionId(null);
        LoginData loginData = (LoginData) result(client.loginByToken(
                DefaultEncryption.encrypt(token.getBytes(), "TOKEN_KEY_PLACEHOLDER"), ""));
        assertEquals(1001, loginData.getUser().getUserId());
        // The same token encrypted with another key is refused as a service error.
        assertTrue(error(client.loginByToken(DefaultEncryption.encrypt(token.getBytes(), "another key"), ""))
                instanceof ServiceErrorThrowable);
    }

    @Test
    public void unboundThirdPartyLoginCarriesTheIdsForBinding() {
        Throwable throwable = error(client.thirdLogin("wechat-open-id", "0", ""));
        assertTrue(throwable instanceof ThirdLoginErrorThrowable);
        // The error message is the server's JSON answer, carrying its code and the third-party id
        // needed for binding.
        assertTrue(throwable.getMessage().contains("\"code\":\"0205\""));
        assertTrue(throwable.getMessage().contains("\"thirdLoginId\":\"wechat-open-id\""));
    }

    @Test
    public void uploadedFileIsServedAtTheAnsweredUrl() throws Exception {
        login();
        File file = File.createTempFile("head", ".png");
        // Arbitrary bytes, compared byte for byte after the round trip.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(file.toPath(), bytes);
        UploadPicData upload = (UploadPicData) result(client.uploadPic(file.getPath()));
        // The answered URL is fetched directly and must serve the uploaded bytes unchanged.
        try (InputStream in = new URL(upload.getUrl()).openStream()) {
            assertArrayEquals(bytes, AppClient.readAll(in));
        }
    }

    @Test
    public void unreachableServerFailsAsNetError() {
        server.stop();
        // Cleared so that tearDown does not stop the server a second time.
        server = null;
        assertTrue(error(client.login("13800000001", "abc12345", "")) instanceof NetErrorThrowable);
    }
}
