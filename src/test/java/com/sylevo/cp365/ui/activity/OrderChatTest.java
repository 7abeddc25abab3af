/*
 * Exercises the order chat screen and the voice service against the SIP core that LinphoneManager
 * holds. Incoming messages are injected through receiveMessage, and outgoing ones are read back
 * from getSentMessages. Before each test, reflection clears the static store, the chat listeners
 * and the service instance, the SIP core is destroyed, and the voice service is built from the
 * start intent that sign-in queued. Row counts come from the chat list's adapter, and the server's
 * patient list shows what was copied to the server. Most checks poll with idleUntil because
 * loading, storing and uploading finish after the triggering call returns.
 */
package com.sylevo.cp365.ui.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.sylevo.cp365.CaiboApp;
import com.sylevo.cp365.R;
import com.sylevo.cp365.adapter.NewSingleChatAdpter;
import com.sylevo.cp365.caibodata.PatientListData;
import com.sylevo.cp365.linphone.LinphoneManager;
import com.sylevo.cp365.network.AppClient;
import com.sylevo.cp365.provider.AbstractDAO;
import com.sylevo.cp365.provider.CaiboDatabase;
import com.sylevo.cp365.provider.DaoFactory;
import com.sylevo.cp365.service.VICService;
import com.sylevo.cp365.util.VphoneUtil.AudioRecorderManager;
import com.sylevo.cp365.util.VphoneUtil.Conversation;
import com.sylevo.cp365.util.VphoneUtil.VICMessageUtil;
import com.sylevo.cp365.util.VphoneUtil.VICSingleChatManager;

import org.junit.Before;
import org.junit.Test;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneChatMessage;
import org.linphone.core.LinphoneCore;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issues 14, 21 and 22: the order chat over the SIP stand-in from the login screen's sign-in, and the voice service. */
public class OrderChatTest extends SignedInTestBase {

