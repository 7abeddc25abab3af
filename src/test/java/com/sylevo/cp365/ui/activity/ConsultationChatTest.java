/*
 * Robolectric tests of the consultation detail screen and of the IM chat it opens. Each test
 * builds ConsultationDetailActivity from an intent holding an order id, a flag and, when given, an
 * inquiry item. It then idles the main looper until server-loaded text appears, and drives clicks
 * on the screen. Results are read from started intents, the media player and the private chats
 * recorded on the RongIM singleton. Before each test that chat list is emptied, and every shadow
 * media player is made to assert on calls made in an invalid state.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import com.google.common.util.concurrent.Uninterruptibles;
import com.google.gson.Gson;
import com.sylevo.cp365.R;
import com.sylevo.cp365.caibodata.InterrogationListItemData;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import io.rong.app.DemoContext;
import io.rong.app.RongCloudEvent;
import io.rong.imkit.RongIM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 13: the consultation screen and the IM connection. */
public class ConsultationChatTest extends SignedInTestBase {

    @Before
    public void noPrivateChatsYet() {
        // The list lives on the singleton and would otherwise keep entries from earlier tests, so
        // the indices 0, 1 and 2 used below count only this test's clicks.
        RongIM.getInstance().privateChats.clear();
        // players refuse what a real player refuses (stop() on a player never prepared, say)
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
    }

    /**
     * The flag picks the screen's mode ("homepage", "handle" or "unhandle" below), and setup()
     * runs create, start and resume before the controller is returned.
     */
    private ActivityController<ConsultationDetailActivity> open(String orderId, String flag, String patient) {
        Intent intent = new Intent(app, ConsultationDetailActivity.class).putExtra("orderid", orderId).putExtra("flag", flag);
        if (patient != null) {
            // The item is built by concatenating JSON text and parsing it with Gson, so only
            // order_id, patient_user_id and real_name are set, and the ids must not contain
            // quotes.
            intent.putExtra("data", new Gson().fromJson("{\"order_id\":\"" + orderId + "\",\"patient_user_id\":\"" + patient
                    + "\",\"real_name\":\"问诊患者3\"}", InterrogationListItemData.InterrogationItem.class));
        }
        // The same controller is returned so a caller can later drive pause, stop and destroy.
        return Robolectric.buildActivity(ConsultationDetailActivity.class, intent).setup();
    }

    @Test
    public void signingInConnectsTheImService() throws Exception {
        SharedPreferences prefs = DemoContext.getInstance().getSharedPreferences();
        // Sign-in stores the IM user id asynchronously, so the token is read only after the id
        // shows up in the shared preferences.
        idleUntil(() -> "1001".equals(prefs.getString("DEMO_USERID", null)));
        assertEquals("rong-token:1001", prefs.getString("DEMO_TOKEN", null));
        assertNotNull(RongIM.getInstance().getRongIMClient());
        // otherListenerSet is private, so reflection reads it to confirm the singleton's listeners
        // were installed during sign-in.
        Field listener = RongCloudEvent.class.getDeclaredField("otherListenerSet");
        listener.setAccessible(true);
        assertTrue((Boolean) listener.get(RongCloudEvent.getInstance()));
    }

