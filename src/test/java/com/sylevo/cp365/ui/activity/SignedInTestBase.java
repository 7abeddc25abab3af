package com.sylevo.cp365.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.sylevo.cp365.CaiboApp;
import com.sylevo.cp365.R;
import com.sylevo.cp365.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the backend replacement on a fresh copy of the data file and signs in through the login screen. */
@RunWith(RobolectricTestRunner.class)
public abstract class SignedInTestBase {
    protected Application app;
    protected BackendServer server;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** The account that signs in (13800000001 is a 001 doctor). */
    protected String mobile() {
        return "13800000001";
    }

    @Before
    public void signIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Each test starts a new server on the same port: no connection is kept from the one before.
        System.setProperty("http.keepAlive", "false");
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        File data = File.createTempFile("data", ".json");
        data.deleteOnExit();
        Files.copy(Paths.get("stubs/server/data.json"), data.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Other runs on this machine may hold the port for a while.
        for (int i = 0; server == null; i++) {
            try {
                server = BackendServer.start(data.getPath(), Uri.parse(app.getString(R.string.server_url)).getPort());
            } catch (java.net.BindException e) {
                if (i == 600) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
        signInAs(mobile());
    }

    /** Signs in through the login screen (again, as another account, if need be). */
    protected void signInAs(String mobile) throws Exception {
        CaiboApp.getInstance().clearLoginInfo();
        enableClicks();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.login_et_username)).setText(mobile);
        ((TextView) login.findViewById(R.id.login_et_password)).setText("abc12345");
        login.findViewById(R.id.login_btn_confirm).performClick();
        idleUntil(() -> CaiboApp.getInstance().getCurrentAccount() != null);
    }

    /** Starts the backend replacement on a copy of the data file with each from replaced by to. */
    static BackendServer startWith(String from, String to) throws Exception {
        File data = File.createTempFile("data", ".json");
        data.deleteOnExit();
        String json = new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), "UTF-8");
        Files.write(data.toPath(), json.replace(from, to).getBytes("UTF-8"));
        return BackendServer.start(data.getPath(), Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort());
    }

    /** Opens a screen and keeps it, so that it is left (paused, stopped, destroyed) after the test. */
    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * Players refuse what a real player refuses (stop() on a player never prepared, say); the data's
     * clip /upload/inquiry-1.wav lasts 500 ms and takes 200 ms to prepare.
     */
    protected void strictPlayersAndTheClip() {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app.getString(R.string.server_url) + "/upload/inquiry-1.wav"), new ShadowMediaPlayer.MediaInfo(500, 200));
    }

    @After
    public void stopServer() throws Exception {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        server.stop();
        enableClicks();
    }

    /**
     * ButterKnife lets one click through at a time and re-enables clicks from a runnable posted on
     * the clicked view; a test that ends right after a click would leave that (static) flag off.
     */
    private static void enableClicks() throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Runs the main looper until the condition holds (the backend answers on other threads). */
    protected static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("last toast: " + ShadowToast.getTextOfLatestToast(), condition.call());
    }

    /** Lays a list out tall enough for all its rows (RecyclerView binds rows only on layout). */
    protected static void layOut(android.view.View list) {
        list.measure(480 | android.view.View.MeasureSpec.EXACTLY, 20000 | android.view.View.MeasureSpec.EXACTLY);
        list.layout(0, 0, 480, 20000);
    }

    protected static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
