/*
 * Drives CheckLatestIntentService under Robolectric, supplying the location fix through system
 * properties built from the FIX keys; the second test sets none and expects failures. Each test
 * calls onHandleIntent directly and then runs the main looper so the listener's callbacks are
 * delivered. Results are read from CaiboSetting and from the service's fields.
 */
package com.sylevo.cp365.service;

import android.content.Intent;
import android.os.Looper;

import com.sylevo.cp365.CaiboApp;
import com.sylevo.cp365.util.CaiboSetting;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The location job: the service starts the location device and its listener keeps the fix it reports. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CheckLatestIntentServiceTest {
    /**
     * Key suffixes, paired by index with the values the first test sets.
     */
    private static final String[] FIX = {"latitude", "longitude", "city", "cityCode", "province"};

    @After
    public void clearFix() {
        for (String key : FIX) {
            System.clearProperty("baidu.location." + key);
        }
    }

    @Test
    public void handledIntentStoresTheReportedFixAndStopsTheDevice() {
        String[] values = {"31.2304", "121.4737", "上海市", "289", "上海"};
        for (int i = 0; i < FIX.length; i++) {
            System.setProperty("baidu.location." + FIX[i], values[i]);
        }
        CheckLatestIntentService service = Robolectric.buildIntentService(CheckLatestIntentService.class).create().get();

        service.onHandleIntent(new Intent());
        // Runs what the location client posted to the main looper, including the listener's
        // callback.
        shadowOf(Looper.getMainLooper()).idle();

        CaiboApp app = CaiboApp.getInstance();
        assertEquals("31.2304", CaiboSetting.getString(app, "LATITUDE"));
        // The setting key is spelled LONGTITUDE and must match exactly.
        assertEquals("121.4737", CaiboSetting.getString(app, "LONGTITUDE"));
        assertEquals("上海市", CaiboSetting.getString(app, "CITY"));
        assertEquals("289", CaiboSetting.getString(app, "CITYCODE"));
        // The province is kept on the service rather than stored in settings.
        assertEquals("上海", service.province);
        assertFalse(service.locationClient.isStarted());
    }

    @Test
    public void deviceStopsAfterTwoFailedFixesAndNothingIsStored() {
        CheckLatestIntentService service = Robolectric.buildIntentService(CheckLatestIntentService.class).create().get();

        service.onHandleIntent(new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        // With no fix, the device is still running after the first pass.
        assertTrue(service.locationClient.isStarted());
        // 1000 ms of looper time covers the two failed attempts, after which the device stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        assertFalse(service.locationClient.isStarted());
        assertEquals(2, service.locationListener.failureCount);
        // The empty default shows that no city was stored.
        assertEquals("", CaiboSetting.getString(CaiboApp.getInstance(), "CITY", ""));

        // The next intent restarts the device on the same service, and it stops again after two failures.
        service.onHandleIntent(new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.locationClient.isStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(service.locationClient.isStarted());
    }
}
