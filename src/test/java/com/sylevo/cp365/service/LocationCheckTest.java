/*
 * Drives the app's location-check chain under Robolectric against a local BackendServer. It signs
 * in for a session, then stores an account and a location in settings. It creates the background
 * service and checks that the check service is started. Running that check's intent directly
 * starts nothing at once, and another check starts only after five minutes of main-looper time.
 * The server is stopped in finally, so a failed assertion does not leave port 8365 held.
 */
package com.sylevo.cp365.service;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.sylevo.cp365.CaiboApp;
import com.sylevo.cp365.backend.BackendServer;
import com.sylevo.cp365.caibodata.Account;
import com.sylevo.cp365.network.AppClient;
import com.sylevo.cp365.util.AccountManager;
import com.sylevo.cp365.util.CaiboSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The app's hooks join the background service, the location check and its next run. */
@RunWith(RobolectricTestRunner.class)
public class LocationCheckTest {
    @Test
    public void theBackgroundServiceStartsTheLocationCheckAndAnUploadSchedulesTheNext() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The stub server answers from the data file on port 8365, and the login below goes to it,
        // so it must be running before the session id is fetched.
        BackendServer server = BackendServer.start("stubs/server/data.json", 8365);
        try {
            // The session id from the blocking login is stored on the app so that calls made by
            // the services below carry it.
            CaiboApp.getInstance().setSessionId(AppClient.getInstance().login("13800000001", "abc12345", "")
                    .toBlocking().first().getSessionId());
            Account account = new Account();
            account.userId = "1001";
            account.userName = account.userMobile = "13800000001";
            account.userType = "1";
            account.userAccountStatus = "0";
            account.userStatus = "2";
            account.userPartId = "001";
            new AccountManager(app).saveAccount(account);
            // current_account names the id "1001" of the account saved just above, which selects
            // it as the signed-in account.
            CaiboSetting.putString(app, "current_account", "1001");
            CaiboSetting.putString(app, "LONGTITUDE", "116.40");
            CaiboSetting.putString(app, "LATITUDE", "39.90");
            CaiboSetting.putString(app, "CITY", "北京");
            CaiboSetting.putString(app, "CITYCODE", "131");

            // Only create() is called, and the test then reads the first service the app was asked
            // to start.
            Robolectric.buildService(BackGroundService.class).create();
            Intent check = shadowOf(app).getNextStartedService();
            assertEquals(CheckLatestIntentService.class.getName(), check.getComponent().getClassName());
            // create() alone does not call onHandleIntent, so the check's work is run here on the
            // test thread with the same intent.
            Robolectric.buildService(CheckLatestIntentService.class, check).create().get().onHandleIntent(check);
            // The check itself starts nothing at once; its next run is delayed.
            assertNull(shadowOf(app).getNextStartedService());
            // Moving the main looper's clock on by five minutes runs whatever the check posted for
            // later, which must start the next check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
            assertEquals(CheckLatestIntentService.class.getName(),
                    shadowOf(app).getNextStartedService().getComponent().getClassName());
        } finally {
            server.stop();
        }
    }
}
