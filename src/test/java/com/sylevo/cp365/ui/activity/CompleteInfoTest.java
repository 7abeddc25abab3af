/*
 * Walks a new doctor account (1002) through the multi-step profile-completion screen against the
 * backend, starting from the review dialog shown after sign-in. A fake location is supplied
 * through system properties set before and cleared after each test. Shared helpers press the
 * flow's next button and answer the picture-source dialogs. They also run picker activities
 * started for a result and hand their answers back through receiveResult. After each submission,
 * the test reads what the server stored by reflecting into BackendServer's private state. Further
 * tests drive the image bucket picker against a stub MediaStore provider and load the project web
 * page.
 */
package com.sylevo.cp365.ui.activity;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.sylevo.cp365.CaiboApp;
import com.sylevo.cp365.R;
import com.sylevo.cp365.backend.BackendServer;
import com.sylevo.cp365.caibodata.exclution.UserData;
import com.sylevo.cp365.dialog.ReviewingDialog;
import com.sylevo.cp365.dialog.ReviewinitialDialog;
import com.sylevo.cp365.network.AppClient;
import com.sylevo.cp365.util.CaiboSetting;
import com.sylevo.cp365.util.CameraUtil;
import com.sylevo.cp365.util.climimg.ClipHeadImgActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Issue 16: a new doctor (1002, status "0") completes the profile from the review dialog. */
public class CompleteInfoTest extends SignedInTestBase {
    /**
     * Flattened key/value pairs: even indexes are names and odd indexes their values, each set as
     * a "baidu.location.<name>" property that the app's location lookup answers from in these
     * tests.
     */
    static final String[] LOCATION = {"latitude", "39.9", "longitude", "116.4", "city", "北京市", "cityCode", "131", "province", "北京市"};

    @Override
    protected String mobile() {
        // Signs in as the second account, the one verifyInfo reads at index 1 of the server's
        // accounts.
        return "13800000002";
    }

    @Before
    public void locate() {
        for (int i = 0; i < LOCATION.length; i += 2) {
            // i steps by 2, so i + 1 is always the value for the name at i.
            System.setProperty("baidu.location." + LOCATION[i], LOCATION[i + 1]);
        }
    }

