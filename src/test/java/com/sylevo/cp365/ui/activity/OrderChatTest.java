package com.sylevo.cp365.ui.activity;

import android.app.Activity;
import android.app.AlarmManager;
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

import com.sylevo.cp365.CaiboApp;
import com.sylevo.cp365.R;
import com.sylevo.cp365.caibodata.PatientListData;
import com.sylevo.cp365.linphone.LinphoneManager;
import com.sylevo.cp365.network.AppClient;
import com.sylevo.cp365.provider.AbstractDAO;
import com.sylevo.cp365.provider.CaiboDatabase;
import com.sylevo.cp365.provider.DaoFactory;
import com.sylevo.cp365.service.VICService;
import com.sylevo.cp365.util.VphoneUtil.AudioRecorderManager;
import com.sylevo.cp365.util.VphoneUtil.VICMessageUtil;
import com.sylevo.cp365.util.VphoneUtil.VICSingleChatManager;

import org.junit.Before;
import org.junit.Test;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneChatMessage;
import org.linphone.core.LinphoneCore;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issues 14, 21 and 22: the order chat over the SIP stand-in from the login screen's sign-in, and the voice service. */
public class OrderChatTest extends SignedInTestBase {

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
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.msg),
                new ShadowMediaPlayer.MediaInfo(100, 0));
        Intent started = null;
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            if (VICService.class.getName().equals(next.getComponent().getClassName())) started = next;
        }
        assertNotNull(started);
        Robolectric.buildService(VICService.class, started).create().startCommand(0, 1);
    }

    private static LinphoneCore lc() {
        return LinphoneManager.getLc();
    }

    private void receive(String from, String text, String orderId) throws Exception {
        String content = Base64.encodeToString(text.getBytes("utf-8"), Base64.NO_WRAP);
        lc().receiveMessage("sip:" + from + "@" + app.getString(R.string.sip_domain), "{\"etype\":\"chat\",\"mid\":\"m" + text
                + "\",\"uid\":\"" + from + "\",\"body\":{\"content\":\"" + content + "\",\"type\":\"TEXT\",\"extra\":\"" + orderId + "\"}}");
    }

    private NewSingleChatActivity chat(String userId, String status) {
        return Robolectric.buildActivity(NewSingleChatActivity.class,
                NewSingleChatActivity.createIntent(app, userId, "患者", "O0002", status, "")).setup().get();
    }

    private static int rows(Activity chat) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) chat.findViewById(R.id.chat_list_recyclerview)).getAdapter();
        return adapter == null ? -1 : adapter.getItemCount();
    }

    /** Pulls the chat's list down to load older messages. */
    private static void pull(Activity chat) throws Exception {
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) chat.findViewById(R.id.swiperefreshlayout);
        ((SwipeRefreshLayout.OnRefreshListener) field(SwipeRefreshLayout.class, refresh, "mListener", null, false)).onRefresh();
    }

    private static PatientListData.PatientData patient(String userId) {
        PatientListData list = (PatientListData) AppClient.getInstance()
                .getPatientList(CaiboApp.getInstance().getCurrentAccount().userId, "20", "0").toBlocking().first();
        for (PatientListData.PatientData row : list.data) {
            if (row.getFROMUSER().equals(userId)) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void theSipSignInStartsTheVoiceServiceWithItsAlarmAndWifiLock() throws Exception {
        assertTrue(VICService.isReady());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(30000, alarm.interval);
        LinphoneCall call = lc().receiveCall("sip:3002@" + app.getString(R.string.sip_domain), false);
        VICService.getInstance().updateIconState(call);
        VICMessageUtil.acceptCall();
        WifiManager.WifiLock lock = (WifiManager.WifiLock) field(VICService.class, VICService.getInstance(), "wifiLock", null, false);
        assertTrue(lock.isHeld());
        lc().terminateCall(call);
        assertTrue(!lock.isHeld());
    }

    @Test
    public void anOrderChatShowsItsLastTenMessagesOlderOnPullAndClosedOrdersHaveNoInput() throws Exception {
        for (int i = 1; i <= 12; i++) {
            receive("3002", "消息" + i, "O0002");
            Thread.sleep(2);
        }
        NewSingleChatActivity chat = chat("3002", "1");
        idleUntil(() -> rows(chat) == 10);
        pull(chat);
        idleUntil(() -> rows(chat) == 12);

        // the read receipt goes to the server on resume; a closed order shows the bar, not the input
        assertEquals(1, patient("3001").getUNREADCOUNTER());
        NewSingleChatActivity closed = chat("3001", "4");
        assertEquals(View.VISIBLE, closed.findViewById(R.id.singlechat_ll_closed).getVisibility());
        assertEquals(View.GONE, closed.findViewById(R.id.singlechat_input_ll).getVisibility());
        idleUntil(() -> patient("3001").getUNREADCOUNTER() == 0);
    }

    @Test
    public void textPicturesAndVoiceAreStoredSentOverSipAndCopiedToTheServer() throws Exception {
        NewSingleChatActivity chat = chat("3002", "1");
        idleUntil(() -> rows(chat) == 0);
        ((EditText) chat.findViewById(R.id.chat_text)).setText("你好 f001");
        chat.findViewById(R.id.btn_send_msg).performClick();
        idleUntil(() -> lc().getSentMessages().size() == 1 && rows(chat) == 1);
        LinphoneChatMessage sent = lc().getSentMessages().get(0);
        assertEquals("3002", sent.getTo().getUserName());
        idleUntil(() -> patient("3002").getCONTENT().contains("你好 f001"));
        assertEquals(1, patient("3002").getTYPE());

        File picture = new File(app.getCacheDir(), "p.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getPath());
        chat.findViewById(R.id.select_picture).performClick();
        Intent gallery = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(gallery, Activity.RESULT_OK, new Intent().putStringArrayListExtra("img_list", picked));
        idleUntil(() -> lc().getSentMessages().size() == 2 && rows(chat) == 2);
        idleUntil(() -> patient("3002").getTYPE() == 3);
        assertTrue(patient("3002").getCONTENT().contains("/upload/"));

        // hold to talk: the level shows while recording; released on the button after a second, the clip goes out
        chat.findViewById(R.id.btn_quick_voice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View talk = chat.findViewById(R.id.btn_send_voice);
        int[] at = new int[2];
        talk.getLocationOnScreen(at);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 1, at[1] + 1, 0));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.iv_record_level).getVisibility());
        Object recorder = field(NewSingleChatActivity.class, chat, "audioRecorderManager", null, false);
        String clip = (String) field(AudioRecorderManager.class, recorder, "path", null, false);
        Files.write(new File(clip).toPath(), new byte[]{1, 2, 3}); // the recorder under test writes nothing
        Thread.sleep(1100);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 1100, MotionEvent.ACTION_UP, at[0] + 1, at[1] + 1, 0));
        idleUntil(() -> lc().getSentMessages().size() == 3 && rows(chat) == 3);
        idleUntil(() -> patient("3002").getTYPE() == 2);

        // all are stored: the chat opened again shows them
        NewSingleChatActivity again = chat("3002", "1");
        idleUntil(() -> rows(again) == 3);
    }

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
            idleUntil(() -> rows(chat) == 1 + sent);
            Thread.sleep(2);
        }
        NewSingleChatActivity again = chat("3002", "1");
        idleUntil(() -> rows(again) == 10);
        pull(again);
        idleUntil(() -> rows(again) == 13);
        assertEquals(1, DatabaseUtils.queryNumEntries(((CaiboDatabase) field(AbstractDAO.class, null, "database", null, false)).getReadableDatabase(), "conversion_table"));
    }

    @Test
    public void aMessageFromTheSipPeerShowsOnlyInItsSendersChat() throws Exception {
        NewSingleChatActivity chat = chat("3002", "1");
        idleUntil(() -> rows(chat) == 0);
        receive("3002", "您好", "O0002");
        idleUntil(() -> rows(chat) == 1);
        receive("3001", "别人", "O0002");
        Thread.sleep(200);
        idleUntil(() -> rows(chat) == 1);
        NewSingleChatActivity other = chat("3001", "1");
        idleUntil(() -> rows(other) == 1);
    }
}
