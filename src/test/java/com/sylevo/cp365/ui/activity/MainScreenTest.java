/*
 * Robolectric tests of MainActivity's tabs and the screens they open, run against a local
 * BackendServer that reads a temporary copy of stubs/server/data.json. setUp patches that copy: it
 * marks one order done, moves one order's creation time into the past and adds a single base64
 * hot-fix entry. It then starts the server on the port from R.string.server_url, signs in through
 * AppClient and saves the account and flags the app reads at start. Tests build activities and use
 * waitFor to idle the main looper while request threads answer, reading views through rows, row
 * and text and server state through blocking AppClient calls. Tests that restart the server set it
 * to null first, since startServer only starts when none is held.
 */
package com.sylevo.cp365.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sylevo.cp365.CaiboApp;
import com.sylevo.cp365.R;
import com.sylevo.cp365.backend.BackendServer;
import com.sylevo.cp365.caibodata.Account;
import com.sylevo.cp365.caibodata.LoginData;
import com.sylevo.cp365.network.AppClient;
import com.sylevo.cp365.util.AccountManager;
import com.sylevo.cp365.util.CaiboSetting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sylevo.cp365.caibodata.exclution.MessageData;
import com.sylevo.cp365.customview.swipemenulistview.SwipeMenuListView;
import com.sylevo.cp365.service.apn.ShowAlertEvnet;

