/*
 * Drives the mine tab of a signed-in main screen through Robolectric against the backend
 * replacement that SignedInTestBase starts, then checks every screen and dialog that tab opens.
 * mine() builds MainActivity, switches to the tab, waits until the profile has been filled and
 * empties the list of started screens. After that, opened() and open() see only the screen that
 * the test's next tap starts. positive() presses the positive button of a dialog of either
 * AlertDialog kind and then idles the main looper. appVersion() edits the server's in-memory data
 * before checkUpdate() runs the about screen's version check. The update test traps System.exit
 * and keeps the status it was given in exitStatus.
 */
package com.sylevo.cp365.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.sylevo.cp365.CaiboApp;
import com.sylevo.cp365.R;
import com.sylevo.cp365.backend.BackendServer;
import com.sylevo.cp365.network.AppClient;
import com.sylevo.cp365.util.CaiboSetting;
import com.sylevo.cp365.util.CameraUtil;
import com.sylevo.cp365.util.climimg.ClipHeadImgActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.security.Permission;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Issue 15: the mine tab of a signed-in doctor and the screens it opens. */
public class PersonCenterTest extends SignedInTestBase {

    /** The main screen on its mine tab, once getUserInfo has filled it. */
    MainActivity mine() throws Exception {
        // setup() takes the activity through creation to a resumed, visible state before the tab
        // is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.maintab_rbtn_mine).performClick();
        // The name view may not exist until the tab's content is inflated, so null is checked
        // before the text is read; an empty name means the user info has not arrived yet.
        idleUntil(() -> main.findViewById(R.id.personal_name) != null && !text(main, R.id.personal_name).isEmpty());
        while (shadowOf(app).getNextStartedActivity() != null) ;
        return main;
    }

    /** The screen the last tap opened. */
    Intent opened(Class<?> screen) {
        // Pops the oldest started intent not read yet; if nothing was started it is null, and the
        // next line fails with a NullPointerException.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    <T extends Activity> T open(Class<T> screen) {
        // Builds the screen from the very intent that was started, so its extras reach the new
        // activity.
        return Robolectric.buildActivity(screen, opened(screen)).setup().get();
    }