    /**
     * Reads a field declared directly on type by reflection, writing value first when set is true.
     * The owner is null for static fields. Only fields of that exact class are found, so callers
     * name the declaring class, such as AbstractDAO for the database.
     */
    private static Object field(Class<?> type, Object owner, String name, Object value, boolean set) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        if (set) {
            f.set(owner, value);
        }
        return f.get(owner);
    }

    /** A fresh store, no listeners of earlier chats, no service or SIP core of earlier tests; the SIP core started as the login screen's sign-in starts it. */
    @Before
    public void startSip() throws Exception {
        field(DaoFactory.class, null, "chatRecordDao", null, true);
        field(AbstractDAO.class, null, "database", null, true);
        ((List<?>) field(VICSingleChatManager.class, null, "messagedListenerList", null, false)).clear();
        LinphoneManager.destroy();
        field(VICService.class, null, "instance", null, true);
        // Registers the message sound with a length of 100 ms and no preparation delay, so the
        // shadow player can play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.msg),
                new ShadowMediaPlayer.MediaInfo(100, 0));
        Intent started = null;
        // Drains every queued service start and keeps the last one aimed at the voice service. The
        // test fails if sign-in queued none.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            if (VICService.class.getName().equals(next.getComponent().getClassName())) started = next;
        }
        assertNotNull(started);
        // Creates the service and delivers that intent with flags 0 and start id 1.
        Robolectric.buildService(VICService.class, started).create().startCommand(0, 1);
    }

    private static LinphoneCore lc() {
        return LinphoneManager.getLc();
    }

    private void receive(String from, String text, String orderId) throws Exception {
        // Text messages travel as UTF-8 bytes with an empty url.
        receive(from, "TEXT", text.getBytes("utf-8"), "", orderId);
    }

    /** A message of the given type from the SIP peer from, its content in Base64 as the sending app writes it. */
    private void receive(String from, String type, byte[] content, String url, String orderId) throws Exception {
        // The mid is made unique per call from System.nanoTime. The peer's number serves as both
        // the SIP user and the uid, and the extra field carries the order id.
        lc().receiveMessage("sip:" + from + "@" + app.getString(R.string.sip_domain), "{\"etype\":\"chat\",\"mid\":\"m" + System.nanoTime()
                + "\",\"uid\":\"" + from + "\",\"body\":{\"content\":\"" + Base64.encodeToString(content, Base64.NO_WRAP) + "\",\"type\":\""
                + type + "\",\"url\":\"" + url + "\",\"extra\":\"" + orderId + "\"}}");
    }

    /**
     * Builds a blank bitmap of the given size compressed as JPEG at quality 80, so the bytes
     * decode as a real picture.
     */
    private static byte[] jpeg(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }

    /**
     * Opens the chat with userId on order O0002 and the given status; the tests below use status
     * "4" for a closed order.
     */
    private NewSingleChatActivity chat(String userId, String status) {
        return Robolectric.buildActivity(NewSingleChatActivity.class,
                NewSingleChatActivity.createIntent(app, userId, "患者", "O0002", status, "")).setup().get();
    }

    /**
     * Returns -1 while the list has no adapter yet, a value that no waited-for count matches.
     */
    private static int rows(Activity chat) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) chat.findViewById(R.id.chat_list_recyclerview)).getAdapter();
        return adapter == null ? -1 : adapter.getItemCount();
    }

    /** Pulls the chat's list down to load older messages. */
    private static void pull(Activity chat) throws Exception {
        // Calls the layout's private mListener directly, because the pull gesture itself is not
        // simulated.
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) chat.findViewById(R.id.swiperefreshlayout);
        ((SwipeRefreshLayout.OnRefreshListener) field(SwipeRefreshLayout.class, refresh, "mListener", null, false)).onRefresh();
    }

    private static PatientListData.PatientData patient(String userId) {
        // Fetches the first page of up to twenty patients from offset 0, blocking until it
        // arrives. It returns the row whose FROMUSER matches, or null.
        PatientListData list = (PatientListData) AppClient.getInstance()
                .getPatientList(CaiboApp.getInstance().getCurrentAccount().userId, "20", "0").toBlocking().first();
        for (PatientListData.PatientData row : list.data) {
            if (row.getFROMUSER().equals(userId)) {
                return row;
            }
        }
        return null;
    }

    /**
     * Sign-in readies the service, schedules its repeating alarm and puts it in the foreground. A
     * call shows the caller's notification and holds the Wi-Fi lock only while the call lasts.
     */
    @Test
    public void theSipSignInStartsTheVoiceServiceWithItsAlarmAndWifiLock() throws Exception {
        assertTrue(VICService.isReady());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        // The repeating alarm fires every 30,000 ms, which is 30 seconds.
        assertEquals(30000, alarm.interval);
        // in the foreground under a notification in its channel; a call shows the caller's in-call notification until it ends
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        Notification foreground = shadowOf(VICService.getInstance()).getLastForegroundNotification();
        assertTrue(shadowOf(VICService.getInstance()).getLastForegroundNotificationId() != 0);
        assertNotNull(notifications.getNotificationChannel(foreground.getChannelId()));
        LinphoneCall call = lc().receiveCall("sip:3002@" + app.getString(R.string.sip_domain), false);
        VICService.getInstance().updateIconState(call);
        // The notification with id 2 carries the caller's number while the call is up.
        assertEquals("3002", shadowOf(shadowOf(notifications).getNotification(2)).getContentText());
        VICMessageUtil.acceptCall();
        WifiManager.WifiLock lock = (WifiManager.WifiLock) field(VICService.class, VICService.getInstance(), "wifiLock", null, false);
        // Accepting the call takes the Wi-Fi lock, and ending the call releases it.
        assertTrue(lock.isHeld());
        lc().terminateCall(call);
        assertTrue(!lock.isHeld());
        VICService.getInstance().updateIconState(null);
        // Updating with no call removes that notification.
        assertNull(shadowOf(notifications).getNotification(2));
    }

    @Test
    public void anOrderChatShowsItsLastTenMessagesOlderOnPullAndClosedOrdersHaveNoInput() throws Exception {
        // Sends twelve messages, 2 ms apart so that no two arrive in the same millisecond.
        for (int i = 1; i <= 12; i++) {
            receive("3002", "消息" + i, "O0002");
            Thread.sleep(2);
        }
        NewSingleChatActivity chat = chat("3002", "1");
        // Only the newest ten of the twelve show at first, and the pull loads the remaining two.
        idleUntil(() -> rows(chat) == 10);
        pull(chat);
        idleUntil(() -> rows(chat) == 12);

        // the read receipt goes to the server on resume; a closed order shows the bar, not the input
        assertEquals(1, patient("3001").getUNREADCOUNTER());
        NewSingleChatActivity closed = chat("3001", "4");
        assertEquals(View.VISIBLE, closed.findViewById(R.id.singlechat_ll_closed).getVisibility());
        assertEquals(View.GONE, closed.findViewById(R.id.singlechat_input_ll).getVisibility());
        // The unread count reaches zero only after the closed chat resumes and reports the read.
        idleUntil(() -> patient("3001").getUNREADCOUNTER() == 0);
    }

    @Test
    public void textPicturesAndVoiceAreStoredSentOverSipAndCopiedToTheServer() throws Exception {
        // pressed while the chat still loads (its history waits on the store), the voice button records nothing
        NewSingleChatActivity chat;
        synchronized (DaoFactory.getDao(app, DaoFactory.DaoType.CHAT_RECORD_DAO)) {
            chat = chat("3002", "1");
            chat.findViewById(R.id.btn_quick_voice).performClick();
            chat.findViewById(R.id.btn_send_voice).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            assertEquals(View.GONE, chat.findViewById(R.id.iv_record_level).getVisibility());
            // The matching up event is sent while the lock is still held, so the whole press
            // happens while loading is blocked.
            chat.findViewById(R.id.btn_send_voice).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        }
        // Once the lock is released the history loads, and the chat is still empty.
        idleUntil(() -> rows(chat) == 0);
        // the emoticons' delete cell takes the one character before the cursor
        EditText input = (EditText) chat.findViewById(R.id.chat_text);
        input.setText("你好吗 f001");
        // With the cursor after the third character, the delete takes that character and keeps "
        // f001".
        input.setSelection(3);
        GridView emoticons = (GridView) field(NewSingleChatActivity.class, chat, "expressionGridPage1", null, false);
        // Position 20 on the first emoticon page is the delete cell.
        emoticons.performItemClick(null, 20, 20);
        assertEquals("你好 f001", input.getText().toString());
        chat.findViewById(R.id.btn_send_msg).performClick();
        // Sending stores one row and sends one SIP message to the chat's user.
        idleUntil(() -> lc().getSentMessages().size() == 1 && rows(chat) == 1);
        LinphoneChatMessage sent = lc().getSentMessages().get(0);
        assertEquals("3002", sent.getTo().getUserName());
        idleUntil(() -> patient("3002").getCONTENT().contains("你好 f001"));
        // The server records TYPE 1 for text. The picture and the voice clip below give 3 and 2.
        assertEquals(1, patient("3002").getTYPE());

        File picture = new File(app.getCacheDir(), "p.jpg");
        // Writes a real JPEG to the cache; its path is returned as the gallery's pick.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getPath());
        chat.findViewById(R.id.select_picture).performClick();
        Intent gallery = shadowOf(chat).getNextStartedActivityForResult().intent;
        // The picker's result is delivered by hand, with the picked paths under img_list.
        shadowOf(chat).receiveResult(gallery, Activity.RESULT_OK, new Intent().putStringArrayListExtra("img_list", picked));
        idleUntil(() -> lc().getSentMessages().size() == 2 && rows(chat) == 2);
        idleUntil(() -> patient("3002").getTYPE() == 3);
        // The server's copy refers to the uploaded picture's path.
        assertTrue(patient("3002").getCONTENT().contains("/upload/"));

        // hold to talk: the level shows while recording; released on the button after a second, the clip goes out
        chat.findViewById(R.id.btn_quick_voice).performClick();
        // Lets the switch to voice input finish before the button is touched.
        shadowOf(Looper.getMainLooper()).idle();
        View talk = chat.findViewById(R.id.btn_send_voice);
        int[] at = new int[2];
        // Touch points sit one pixel inside the button's on-screen corner, so both the down and
        // the up events land on it.
        talk.getLocationOnScreen(at);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 1, at[1] + 1, 0));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.iv_record_level).getVisibility());
        Object recorder = field(NewSingleChatActivity.class, chat, "audioRecorderManager", null, false);
        String clip = (String) field(AudioRecorderManager.class, recorder, "path", null, false);
        Files.write(new File(clip).toPath(), new byte[]{1, 2, 3}); // the recorder under test writes nothing
        // Holds for 1.1 s, and stamps the up event at 1100 ms, to pass the one-second mark.
        Thread.sleep(1100);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 1100, MotionEvent.ACTION_UP, at[0] + 1, at[1] + 1, 0));
        idleUntil(() -> lc().getSentMessages().size() == 3 && rows(chat) == 3);
        idleUntil(() -> patient("3002").getTYPE() == 2);

        // all are stored: the chat opened again shows them
        NewSingleChatActivity again = chat("3002", "1");
        // A second screen on the same chat reads the three stored messages.
        idleUntil(() -> rows(again) == 3);

        // a picture or clip whose upload fails tells the user and shows in the open chat, marked failed
        server.stop();
        chat.findViewById(R.id.select_picture).performClick();
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("img_list", picked));
        idleUntil(() -> ShadowToast.showedToast("发送图片失败") && rows(chat) == 4);
        // The fourth item, the picture whose upload failed, has sent state 0.
        assertEquals(0, ((List<Conversation.MsgItem>) field(NewSingleChatActivity.class, chat, "msgItems", null, false)).get(3).getSentState());
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 1, at[1] + 1, 0));
        // The recorder's path is read again for this new recording before bytes are written to it.
        Files.write(new File((String) field(AudioRecorderManager.class, recorder, "path", null, false)).toPath(), new byte[]{1, 2, 3});
        Thread.sleep(1100);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 1100, MotionEvent.ACTION_UP, at[0] + 1, at[1] + 1, 0));
        // The failed clip also adds a row, bringing the count to five.
        idleUntil(() -> ShadowToast.showedToast("发送语音失败") && rows(chat) == 5);
    }

    /**
     * The patient's first message and twelve replies all land in one conversation. Reopening shows
     * ten rows, a pull shows all thirteen, and conversion_table holds a single row.
     */
    @Test
    public void whatTheDoctorSendsAfterThePatientsFirstMessageStaysInTheOneConversation() throws Exception {
        NewSingleChatActivity chat = chat("3002", "1");
        idleUntil(() -> rows(chat) == 0);
        receive("3002", "医生您好", "O0002");
        idleUntil(() -> rows(chat) == 1);
        for (int i = 1; i <= 12; i++) {
            ((EditText) chat.findViewById(R.id.chat_text)).setText("回复" + i);
            chat.findViewById(R.id.btn_send_msg).performClick();
            int sent = i;
            // Waits for each reply's row before the next send. The copy in sent exists because the
            // lambda needs an effectively final value.
            idleUntil(() -> rows(chat) == 1 + sent);
            Thread.sleep(2);
        }
        NewSingleChatActivity again = chat("3002", "1");
        idleUntil(() -> rows(again) == 10);
        pull(again);
        idleUntil(() -> rows(again) == 13);
        // Counts the store's conversation rows through the static database field.
        assertEquals(1, DatabaseUtils.queryNumEntries(((CaiboDatabase) field(AbstractDAO.class, null, "database", null, false)).getReadableDatabase(), "conversion_table"));
    }

    /**
     * A peer's message reaches only the chat opened with that peer. Text containing "to" and
     * "money" is shown as received, and a destroyed chat takes no further messages.
     */
    @Test
    public void aMessageFromTheSipPeerShowsOnlyInItsSendersChat() throws Exception {
        NewSingleChatActivity chat = chat("3002", "1");
        idleUntil(() -> rows(chat) == 0);
        receive("3002", "您好", "O0002");
        idleUntil(() -> rows(chat) == 1);
        receive("3001", "别人", "O0002");
        // Gives a wrongly routed message time to arrive before the count is checked again.
        Thread.sleep(200);
        idleUntil(() -> rows(chat) == 1);
        ActivityController<NewSingleChatActivity> other = Robolectric.buildActivity(NewSingleChatActivity.class,
                NewSingleChatActivity.createIntent(app, "3001", "患者", "O0002", "1", "")).setup();
        // The other user's chat, opened only now, loads that message from the store.
        idleUntil(() -> rows(other.get()) == 1);
        // plain text that merely holds the words "to" and "money" is shown as it is
        receive("3002", "How much money to bring?", "O0002");
        idleUntil(() -> rows(chat) == 2);
        // a closed chat no longer takes messages
        other.destroy();
        receive("3001", "又一条", "O0002");
        // Checked at once: the destroyed chat's adapter still holds one row.
        assertEquals(1, rows(other.get()));
    }

    @Test
    public void picturesFromThePeerShowTheirOwnDecodedImageEvenInRebuiltRows() throws Exception {
        // Collects uncaught exceptions from any thread while the pictures decode, then restores
        // the earlier handler.
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler was = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a device: data that is no image decodes to nothing
        NewSingleChatActivity chat = chat("3002", "1");
        idleUntil(() -> rows(chat) == 0);
        // Sends a wide picture, a tall one, and bytes that are no image; all three still get rows.
        receive("3002", "PICTURE", jpeg(300, 100), "/upload/wide.jpg", "O0002");
        receive("3002", "PICTURE", jpeg(1000, 3000), "/upload/tall.jpg", "O0002");
        receive("3002", "PICTURE", "no picture".getBytes(), "/upload/broken.jpg", "O0002");
        idleUntil(() -> rows(chat) == 3);
        RecyclerView list = (RecyclerView) chat.findViewById(R.id.chat_list_recyclerview);
        layOut(list);
        ImageView tall = (ImageView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.new_chat_in_iv_picture);
        // Waits until the tall picture's drawable is set with an intrinsic height of 140.
        idleUntil(() -> tall.getDrawable() != null && tall.getDrawable().getIntrinsicHeight() == 140);
        // Gives any late decode time to fail before the crashes are counted.
        Thread.sleep(200);
        assertEquals(0, crashes.size());
        Thread.setDefaultUncaughtExceptionHandler(was);

        // a row bound to the wide picture and rebound to the tall one before the wide one is painted keeps the tall one
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        ((NewSingleChatAdpter) list.getAdapter()).onBindViewHolder(row, 0);
        Thread.sleep(300);
        ((NewSingleChatAdpter) list.getAdapter()).onBindViewHolder(row, 1);
        // Runs any pending painting of the wide picture, which must not replace the tall one.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(140, tall.getDrawable().getIntrinsicHeight());
    }
}