    @After
    public void unlocate() {
        for (int i = 0; i < LOCATION.length; i += 2) {
            // Cleared after every test so a property a test removed or changed does not carry over
            // into the next.
            System.clearProperty("baidu.location." + LOCATION[i]);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The flow as the review dialog after sign-in opens it. */
    CompleteInfoActivity fromReviewDialog() throws Exception {
        // The review dialog appears only after sign-in finishes; its confirm button starts
        // activities, and the loop skips earlier ones until the CompleteInfoActivity intent.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ReviewinitialDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.review_confirm).performClick();
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedActivity();
        } while (!intent.getComponent().getClassName().equals(CompleteInfoActivity.class.getName()));
        // The flow is built from the captured intent so it sees the extras the dialog sent.
        CompleteInfoActivity flow = Robolectric.buildActivity(CompleteInfoActivity.class, intent).setup().get();
        idle();
        return flow;
    }

    static void next(CompleteInfoActivity flow) {
        // Every step advances through the same button; idling lets its toast or next page appear
        // before the caller asserts.
        flow.findViewById(R.id.completeInfo_btn_nextstep).performClick();
        idle();
    }

    static void jpeg(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A real encoded 400×300 picture is written rather than a byte stub, so code that
            // decodes the file gets a valid image.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Picks item which of the latest list dialog and returns the screen it starts for a result. */
    static ShadowActivity.IntentForResult pick(Activity host, int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
        // Idling lets the chosen item start its activity; in this file item 0 is always the
        // camera.
        idle();
        return shadowOf(host).getNextStartedActivityForResult();
    }

    /** Runs a picker screen started for a result, taps its row and hands its answer back. */
    static Intent choose(Activity host, ShadowActivity.IntentForResult started, int listId, int row) throws Exception {
        // The picker class comes from the started intent's component, so one helper serves the
        // hospital, department and symptom pickers.
        Activity picker = Robolectric.buildActivity(Class.forName(started.intent.getComponent().getClassName())
                .asSubclass(Activity.class), started.intent).setup().get();
        ListView list = (ListView) picker.findViewById(listId);
        // Rows load from the server, so the helper waits until the list holds more than row items
        // before clicking.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > row);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // The picker sets its result when the row is clicked; that intent goes back to the host as
        // RESULT_OK and is returned so callers can compare its extras.
        Intent answer = shadowOf(picker).getResultIntent();
        shadowOf(host).receiveResult(started.intent, Activity.RESULT_OK, answer);
        idle();
        return answer;
    }

    /** Step 1 checked field by field, then the head picture from the camera, cropped. */
    static void step1(CompleteInfoActivity flow) throws Exception {
        // Step 1 is checked in order: name, ID number, then head picture, each stopping at its own
        // toast. A 10-character ID is refused; the 18-character one ending in X passes.
        next(flow);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) flow.findViewById(R.id.completeInfo_step1_et_username)).setText("李四");
        ((EditText) flow.findViewById(R.id.completeInfo_step1_et_idcard)).setText("1101011980");
        next(flow);
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        ((EditText) flow.findViewById(R.id.completeInfo_step1_et_idcard)).setText("11010119800101123X");
        next(flow);
        assertEquals("请选择头像", ShadowToast.getTextOfLatestToast());

        // The female head icon opens the source dialog; item 0 starts the camera for a result.
        flow.findViewById(R.id.completeinfo_step1_iv_female).performClick();
        ShadowActivity.IntentForResult camera = pick(flow, 0);
        jpeg(new File(CameraUtil.getPhotoPath()));
        shadowOf(flow).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult clip = shadowOf(flow).getNextStartedActivityForResult();
        assertEquals(ClipHeadImgActivity.class.getName(), clip.intent.getComponent().getClassName());
        // Confirming inside a real ClipHeadImgActivity produces the cropped picture before its
        // result is passed back, unlike the camera photo, which is written by hand.
        Robolectric.buildActivity(ClipHeadImgActivity.class, clip.intent).setup().get().findViewById(R.id.clip_head_ok).performClick();
        shadowOf(flow).receiveResult(clip.intent, Activity.RESULT_OK, null);
        next(flow);
        // The role chooser's title marks step 2, and the role list shows only after it loads.
        assertEquals("我是", text(flow, R.id.completeinfo_title));
        idleUntil(() -> flow.findViewById(R.id.which_type_ll).getVisibility() == View.VISIBLE);
    }

    /** What the server received with verifyUserInfo for 1002. */
    JsonObject verifyInfo() throws Exception {
        // The server keeps its data in a private JsonObject field "state"; its "accounts" array
        // holds 1002 at index 1, with what was submitted under "verifyInfo".
        Field state = BackendServer.class.getDeclaredField("state");
        state.setAccessible(true);
        JsonObject account = ((JsonObject) state.get(server)).getAsJsonArray("accounts").get(1).getAsJsonObject();
        return account.getAsJsonObject("verifyInfo");
    }