    @Test
    public void theDetailShowsTheInquiryAndTheHomeTabGrabsIt() throws Exception {
        String upload = app.getString(R.string.server_url) + "/upload/";
        // The clip is registered with a 500 ms duration and a 200 ms preparation delay; the label
        // expected below, 0.5', is 500 ms shown in seconds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(upload + "inquiry-1.wav"), new ShadowMediaPlayer.MediaInfo(500, 200));
        // the clip's server has not answered yet: its length is measured off the main thread
        CountDownLatch answered = new CountDownLatch(1);
        // This listener replaces the one set in @Before, which is why it sets ASSERT again.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
            // Only players created off the main thread block, and they wait until countDown, so
            // the length stays unmeasured while the screen's other parts are checked.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                Uninterruptibles.awaitUninterruptibly(answered);
            }
        });
        ConsultationDetailActivity detail = open("I0001", "homepage", null).get();
        idleUntil(() -> "问诊患者1".equals(text(detail, R.id.tv_user_name)));
        assertEquals("发布时间:2026年12月15日", text(detail, R.id.tv_time));
        assertEquals("预约号:I0001", text(detail, R.id.tv_order_no));
        assertEquals("头痛三天，伴有低烧", text(detail, R.id.tv_disease_content));

        // two pictures, each opening its own URL large; one voice clip with its length, played on a tap
        assertEquals(View.VISIBLE, detail.findViewById(R.id.insert_pic_fram_two).getVisibility());
        // With two pictures, the second frame is shown and the third stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.insert_pic_fram_three).getVisibility());
        detail.findViewById(R.id.insert_pic_two).performClick();
        Intent preview = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(upload + "inquiry-2.png", preview.getStringExtra(ImagePreviewActivity.EXTRA_IMAGE_URI));
        assertTrue(detail.ll_voice.isShown());
        // An empty length label proves the background measurement has not finished yet.
        assertEquals("", text(detail, R.id.voice_1_time));
        answered.countDown();
        idleUntil(() -> "0.5'".equals(text(detail, R.id.voice_1_time)));
        // The second voice slot stays hidden because the inquiry has a single clip.
        assertEquals(View.GONE, detail.ll_voice.getChildAt(1).getVisibility());
        // the tap returns while the clip prepares; it plays once prepared
        detail.ll_voice.getChildAt(0).performClick();
        // performClick returns before preparation ends; idling 200 ms matches the registered
        // delay, after which the player is started.
        assertFalse(detail.mediaPlayer.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(detail.mediaPlayer.isPlaying());
        assertEquals("抢  答", text(detail, R.id.tv_user_chat));
        detail.findViewById(R.id.tv_user_chat).performClick();
        // Grabbing from the home tab finishes the detail screen, once the reply arrives.
        idleUntil(detail::isFinishing);
    }

    @Test
    public void aHandledInquiryChatsWithThePatientReconnectingFirstWhenNeeded() throws Exception {
        SharedPreferences prefs = DemoContext.getInstance().getSharedPreferences();
        // Waiting for the client means the first click takes the already-connected path.
        idleUntil(() -> RongIM.getInstance().getRongIMClient() != null);
        ConsultationDetailActivity detail = open("I0003", "handle", "4002").get();
        idleUntil(() -> "聊天记录".equals(text(detail, R.id.tv_user_chat)));
        detail.findViewById(R.id.tv_user_chat).performClick();
        // Connected, the chat opens before performClick returns, with no idling.
        assertEquals(1, RongIM.getInstance().privateChats.size());
        assertEquals("4002", RongIM.getInstance().privateChats.get(0).targetUserId);

        // not connected and no token kept: a token is fetched, kept, and the chat opens after the connect
        Field client = RongIM.class.getDeclaredField("client");
        // The private client field is cleared to make the singleton look disconnected.
        client.setAccessible(true);
        client.set(RongIM.getInstance(), null);
        // Removing both keys forces the click to fetch a new token before connecting.
        prefs.edit().remove("DEMO_TOKEN").remove("DEMO_USERID").commit();
        detail.findViewById(R.id.tv_user_chat).performClick();
        // The fetch and connect finish on other threads, so the test idles until the second chat
        // is recorded.
        idleUntil(() -> RongIM.getInstance().privateChats.size() == 2);
        assertEquals("4002", RongIM.getInstance().privateChats.get(1).targetUserId);
        assertEquals("rong-token:1001", prefs.getString("DEMO_TOKEN", null));
        assertEquals("1001", prefs.getString("DEMO_USERID", null));

        // not connected, token kept: reconnect connects with it and opens the chat
        client.set(RongIM.getInstance(), null);
        // A fresh screen with the "unhandle" flag, for the kept-token path.
        ActivityController<ConsultationDetailActivity> controller = open("I0003", "unhandle", "4002");
        ConsultationDetailActivity unhandled = controller.get();
        idleUntil(() -> "聊  天".equals(text(unhandled, R.id.tv_user_chat)));
        unhandled.findViewById(R.id.tv_user_chat).performClick();
        // The count is checked with no idling, so the reconnect with a kept token opens the chat
        // before the click returns.
        assertEquals(3, RongIM.getInstance().privateChats.size());
        assertEquals("4002", RongIM.getInstance().privateChats.get(2).targetUserId);
        assertNotNull(RongIM.getInstance().getRongIMClient());
        // leaving a screen with no voice played
        controller.pause().stop().destroy();
    }
}