    /**
     * The screens show either the support-library or the framework AlertDialog; both have
     * getButton but share no type, so the method casts by checking the class first.
     */
    static void positive(Dialog dialog) {
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // Runs what the click posted to the main looper, such as the dismissal and any work that
        // follows it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Reads the standard message view that both dialog kinds use; a dialog without one fails with
     * a NullPointerException.
     */
    static String message(Dialog dialog) {
        return ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void theTabShowsTheProfileTheUnreadBadgeAndTheVersionHint() throws Exception {
        MainActivity main = mine();
        // Each expected value comes from the data file's record for the default account
        // 13800000001.
        assertEquals("王医生", text(main, R.id.personal_name));
        assertEquals("主治医师", text(main, R.id.personal_level));
        assertEquals("市第一医院/内科", text(main, R.id.hospital_place));
        assertEquals("240%", text(main, R.id.id_feedbackrate));
        assertEquals("30", text(main, R.id.id_ordernum));
        assertEquals("8", text(main, R.id.personal_mylove_num));
        assertEquals("20", text(main, R.id.id_focusnum));
        assertEquals("￥1280.50", text(main, R.id.personal_myaccount_num));
        // The unread badge turns visible only after a separate answer arrives, so the test waits
        // for it instead of asserting at once.
        idleUntil(() -> main.rl_message_number.getVisibility() == View.VISIBLE);
        assertEquals("有新的版本", text(main, R.id.aboutus_righttv));

        // A device language with a decimal comma fills the rate as well.
        java.util.Locale locale = java.util.Locale.getDefault();
        // German formatting writes decimals with a comma, and the rate must still read 240%.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            // mine() builds a fresh MainActivity, so the rate is formatted again under the changed
            // locale.
            assertEquals("240%", text(mine(), R.id.id_feedbackrate));
        } finally {
            // Restored in finally, so that a failed assertion does not leave later tests running
            // under German formatting.
            java.util.Locale.setDefault(locale);
        }
    }

    @Test
    public void aNewHeadImageIsCroppedUploadedAndSaved() throws Exception {
        MainActivity main = mine();
        main.findViewById(R.id.personal_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
        // The gallery choice starts a pick for a result whose data is the media store's external
        // images URI.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(main).getNextStartedActivityForResult().intent.getData());

        main.findViewById(R.id.personal_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.takephoto).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        // The camera result carries no data intent, so the photo must already exist at
        // CameraUtil's path before the result is replayed.
        CompleteInfoTest.jpeg(new File(CameraUtil.getPhotoPath()));
        // Delivers the camera result to the main screen, which answers by starting the clip screen
        // for a result.
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult clip = shadowOf(main).getNextStartedActivityForResult();
        ClipHeadImgActivity crop = Robolectric.buildActivity(ClipHeadImgActivity.class, clip.intent).setup().get();
        // Confirming the crop finishes the clip screen.
        crop.findViewById(R.id.clip_head_ok).performClick();
        assertTrue(crop.isFinishing());
        // Replaying the clip result makes the main screen upload the head image; the success toast
        // marks the end of that round trip.
        shadowOf(main).receiveResult(clip.intent, Activity.RESULT_OK, null);
        idleUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        ImageView head = (ImageView) main.findViewById(R.id.personal_img);
        assertTrue(head.getDrawable() instanceof BitmapDrawable);
        // Reads the account back from the server with a blocking call; an /upload/ address shows
        // the new picture was saved on the account.
        assertTrue(AppClient.getInstance().getUserInfo("1001").toBlocking().first().getUser().getUserHeadPicUrl().contains("/upload/"));
    }

    @Test
    public void basicInformationOpensByRoleOnceReviewed() throws Exception {
        MainActivity main = mine();
        main.findViewById(R.id.personal_basic_myimgll).performClick();
        Intent intent = opened(PersonalDetailActivity.class);
        // The default account's role travels to the detail screen as the partId extra.
        assertEquals("001", intent.getStringExtra("partId"));
        Activity detail = Robolectric.buildActivity(PersonalDetailActivity.class, intent).setup().get();
        assertTrue(text(detail, R.id.personal_detail_tv).contains("姓名：王医生"));

        // Signing in again as another role routes the same tap to a different detail screen.
        signInAs("13800000009");
        main = mine();
        main.findViewById(R.id.personal_basic_myimgll).performClick();
        detail = open(OtherTypePersonalDetailActivity.class);
        assertTrue(text(detail, R.id.personal_detail_tv).contains("姓名：康民药店"));

        // This account is not reviewed yet: the basic-info tap and the account tap both only show
        // a toast.
        signInAs("13800000002");
        main = mine();
        main.findViewById(R.id.personal_basic_myimgll).performClick();
        assertEquals("审核中", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.personal_myaccount).performClick();
        assertEquals("审核中", ShadowToast.getTextOfLatestToast());
        // Neither tap started a screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void myAccountShowsTheBalanceThePagedRecordsAndADetail() throws Exception {
        mine().findViewById(R.id.personal_myaccount).performClick();
        Activity account = open(PersonalMyAccountActivity.class);
        idleUntil(() -> "￥1280.50".equals(text(account, R.id.myaccount_balance)));
        account.findViewById(R.id.myaccount_showlist_ll).performClick();
        Activity records = open(PersonalDrawmoneyRecordActivity.class);
        RecyclerView list = (RecyclerView) records.findViewById(R.id.myaccount_list_recyclerview);
        // The first page holds 10 records.
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        // RecyclerView binds rows only during layout; after this layout the count reaches 12, so
        // the next page adds two records.
        layOut(list);
        idleUntil(() -> list.getAdapter().getItemCount() == 12);
        // The second row is record D002, whose detail is checked below.
        list.getChildAt(1).performClick();
        Activity detail = open(PersonalDrawDetailActivity.class);
        idleUntil(() -> "200.00".equals(text(detail, R.id.tikuanmoney)));
        assertEquals("D002", text(detail, R.id.tikuandingdanhao));
        assertEquals("2026-11-02 12:00:00", text(detail, R.id.tikuantime));
    }

    @Test
    public void theQrCodeIsTheImageTheServerDraws() throws Exception {
        mine().findViewById(R.id.personal_qrcode).performClick();
        Activity qr = open(QrCodeActivity.class);
        ImageView image = (ImageView) qr.findViewById(R.id.qrcode_iv);
        // The QR code arrives as a bitmap drawn by the server, so the test waits until the image
        // view holds one.
        idleUntil(() -> image.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void passwordFeedbackAndMyLove() throws Exception {
        MainActivity main = mine();
        main.findViewById(R.id.personal_modify_password).performClick();
        Activity password = open(ModifyPasswordActivity.class);
        ((EditText) password.findViewById(R.id.modify_pwd_old)).setText("abc12345");
        ((EditText) password.findViewById(R.id.modify_pwd_new)).setText("newpass1");
        ((EditText) password.findViewById(R.id.modify_pwd_confirm)).setText("newpass2");
        password.findViewById(R.id.modify_pwd_submit).performClick();
        // The confirmation does not match the new password, so the form is rejected before any
        // request is made.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        ((EditText) password.findViewById(R.id.modify_pwd_confirm)).setText("newpass1");
        password.findViewById(R.id.modify_pwd_submit).performClick();
        idleUntil(password::isFinishing);
        // Signing in with the new password returns the success code, which proves the change
        // reached the server.
        assertEquals("0000", AppClient.getInstance().login("13800000001", "newpass1", "").toBlocking().first().getCode());

        main.findViewById(R.id.personal_feedback_info).performClick();
        Activity feedback = open(PersonalFeedBackActivity.class);
        ((EditText) feedback.findViewById(R.id.feedback_content)).setText("很好用");
        feedback.findViewById(R.id.feedback_submit).performClick();
        idleUntil(feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.personal_mylove).performClick();
        Activity love = open(PersonalMyloveActivity.class);
        // The favourites screen shows the same count as the tab, 8.
        idleUntil(() -> "8".equals(text(love, R.id.mylove_num)));
    }

    /** System.exit, trapped: the status it was called with. */
    static Integer exitStatus;

    void appVersion(String version, String force) throws Exception {
        // state is a private field that holds the server's data as a JsonObject. Changing its
        // appVersion entry changes what later version checks return, without restarting the
        // server.
        Field state = BackendServer.class.getDeclaredField("state");
        state.setAccessible(true);
        JsonObject appVersion = ((JsonObject) state.get(server)).getAsJsonObject("appVersion");
        appVersion.addProperty("version", version);
        appVersion.addProperty("force", force);
    }

    /**
     * Opens the about screen, checks that the installed version reads 1.30 and starts the update
     * check.
     */
    PersonalAboutUsActivity checkUpdate(MainActivity main) throws Exception {
        main.findViewById(R.id.personal_about_us).performClick();
        PersonalAboutUsActivity about = open(PersonalAboutUsActivity.class);
        assertEquals("1.30", text(about, R.id.version_id_new));
        // The dialog shown before the tap is kept, so the wait below ends only when a new support
        // AlertDialog appears.
        Dialog before = ShadowDialog.getLatestDialog();
        about.findViewById(R.id.update_ll).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return about;
    }

    @Test
    public void aboutUsChecksForNoOptionalAndForcedUpdates() throws Exception {
        MainActivity main = mine();
        checkUpdate(main);
        // With the data unchanged, the check reports that the app is already up to date, and the
        // hasupdate setting reads true.
        assertTrue(message(ShadowDialog.getLatestDialog()).contains("已是最新版"));
        assertTrue(CaiboSetting.getBoolean(app, "hasupdate"));

        SecurityManager before = System.getSecurityManager();
        // The security manager allows everything except exit. checkExit records the status and
        // throws, so System.exit cannot stop the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus = status;
                throw new SecurityException("exit");
            }
        });
        try {
            // Robolectric's shadow of DownloadManager counts the requests that were enqueued,
            // without downloading anything.
            DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
            // The folder is there from an earlier update; the download manager alone creates the file.
            File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "sylevo/app.apk");
            // The folder is created so that the file check below tests only the file itself.
            apk.getParentFile().mkdirs();
            // Version 1.40 with force "0" is an optional update.
            appVersion("1.40", "0");
            PersonalAboutUsActivity about = checkUpdate(main);
            assertTrue(message(ShadowDialog.getLatestDialog()).contains("发现新版本:1.40,是否更新?"));
            assertFalse(CaiboSetting.getBoolean(app, "hasupdate"));
            exitStatus = null;
            try {
                // Accepting the optional update enqueues the download and calls System.exit(0);
                // the SecurityException thrown from checkExit travels out of the click and is
                // caught here.
                positive(ShadowDialog.getLatestDialog());
            } catch (SecurityException expected) {
            }
            assertEquals(Integer.valueOf(0), exitStatus);
            assertTrue(about.isFinishing());
            assertEquals(1, shadowOf(downloads).getRequestCount());
            // The shadow download manager never writes the file, so it must not exist after the
            // request.
            assertFalse(apk.exists());

            // Version 1.50 with force "1" is a forced update.
            appVersion("1.50", "1");
            about = checkUpdate(main);
            assertTrue(about.updateAvailable);
            exitStatus = null;
            // On the forced path, accepting does not exit directly: the about screen finishes with
            // RESULT_OK.
            positive(ShadowDialog.getLatestDialog());
            assertNull(exitStatus);
            assertTrue(about.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(about).getResultCode());
            assertEquals(2, shadowOf(downloads).getRequestCount());
            assertFalse(apk.exists());
            try {
                // Replaying that result to the main screen makes it call System.exit. The trap's
                // exception, which may come wrapped, is a RuntimeException and is caught by this
                // handler.
                shadowOf(main).receiveResult(new Intent(main, PersonalAboutUsActivity.class), Activity.RESULT_OK, null);
            } catch (RuntimeException expected) {
            }
            assertEquals(Integer.valueOf(0), exitStatus);
            assertTrue(main.isFinishing());
        } finally {
            // The previous security manager is restored even if an assertion fails.
            System.setSecurityManager(before);
        }
    }