import android.content.DialogInterface;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.ListView;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.BindException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen and its tabs, signed in as the data file's verified doctor (1001). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MainScreenTest {
    /**
     * The running backend; startServer fills it only while it is null, and tearDown stops it.
     */
    BackendServer server;
    /**
     * The temp JSON the server reads; tests that edit it stop the server first and start a new one
     * on the edited file.
     */
    File data;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own copy, so patches and edits never reach the stub file itself.
        data = File.createTempFile("data", ".json");
        // O0002, taken by 1001, is done: the appointments tab's 已处理
        String json = new String(Files.readAllBytes(new File("stubs/server/data.json").toPath()), "UTF-8");
        JsonObject state = new JsonParser().parse(json).getAsJsonObject();
        // Only the two matched orders change; every other order stays as in the stub.
        for (JsonElement order : state.getAsJsonArray("orders")) {
            if (order.getAsJsonObject().get("orderId").getAsString().equals("O0002")) {
                order.getAsJsonObject().addProperty("orderStatus", "2");
            }
            // O0007 (004) is past its 30 minutes for offers
            if (order.getAsJsonObject().get("orderId").getAsString().equals("O0007")) {
                order.getAsJsonObject().addProperty("createTime", "2026-01-01 09:30:00");
            }
        }
        // The entry's content is the base64 of a 12-character text, and hotFixIsDownloadedAtStart
        // expects a downloaded file of exactly that length.
        JsonObject patch = new JsonObject();
        patch.addProperty("version", "1.30");
        patch.addProperty("content", java.util.Base64.getEncoder().encodeToString("hot-fix 1.30".getBytes("UTF-8")));
        // add replaces any patches array from the stub, so this entry is the only one.
        state.add("patches", new com.google.gson.JsonArray());
        state.getAsJsonArray("patches").add(patch);
        // Gson's toString writes compact JSON on one line, so later tests can edit the file by
        // plain text replacement such as "force":"0" or a regex that must not cross lines.
        Files.write(data.toPath(), state.toString().getBytes("UTF-8"));
        // The server must be up before the login call below.
        startServer();
        // Granting these up front means the main screen finds them already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE",
                "android.permission.CALL_PHONE", "android.permission.ACCESS_FINE_LOCATION");
        // toBlocking().first() waits for the login reply on the test thread.
        LoginData login = (LoginData) AppClient.getInstance().login("13800000001", "abc12345", "").toBlocking().first();
        // Later requests made by the app carry this session id and token.
        CaiboApp.getInstance().setSessionId(login.getSessionId());
        CaiboApp.getInstance().setToken(login.getToken());
        Account account = new Account();
        // Appending "" turns the numeric user id into the string key used for the account, "1001"
        // in these tests.
        account.userId = login.getUser().getUserId() + "";
        account.userMobile = login.getUser().getUserMobile();
        account.userName = login.getUser().getUserName();
        account.userType = login.getUser().getUserType();
        account.userStatus = login.getUser().getUserStatus();
        account.userAccountStatus = login.getUser().getUserAccountStatus();
        new AccountManager(RuntimeEnvironment.getApplication()).saveAccount(account);
        // current_account picks the saved account; isneedshowverifydialog is true here, and the
        // review-status test sets it to false to get AuthenticationOkActivity.
        CaiboSetting.putString(RuntimeEnvironment.getApplication(), "current_account", account.userId);
        CaiboSetting.putBoolean(RuntimeEnvironment.getApplication(), "isneedshowverifydialog", true);
    }

    /**
     * The loop runs only while server is null, so a caller that already holds a server starts
     * nothing.
     */
    void startServer() throws Exception {
        for (int tries = 0; server == null; tries++) {
            try {
                // The port comes from the same server_url the app uses, so the app's requests
                // reach this server.
                server = BackendServer.start(data.getPath(), Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort());
            } catch (BindException e) {
                // A port left busy by a stopped server is retried every 200 ms; the 601st failure
                // is rethrown, after about two minutes.
                if (tries == 600) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
    }

    @After
    public void tearDown() {
        server.stop();
        data.delete();
    }

    /** Idles the main looper while the requests' threads answer, until the condition holds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 200 rounds with 25 ms sleeps between them; the sleep lets request threads post
        // their replies before the next idle runs them.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        // The message carries the latest toast and the next started activity, so a timeout shows
        // whether an error toast or navigation happened instead.
        throw new AssertionError("timed out; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
                + ", started: " + shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    /**
     * Returns -1 while the list isn't inflated or has no adapter, so waitFor can poll before the
     * fragment exists without throwing.
     */
    static int rows(Activity activity, int id) {
        RecyclerView list = (RecyclerView) activity.findViewById(id);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void homeTabShowsPendingAndFinishedRows() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // pending: 9 open orders and 2 inquiries; finished: the doctor's 9 orders and 1 inquiry
        waitFor(() -> rows(activity, R.id.fragment_main_recycleView) == 21);
        // Read right after the row count is reached, when the status fetched at start is already
        // shown.
        assertEquals("在线", ((TextView) activity.findViewById(R.id.tv_dot_status)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_guide_rl).getVisibility());
        // the expired O0007 shows no countdown
        View expired = row(activity, R.id.fragment_main_recycleView, 3);
        // In this list's order, position 3 is O0007.
        assertEquals("已过期", text(expired, R.id.tv_qiangyue_select));
        assertEquals(View.GONE, expired.findViewById(R.id.tv_time_off).getVisibility());
    }

    /**
     * Measures 480 wide, lays out 20000 tall and returns the view of a bound row;
     * findViewHolderForAdapterPosition returns null for rows that were not laid out, so the large
     * height keeps the wanted row on screen.
     */
    static View row(Activity activity, int listId, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 480, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        // Throws if the id is missing under root or isn't a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void firstSignInShowsTheGuideAndTheStatusBadge() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_guide_rl).getVisibility());
        // Tapping the guide hides it and reveals the status badge.
        activity.findViewById(R.id.main_guide_rl).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.main_guide_rl).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_user_status).getVisibility());
        // a second start shows no guide
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The guide's dismissal in the first activity is remembered across starts.
        assertEquals(View.GONE, again.findViewById(R.id.main_guide_rl).getVisibility());
    }

    @Test
    public void statusPopupGoesOfflineAndOnline() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 11 is the status stored at start; going offline below stores 13.
        waitFor(() -> CaiboSetting.getInt(activity, "doctor_status") == 11);
        activity.findViewById(R.id.ll_user_status).performClick();
        assertTrue(activity.statusPopup.isShowing());
        activity.statusPopup.getContentView().findViewById(R.id.home_status_offline).performClick();
        // The label changes only after the server answers, so the test polls the decor view.
        waitFor(() -> "离线".equals(text(activity.getWindow().getDecorView(), R.id.tv_dot_status)));
        assertEquals(13, CaiboSetting.getInt(activity, "doctor_status"));
        // going online with the server out of reach shows the network error and keeps the user signed in
        server.stop();
        // The server is down here, so this request fails.
        activity.statusPopup.getContentView().findViewById(R.id.home_status_online).performClick();
        waitFor(() -> activity.getString(R.string.neterror).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertTrue(CaiboApp.getInstance().isLogin());
        // Clearing server lets startServer bind a new one; a fresh login then gives the session id
        // used by the next request.
        server = null;
        startServer();
        CaiboApp.getInstance().setSessionId(AppClient.getInstance().login("13800000001", "abc12345", "").toBlocking().first().getSessionId());
        // The popup from before the restart is still open and is reused.
        activity.statusPopup.getContentView().findViewById(R.id.home_status_mute).performClick();
        waitFor(() -> "静音".equals(text(activity.getWindow().getDecorView(), R.id.tv_dot_status)));
        // the saved status is restored at the next start
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A new activity reads the stored status at start and shows it.
        waitFor(() -> "静音".equals(text(again.getWindow().getDecorView(), R.id.tv_dot_status)));
    }

    @Test
    public void noticeOpensRecentGrabsAndBannerHasDots() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> rows(activity, R.id.fragment_main_recycleView) == 21);
        // Waits for the banner's dots row to hold two children.
        waitFor(() -> ((ViewGroup) activity.findViewById(R.id.homepage_ll_viewpager_dots)).getChildCount() == 2);
        waitFor(() -> text(activity.getWindow().getDecorView(), R.id.main_fragment_notice_tv).length() > 0);
        activity.findViewById(R.id.main_fragment_notice_tv).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarouselListActivity.class.getName(), intent.getComponent().getClassName());
        final CarouselListActivity list = Robolectric.buildActivity(CarouselListActivity.class, intent).setup().get();
        waitFor(() -> rows(list, R.id.carousel_recyclerview) > 0);
        // startsWith is used because the row's text continues past this prefix.
        assertTrue(text(row(list, R.id.carousel_recyclerview, 0), R.id.tv_carousel).startsWith("09:12张护士抢到上门打针"));
    }

    @Test
    public void grabTakesTheOrderAndRowTapOpensItsDetail() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> rows(activity, R.id.fragment_main_recycleView) == 21);
        // row 1 is O0003 (002): its detail screen, answered with 9999
        row(activity, R.id.fragment_main_recycleView, 1).performClick();
        // The detail is started for a result, so the started intent is read with its request code.
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MakeAppointmentDetailActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("O0003", started.intent.getStringExtra("orderid"));
        // A request started from a fragment carries the fragment's index in the upper 16 bits, so
        // only the lower 16 bits are compared with 9999.
        assertEquals(9999, started.requestCode & 0xffff);
        // grab O0001: it leaves the pending rows and becomes the doctor's
        row(activity, R.id.fragment_main_recycleView, 0).findViewById(R.id.tv_qiangyue_select).performClick();
        // The server is polled directly, since the grab is confirmed asynchronously.
        waitFor(() -> !"O0001".equals(firstPendingOrder()));
        assertTrue(myOrders("0").contains("O0001"));
        // the love animation ends on the appointments tab
        waitFor(() -> activity.mGroup.getCheckedRadioButtonId() == R.id.maintab_rbtn_appointment);
        assertEquals(View.GONE, activity.findViewById(R.id.love_img).getVisibility());
        activity.mGroup.check(R.id.maintab_rbtn_home);
        // a detail screen that returns RESULT_OK moves to the appointments tab
        activity.homeFragment.onActivityResult(9999, Activity.RESULT_OK, null);
        assertEquals(R.id.maintab_rbtn_appointment, activity.mGroup.getCheckedRadioButtonId());
    }

    static String firstPendingOrder() {
        // Blocking fetch of 1001's pending list; get(0) throws if the list is empty.
        return ((com.sylevo.cp365.caibodata.HomeAppointmentListData) AppClient.getInstance().getHomeAppointmentList("1001")
                .toBlocking().first()).getData().getOrderList().get(0).getOrderId();
    }

    static String myOrders(String type) {
        // Joins the ids of 1001's orders of the given type, each followed by a space, for contains
        // checks.
        StringBuilder ids = new StringBuilder();
        for (com.sylevo.cp365.caibodata.HomeAppointmentListData.HomeAppointmentListItemDetail item
                : AppClient.getInstance().getMyAppointmentList("1001", type).toBlocking().first().getData().getOrderList()) {
            ids.append(item.getOrderId()).append(' ');
        }
        return ids.toString();
    }

    @Test
    public void appointmentsTabSwitchesBetweenOpenAndHandledOrders() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> rows(activity, R.id.fragment_main_recycleView) == 21);
        // Checking the radio button switches to the appointments tab, whose list loads its own
        // rows.
        activity.rbtn_appointment.setChecked(true);
        // 6 open orders of 1001 and its inquiry I0003
        waitFor(() -> rows(activity, R.id.my_appoint_recyclerview) == 7);
        // Switches the tab to handled orders, which reloads the list.
        activity.make_appointment_tv_have_handle.performClick();
        // O0002 and the data's two done orders
        waitFor(() -> rows(activity, R.id.my_appoint_recyclerview) == 3);
        row(activity, R.id.my_appoint_recyclerview, 0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MakeAppointmentDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("O0002", intent.getStringExtra("orderid"));
        // A handled order's detail is opened with flag "handle".
        assertEquals("handle", intent.getStringExtra("flag"));
    }

    @Test
    public void pushAlertPlaysMarksReadAndOpensTheMessage() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> rows(activity, R.id.fragment_main_recycleView) == 21);
        // The URI names the raw resource by package and id, which is the data source the media
        // info below must match.
        Uri sound = Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.raw.alert_sound);
        assertEquals(2131230729, R.raw.alert_sound);
        // A 500 ms clip with no preparation delay.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(
                org.robolectric.shadows.util.DataSource.toDataSource(activity, sound),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(500, 0));
        // orderType is sent here as a JSON string; the second alert below sends it as a number.
        Intent push = new Intent().putExtra("message", "系统维护通知").putExtra("title", "通知").putExtra("packetId", "P1")
                .putExtra("from", "server").putExtra("createTime", "2026-12-15 10:00:00")
                .putExtra("uri", "{\"orderType\":\"2\",\"msg_id\":\"M100\",\"msg_type\":\"system\"}");
        // Posting on the default bus shows the alert dialog from the main screen.
        EventBus.getDefault().post(new ShowAlertEvnet(push));
        AlertDialog dialog = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs what the button posted before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), intent.getComponent().getClassName());
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        assertEquals("系统维护通知", text(detail.getWindow().getDecorView(), R.id.message_detail_content));
        // a patients message (orderType 0, here a number) opens the patients tab
        EventBus.getDefault().post(new ShowAlertEvnet(push.putExtra("uri", "{\"orderType\":0}")));
        ((AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The second alert is confirmed the same way, after which the patients tab is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.maintab_rbtn_demander, activity.mGroup.getCheckedRadioButtonId());
    }

    @Test
    public void hotFixIsDownloadedAtStart() throws Exception {
        // The patch is fetched in the background after the screen starts.
        Robolectric.buildActivity(MainActivity.class).setup();
        final File patch = new File(CaiboApp.getPatchFilePath());
        // Length 12 is the decoded patch text written in setUp.
        waitFor(() -> patch.isFile() && patch.length() == "hot-fix 1.30".length());
    }

    @Test
    public void patientsTabListsDeletesAndOpensChats() throws Exception {
        // Connects the IM client first so the patients tab can open chats; the callbacks ignore
        // the outcome.
        RongIM.connect("rong-token:1001", new RongIMClient.ConnectCallback() {
            @Override public void onTokenIncorrect() { }
            @Override public void onSuccess(String userId) { }
            @Override public void onError(RongIMClient.ErrorCode errorCode) { }
        });
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> rows(activity, R.id.fragment_main_recycleView) == 21);
        // Checking this button switches to the patients tab.
        activity.btn_demander.setChecked(true);
        // The tab's list view is inflated only after the switch, so the test waits for it before
        // reading its adapter.
        waitFor(() -> activity.findViewById(R.id.patient_lv_chats) != null);
        waitFor(() -> ((ListView) activity.findViewById(R.id.patient_lv_chats)).getAdapter() != null && ((ListView) activity.findViewById(R.id.patient_lv_chats)).getAdapter().getCount() == 2);
        final ListView list = (ListView) activity.findViewById(R.id.patient_lv_chats);
        // Measuring and laying out makes the ListView create child views; getChildAt(0) is null
        // before that.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        ViewGroup first = (ViewGroup) list.getChildAt(0);
        assertEquals("患者1", text(first, R.id.name));
        // tap: the chat with the patient's id
        list.performItemClick(first, 0, 0);
        // The tap's chat is the last one recorded on the singleton.
        RongIM.PrivateChat chat = RongIM.getInstance().privateChats.get(RongIM.getInstance().privateChats.size() - 1);
        assertEquals("3001", chat.targetUserId);
        // the swipe menu's 删除 removes the row on the server's word
        ViewGroup menu = (ViewGroup) first.getChildAt(1);
        assertEquals("删除", ((TextView) menu.getChildAt(0)).getText().toString());
        menu.getChildAt(0).performClick();
        // The row goes only after the server confirms the delete, so the count is polled.
        waitFor(() -> list.getAdapter().getCount() == 1);
    }

    @Test
    public void messageCentrePagesOpensAndDeletes() throws Exception {
        // The controller is kept so pause, stop and destroy can be driven later, when queued
        // deletes are sent.
        ActivityController<MessageCenterActivity> controller = Robolectric.buildActivity(MessageCenterActivity.class).setup();
        final MessageCenterActivity activity = controller.get();
        // The first page holds 10 rows.
        waitFor(() -> rows(activity, R.id.messagecenter_list_recyclerview) == 10);
        // scrolling to the end loads rows 11-13
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.messagecenter_list_recyclerview);
        // Laying out at full height puts the last row on screen, which starts the next page's
        // load.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        waitFor(() -> rows(activity, R.id.messagecenter_list_recyclerview) == 13);
        // open M002 (unread, order O0002 of role 001): read at once, its order's detail screen
        row(activity, R.id.messagecenter_list_recyclerview, 1).findViewById(R.id.layout_content).performClick();
        // The read mark is set locally before the server answers; position 1 is M002.
        assertEquals("1", activity.messages.get(1).getSTATUS());
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MakeAppointmentDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("O0002", intent.getStringExtra("orderid"));
        // The server's copy becomes read afterwards, checked with serverMessage.
        waitFor(() -> "1".equals(serverMessage("M002").getSTATUS()));
        // delete M003: gone at once, sent when leaving; the system message has no delete button
        row(activity, R.id.messagecenter_list_recyclerview, 2).findViewById(R.id.tv_delete).performClick();
        // The row leaves the local list at once: 13 become 12.
        assertEquals(12, activity.messages.size());
        // After the delete, position 11 is the last row, the system message.
        assertEquals(View.GONE, row(activity, R.id.messagecenter_list_recyclerview, 11).findViewById(R.id.tv_delete).getVisibility());
        // Leaving the screen sends the pending delete.
        controller.pause().stop().destroy();
        waitFor(() -> serverMessage("M003") == null);
        // a refresh that fails stops its spinner
        server.stop();
        // A new screen whose requests fail because the server is stopped.
        final MessageCenterActivity again = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        // Refreshing is turned on by hand so the failed load has a spinner to stop.
        again.swipeRefreshLayout.setRefreshing(true);
        again.loadMessages();
        waitFor(() -> !again.swipeRefreshLayout.isRefreshing());
    }

    static MessageData.DataEntity serverMessage(String msgId) {
        // Scans only page "1" of size "20" of 1001's messages; returns null when the id is absent,
        // so a message beyond the first 20 reads as deleted.
        for (MessageData.DataEntity message : AppClient.getInstance().getMessageList("1001", "1", "20").toBlocking().first().getData()) {
            if (message.getMsg_id().equals(msgId)) {
                return message;
            }
        }
        return null;
    }

    /** Runs the action with System.exit turned into an exception; answers whether it exited. */
    @SuppressWarnings("removal")
    static boolean exits(Runnable action) {
        // The previous manager is restored in finally, even when the action throws.
        SecurityManager before = System.getSecurityManager();
        // checkPermission allows everything so that only exits are blocked; System.exit calls
        // checkExit first, which throws instead of ending the JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(java.security.Permission perm) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            action.run();
            return false;
        } catch (SecurityException e) {
            // Any SecurityException from the action counts as an exit here.
            return true;
        } finally {
            System.setSecurityManager(before);
        }
    }

    @Test
    public void secondBackWithinTwoSecondsExits() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The same key event is sent twice; the frozen test clock keeps both presses within two
        // seconds.
        android.view.KeyEvent back = new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK);
        // The first press only shows the double-click toast.
        assertFalse(exits(() -> activity.onKeyDown(back.getKeyCode(), back)));
        assertEquals(activity.getString(R.string.double_click_exit), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(exits(() -> activity.onKeyDown(back.getKeyCode(), back)));
    }

    @Test
    public void forcedUpdateDownloadsTheApkAndExits() throws Exception {
        // The server is stopped so a new one starts on the edited file.
        server.stop();
        String json = new String(Files.readAllBytes(data.toPath()), "UTF-8");
        // The text edits rely on compact JSON; every "version":"1.30", including the hot-fix
        // entry's, becomes 1.40, and force becomes "1".
        Files.write(data.toPath(), json.replace("\"force\":\"0\"", "\"force\":\"1\"").replace("\"version\":\"1.30\"", "\"version\":\"1.40\"").getBytes("UTF-8"));
        server = null;
        startServer();
        CaiboApp.getInstance().setSessionId(AppClient.getInstance().login("13800000001", "abc12345", "").toBlocking().first().getSessionId());
        // installed at the server's version: nothing to update
        android.content.pm.PackageInfo installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        installed.versionName = "1.40";
        final MainActivity current = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the stored hasupdate flag, which marks the check as done, before reading
        // updateRequired.
        waitFor(() -> CaiboSetting.getBoolean(current, "hasupdate"));
        assertFalse(current.updateRequired);
        // Installed 1.30 against the server's forced 1.40, so the next start must require the
        // update.
        installed.versionName = "1.30";
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> activity.updateRequired);
        // shown() picks the AlertDialog from among the progress dialogs also shown.
        AlertDialog dialog = (AlertDialog) shown(AlertDialog.class);
        assertTrue(dialog.isShowing());
        android.view.KeyEvent back = new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK);
        // While the update is required, back is consumed and the screen stays.
        assertTrue(activity.onKeyDown(back.getKeyCode(), back));
        // The positive button enqueues the download and exits; idling runs any posted work inside
        // the exit check.
        assertTrue(exits(() -> {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }));
        android.app.DownloadManager downloads = (android.app.DownloadManager) activity.getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        // Exactly one download request was enqueued.
        assertEquals(1, shadowOf(downloads).getRequestCount());
    }

    @Test
    public void locationOffPromptsForGpsAndTheFixIsStoredAtStart() throws Exception {
        android.location.LocationManager locations = (android.location.LocationManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        // With location off, the main screen prompts at start.
        shadowOf(locations).setLocationEnabled(false);
        // These system properties supply the fix the location client reports; they are cleared in
        // finally so later tests see none.
        System.setProperty("baidu.location.latitude", "39.91");
        System.setProperty("baidu.location.longitude", "116.46");
        System.setProperty("baidu.location.city", "北京市");
        System.setProperty("baidu.location.cityCode", "131");
        try {
            final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The prompt is found among all shown dialogs by its class.
            android.app.Dialog prompt = shown(com.sylevo.cp365.dialog.AlarmDialog.class);
            assertEquals("定位服务未开启", ((TextView) prompt.findViewById(R.id.alarm_title)).getText().toString());
            prompt.findViewById(R.id.alarm_confirm).performClick();
            // Confirming opens the system location settings.
            assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
            // the Baidu stand-in's first fix
            waitFor(() -> "131".equals(CaiboSetting.getString(activity, "CITYCODE", "")));
            // The stored keys are read as spelled, including LONGTITUDE.
            assertEquals("北京市", CaiboSetting.getString(activity, "CITY", ""));
            assertEquals("39.91", CaiboSetting.getString(activity, "LATITUDE", ""));
            assertEquals("116.46", CaiboSetting.getString(activity, "LONGTITUDE", ""));
        } finally {
            for (String key : new String[]{"latitude", "longitude", "city", "cityCode"}) {
                System.clearProperty("baidu.location." + key);
            }
        }
    }

    /** The last dialog of the class shown (the main screen also shows its progress dialogs). */
    static android.app.Dialog shown(Class<?> type) {
        // Keeps the last matching dialog in getShownDialogs order; returns null when none matches.
        android.app.Dialog found = null;
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            found = type.isInstance(dialog) ? dialog : found;
        }
        return found;
    }

    /** Starts the main screen with the signed-in doctor's review status set to the given one. */
    static MainActivity startAs(String userStatus) {
        // Updates the stored account of user 1001, which the main screen reads at start.
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("userStatus", userStatus);
        new AccountManager(RuntimeEnvironment.getApplication()).updateAccount("1001", values);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void entryByReviewStatusShowsItsDialogOrTheVerifiedScreenOnce() throws Exception {
        // under review: ReviewingDialog, whose hotline calls
        MainActivity reviewing = startAs("1");
        // An account under review lands on the mine tab.
        assertEquals(R.id.maintab_rbtn_mine, reviewing.mGroup.getCheckedRadioButtonId());
        android.app.Dialog dialog = shown(com.sylevo.cp365.dialog.ReviewingDialog.class);
        assertTrue(dialog.isShowing());
        // The hotline button places a call, which needs the CALL_PHONE permission granted in
        // setUp.
        dialog.findViewById(R.id.review_hotline).performClick();
        Intent call = shadowOf(reviewing).getNextStartedActivity();
        assertEquals("android.intent.action.CALL", call.getAction());
        assertEquals("tel:4000-000-000", call.getDataString());
        // refused: ReviewfailedDialog, whose confirm leads to completing the profile
        MainActivity failed = startAs("-1");
        dialog = shown(com.sylevo.cp365.dialog.ReviewfailedDialog.class);
        // Confirming starts CompleteInfoActivity and finishes the main screen.
        dialog.findViewById(R.id.review_confirm).performClick();
        assertEquals(CompleteInfoActivity.class.getName(), shadowOf(failed).getNextStartedActivity().getComponent().getClassName());
        assertTrue(failed.isFinishing());
        // verified: AuthenticationOkActivity on the first entry only
        CaiboSetting.putBoolean(RuntimeEnvironment.getApplication(), "isneedshowverifydialog", false);
        MainActivity first = startAs("2");
        assertEquals(AuthenticationOkActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        // The second start opens nothing, so the screen is shown once.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(null, shadowOf(next).getNextStartedActivity());
    }

    @Test
    public void appointmentRowsOpenTheOrderChatAndTheRegistrationAndInquiryDetails() throws Exception {
        // The server is stopped and cleared so a new one starts on the edited file.
        server.stop();
        server = null;
        String json = new String(Files.readAllBytes(data.toPath()), "UTF-8");
        // The lazy match runs from O0004's orderId to the nearest following userHeadPicUrl, which
        // works because the file is one line; only that empty value becomes "h4.png".
        Files.write(data.toPath(), json.replaceFirst("(\"orderId\":\"O0004\".*?\"userHeadPicUrl\":)\"\"", "$1\"h4.png\"").getBytes("UTF-8"));
        startServer();
        CaiboApp.getInstance().setSessionId(AppClient.getInstance().login("13800000001", "abc12345", "").toBlocking().first().getSessionId());
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Checking the appointments tab loads 1001's open orders and inquiries.
        activity.rbtn_appointment.setChecked(true);
        // O0004, O0006 (003) ... and the inquiry I0003 last
        waitFor(() -> rows(activity, R.id.my_appoint_recyclerview) == 7);
        // A long click on an order row opens the chat and returns true.
        assertTrue(row(activity, R.id.my_appoint_recyclerview, 0).performLongClick());
        Bundle friend = shadowOf(activity).getNextStartedActivity().getBundleExtra("friendInfo");
        // The friendInfo bundle carries the patient's id and name, the order id, status and head
        // picture URL.
        assertEquals("3004 患者4 O0004 1 h4.png", friend.getString("userId") + " " + friend.getString("userName") + " "
                + friend.getString("orderId") + " " + friend.getString("status") + " " + friend.getString("headUrl"));
        // Row 1 is a registration order, whose detail is PzOrderDetailActivity.
        row(activity, R.id.my_appoint_recyclerview, 1).performClick();
        Intent registration = shadowOf(activity).getNextStartedActivity();
        assertEquals(PzOrderDetailActivity.class.getName(), registration.getComponent().getClassName());
        assertEquals("O0006", registration.getStringExtra("orderid"));
        // an inquiry row: no chat, its detail with the row for the chat button
        assertFalse(row(activity, R.id.my_appoint_recyclerview, 6).performLongClick());
        row(activity, R.id.my_appoint_recyclerview, 6).performClick();
        // The inquiry row passes its item as the serialized "data" extra, the same extra
        // ConsultationChatTest builds by hand.
        com.sylevo.cp365.caibodata.InterrogationListItemData.InterrogationItem inquiry =
                (com.sylevo.cp365.caibodata.InterrogationListItemData.InterrogationItem)
                        shadowOf(activity).getNextStartedActivity().getSerializableExtra("data");
        assertEquals("I0003 4002 问诊患者3", inquiry.getOrder_id() + " " + inquiry.getPatient_user_id() + " " + inquiry.getReal_name());
    }
}