    static void submitted(CompleteInfoActivity flow) throws Exception {
        next(flow);
        // A submission finishes the flow with RESULT_OK, starts MainActivity and marks the
        // signed-in account with status "1" (in review).
        idleUntil(flow::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(flow).getResultCode());
        assertEquals(MainActivity.class.getName(), shadowOf(flow).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", CaiboApp.getInstance().getCurrentAccount().userStatus);
    }

    @Test
    public void aForeignExpertStepsBackAndForthSubmitsAndIsInReviewAtTheNextStart() throws Exception {
        // Without a latitude the first fix fails, which the flow reports with a toast.
        System.clearProperty("baidu.location.latitude");
        CompleteInfoActivity flow = fromReviewDialog();
        assertEquals("定位失败,请打开定位功能", ShadowToast.getTextOfLatestToast());
        // the GPS has warmed up by the next scan
        System.setProperty("baidu.location.latitude", "39.9");
        // With the latitude restored, one second of looper time lets the flow's next location scan
        // succeed, which fills the city shown after step 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        step1(flow);
        assertEquals("北京市", text(flow, R.id.completeinfo_city));
        assertEquals(View.VISIBLE, flow.findViewById(R.id.which_type_ll_nurse).getVisibility());
        assertEquals("护士", text(flow, R.id.which_type_tv_nurse));

        flow.findViewById(R.id.which_type_ll_nurse).performClick();
        idle();
        assertEquals("从业信息", text(flow, R.id.completeinfo_title));
        assertEquals("提交审核", text(flow, R.id.completeInfo_btn_nextstep));
        // Back on the last step returns to the role chooser instead of leaving the flow.
        flow.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        idle();
        assertEquals("我是", text(flow, R.id.completeinfo_title));

        flow.findViewById(R.id.which_type_ll_foreign_experts).performClick();
        idle();
        next(flow);
        // Submitting as a foreign expert with no service chosen is refused with "请选择".
        assertEquals("请选择", ShadowToast.getTextOfLatestToast());
        RecyclerView services = (RecyclerView) flow.findViewById(R.id.include_recyclerview);
        idleUntil(() -> services.getAdapter() != null && services.getAdapter().getItemCount() == 2);
        // layOut gives the RecyclerView its child views, without which getChildAt would find none.
        layOut(services);
        // Checking the second row picks service 00702 under part 007, as the assertions below
        // confirm.
        services.getChildAt(1).findViewById(R.id.service_expert_cb).performClick();
        submitted(flow);
        JsonObject sent = verifyInfo();
        assertEquals("007", sent.get("userPartId").getAsString());
        assertEquals("00702", sent.get("userFuwu").getAsString());
        assertEquals("李四", sent.get("userRealName").getAsString());
        assertEquals("北京市", sent.get("province").getAsString());
        // The head picture was uploaded before submission, so headUrl points at the server's
        // upload path.
        assertTrue(sent.get("headUrl").getAsString().contains("/upload/"));

        // Marks the next start as a dummy run so StartActivity goes on to MainActivity.
        CaiboSetting.putBoolean(app, "isDummy", true);
        while (shadowOf(app).getNextStartedActivity() != null) ;
        Robolectric.buildActivity(StartActivity.class).setup();
        Intent main = null;
        // Up to 200 rounds of 20 ms real sleep plus 100 ms of looper time, about 4 s real and 20 s
        // virtual, for a start screen whose work may finish off the main thread.
        for (int i = 0; i < 200 && main == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            main = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, main).setup();
        idle();
        // With status "1", opening the main screen shows ReviewingDialog.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ReviewingDialog && d.isShowing()));
    }

    @Test
    public void aDoctorPicksHospitalDepartmentSymptomAndCertificates() throws Exception {
        CompleteInfoActivity left = fromReviewDialog();
        step1(left);
        // The first back goes from the role chooser to step 1; the second leaves and finishes the
        // flow.
        left.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        idle();
        left.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(left.isFinishing());
        // reopened, step 1 is filled from the draft
        CompleteInfoActivity flow = Robolectric.buildActivity(CompleteInfoActivity.class).setup().get();
        idle();
        assertEquals("11010119800101123X", text(flow, R.id.completeInfo_step1_et_idcard));
        next(flow);
        idleUntil(() -> flow.findViewById(R.id.which_type_ll).getVisibility() == View.VISIBLE);
        flow.findViewById(R.id.which_type_ll_doctor).performClick();
        idle();
        // The symptom picker needs a department first, so it only toasts here.
        flow.findViewById(R.id.employed_doctor_rl_symptom).performClick();
        idle();
        assertEquals("请选择科室", ShadowToast.getTextOfLatestToast());

        flow.findViewById(R.id.employed_doctor_rl_hospital).performClick();
        idle();
        // The first hospital row is picked, and its "hospitalName" extra is what the form shows.
        Intent hospital = choose(flow, shadowOf(flow).getNextStartedActivityForResult(), R.id.search_hospital_list, 0);
        assertEquals(hospital.getStringExtra("hospitalName"), text(flow, R.id.employed_docor_tv_hospital));
        flow.findViewById(R.id.employed_doctor_rl_department).performClick();
        idle();
        Intent department = choose(flow, shadowOf(flow).getNextStartedActivityForResult(), R.id.simple_list, 0);
        assertEquals("内科", text(flow, R.id.employed_docor_tv_department));
        flow.findViewById(R.id.employed_doctor_rl_symptom).performClick();
        idle();
        ShadowActivity.IntentForResult symptoms = shadowOf(flow).getNextStartedActivityForResult();
        // The symptom picker is given the id of the department picked above.
        assertEquals("1", symptoms.intent.getStringExtra("departmentId"));
        // Row 1 of the symptom list is "感冒".
        choose(flow, symptoms, R.id.simple_list, 1);
        assertEquals("感冒", text(flow, R.id.employed_docor_tv_symptom));
        ((EditText) flow.findViewById(R.id.employed_doctor_et_goodat)).setText("高血压");
        next(flow);
        // A doctor must add at least one title certificate before submitting.
        assertEquals("请添加职称证明", ShadowToast.getTextOfLatestToast());

        flow.findViewById(R.id.employed_doctor_iv_selectpictures).performClick();
        idle();
        ShadowActivity.IntentForResult camera = pick(flow, 0);
        // The camera intent names its output file in EXTRA_OUTPUT; a picture is written at that
        // path as the camera would.
        jpeg(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(flow).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle();
        // The first certificate slot shows once the photo comes back.
        assertEquals(View.VISIBLE, flow.findViewById(R.id.insert_pic_fram_one).getVisibility());

        submitted(flow);
        JsonObject sent = verifyInfo();
        assertEquals("001", sent.get("userPartId").getAsString());
        assertEquals(hospital.getStringExtra("hospital"), sent.get("hospital").getAsString());
        assertEquals(department.getStringExtra("department"), sent.get("department").getAsString());
        assertEquals("1-1", sent.get("treatment").getAsString());
        assertEquals("高血压", sent.get("goodAt").getAsString());
        assertEquals("1", sent.get("userZhicheng").getAsString());
        // certificatePics is a comma-terminated list; one picture yields exactly one upload URL
        // followed by a comma.
        assertTrue(sent.get("certificatePics").getAsString().matches("http://[^,]+/upload/[^,]+,"));
        // The profile is read back from the server to check that the hospital and department names
        // were stored.
        UserData profile = AppClient.getInstance().getUserInfo("1002").toBlocking().first();
        assertEquals(hospital.getStringExtra("hospitalName"), profile.getUserInfoDetail().getHospitalName());
        assertEquals("内科", profile.getUserInfoDetail().getFirstDepartmentName());

        // the draft fills the doctor's step again
        CompleteInfoActivity again = Robolectric.buildActivity(CompleteInfoActivity.class).setup().get();
        idle();
        next(again);
        idleUntil(() -> again.findViewById(R.id.which_type_ll).getVisibility() == View.VISIBLE);
        again.findViewById(R.id.which_type_ll_doctor).performClick();
        idle();
        assertEquals(hospital.getStringExtra("hospitalName"), text(again, R.id.employed_docor_tv_hospital));
        assertEquals("高血压", text(again, R.id.employed_doctor_et_goodat));
    }

    @Test
    public void aNurseACarerAndAnEscortSubmitTheirServices() throws Exception {
        CompleteInfoActivity left = fromReviewDialog();
        // Back on step 1 right after opening leaves the flow and starts MainActivity.
        left.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(left.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(left).getNextStartedActivity().getComponent().getClassName());
        CompleteInfoActivity flow = Robolectric.buildActivity(CompleteInfoActivity.class).setup().get();
        idle();
        step1(flow);
        flow.findViewById(R.id.which_type_ll_nurse).performClick();
        idle();
        ListView titles = (ListView) flow.findViewById(R.id.nurse_title_list);
        // The nurse title list has four entries; row 1 is sent as userZhicheng "2".
        idleUntil(() -> titles.getAdapter() != null && titles.getAdapter().getCount() == 4);
        titles.performItemClick(titles.getAdapter().getView(1, null, titles), 1, 1);
        next(flow);
        // A nurse must pick a hospital before submitting.
        assertEquals("请选择医院", ShadowToast.getTextOfLatestToast());
        flow.findViewById(R.id.nurse_hospital_tv).performClick();
        Intent hospital = choose(flow, shadowOf(flow).getNextStartedActivityForResult(), R.id.search_hospital_list, 0);
        submitted(flow);
        assertEquals("002", verifyInfo().get("userPartId").getAsString());
        assertEquals("2", verifyInfo().get("userZhicheng").getAsString());
        assertEquals(hospital.getStringExtra("hospital"), verifyInfo().get("hospital").getAsString());

        // the draft fills step 1 again: name, ID card and picture are kept
        int[] roles = {R.id.which_type_ll_care, R.id.which_type_ll_accompanying};
        // For role r, expected[2r] is its userPartId and expected[2r+1] its userFuwu: the carer
        // gives 004 and 00402, the escort 003 and "00302,00301,".
        String[] expected = {"004", "00402", "003", "00302,00301,"};
        for (int r = 0; r < roles.length; r++) {
            CompleteInfoActivity again = Robolectric.buildActivity(CompleteInfoActivity.class).setup().get();
            idle();
            next(again);
            idleUntil(() -> again.findViewById(R.id.which_type_ll).getVisibility() == View.VISIBLE);
            again.findViewById(roles[r]).performClick();
            idle();
            RecyclerView services = (RecyclerView) again.findViewById(R.id.service_setting_recyclerview);
            idleUntil(() -> services.getAdapter() != null && services.getAdapter().getItemCount() == 2);
            layOut(services);
            // Tapping the second service row submits by itself; no next click is needed, and the
            // flow finishes.
            services.getChildAt(1).performClick();
            idleUntil(again::isFinishing);
            assertEquals(expected[2 * r], verifyInfo().get("userPartId").getAsString());
            assertEquals(expected[2 * r + 1], verifyInfo().get("userFuwu").getAsString());
            assertEquals("李四", verifyInfo().get("userRealName").getAsString());
        }
    }

    /** The device's images as MediaStore lists them: bucket id, bucket name, path; newest first. */
    static final Object[][] IMAGES = {{1, "Camera", "/sdcard/DCIM/a.jpg"}, {2, "WeiXin", "/sdcard/WeiXin/b.jpg"}, {1, "Camera", "/sdcard/DCIM/c.jpg"}};

    /** MediaStore's images for the picker (bucket list; one bucket's paths). */
    static class MediaProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // With no selection args, every image is added as a full row for the bucket query.
            // With args, only the paths of images in the bucket named by args[0] are added, one
            // value each.
            MatrixCursor cursor = new android.database.MatrixCursor(projection);
            for (Object[] image : IMAGES) {
                if (args == null) {
                    cursor.addRow(image);
                } else if (image[1].equals(args[0])) {
                    cursor.addRow(new Object[]{image[2]});
                }
            }
            return cursor;
        }

        /**
         * The picker only queries, so the other operations return empty answers.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void thePickerListsBucketsAndReturnsThePickedImages() throws Exception {
        // Registered under MediaStore's authority so the picker's image queries reach this stub.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaProvider());
        SelectImgActivity picker = Robolectric.buildActivity(SelectImgActivity.class).setup().get();
        ListView buckets = (ListView) picker.findViewById(R.id.select_img_fragment_listview);
        assertEquals(2, buckets.getAdapter().getCount());
        // Bucket row 0 is "Camera"; opening it starts the grid for request code 36 with that
        // bucket's two paths, newest first.
        buckets.performItemClick(buckets.getAdapter().getView(0, null, buckets), 0, 0);
        ShadowActivity.IntentForResult grid = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(36, grid.requestCode);
        assertEquals(Arrays.asList("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/c.jpg"), grid.intent.getStringArrayListExtra("img_list"));
        SelectImgGridViewActivity images = Robolectric.buildActivity(SelectImgGridViewActivity.class, grid.intent).setup().get();
        GridView gridView = (GridView) images.findViewById(R.id.select_img_gridview);
        // Grid position 1 is c.jpg, the second of the Camera bucket's paths.
        gridView.performItemClick(gridView.getAdapter().getView(1, null, gridView), 1, 1);
        images.findViewById(R.id.select_img_ok).performClick();
        // The grid's answer is handed back to the picker, which finishes and passes the chosen
        // paths on as its own result.
        shadowOf(picker).receiveResult(grid.intent, Activity.RESULT_OK, shadowOf(images).getResultIntent());
        assertTrue(picker.isFinishing());
        assertEquals(Collections.singletonList("/sdcard/DCIM/c.jpg"), shadowOf(picker).getResultIntent().getStringArrayListExtra("img_list"));
    }

    @Test
    public void theProjectPageLoadsItsAddressAndThePublicLinkCloses() throws Exception {
        Intent intent = new Intent(app, CompleteInfoProjectIntroductionActivity.class).putExtra("projectUrl", "http://m.app.example/pages/aixinshuoming.shtml");
        CompleteInfoProjectIntroductionActivity page = Robolectric.buildActivity(CompleteInfoProjectIntroductionActivity.class, intent).setup().get();
        WebView web = (WebView) page.findViewById(R.id.completeinfo_webview);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("http://m.app.example/pages/aixinshuoming.shtml", shadow.getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // The public page link is handled by the screen itself, returning true and closing the
        // page.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://m.portal.example/public.shtml"));
        assertTrue(page.isFinishing());
    }
}