    @Test
    public void hotlineClearCacheSignOutAndNoContract() throws Exception {
        MainActivity main = mine();
        main.findViewById(R.id.personal_hotline).performClick();
        // Confirming the hotline dialog places a call; the base class granted CALL_PHONE, so
        // ACTION_CALL is started.
        ShadowDialog.getLatestDialog().findViewById(R.id.alarm_confirm).performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000-000-000", call.getDataString());

        // The cache is cleared from external storage, so the storage must be marked as mounted
        // first.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File cache = new File(Environment.getExternalStorageDirectory(), "cache/img.jpg");
        File camera = new File(Environment.getExternalStorageDirectory(), "demo/Camera/1.jpg");
        cache.getParentFile().mkdirs();
        camera.getParentFile().mkdirs();
        // One file goes into each of the two folders that clearing the cache must remove.
        assertTrue(cache.createNewFile() && camera.createNewFile());
        main.findViewById(R.id.personal_clear_cache).performClick();
        positive(ShadowDialog.getLatestDialog());
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        // Clearing removes the whole folders, not just the files inside them.
        assertFalse(cache.getParentFile().exists());
        assertFalse(camera.getParentFile().exists());

        main.findViewById(R.id.personal_exit_btn).performClick();
        positive(ShadowDialog.getLatestDialog());
        opened(LoginActivity.class);
        assertNull(CaiboApp.getInstance().getCurrentAccount());
        // The default passed to getBoolean is true, so reading false proves the push flag was
        // stored as stopped on sign-out.
        assertFalse(app.getSharedPreferences("push_service", Context.MODE_PRIVATE).getBoolean("started", true));

        // The no-contract entry still works after sign-out: it switches the main screen's fragment
        // once the looper has run.
        main.findViewById(R.id.ll_qiangyue_no).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(main.currentFragment instanceof com.sylevo.cp365.ui.fragment.MyAppointFragment);
    }
}
