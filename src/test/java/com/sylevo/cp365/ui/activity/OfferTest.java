/*
 * Opens the offer screen and the registration-confirm screen with the same order row the home tab
 * passes in the "info" extra. It checks the remaining-time text, the offer's input rules, and the
 * payout figure in the confirm dialog. It also checks that each screen closes only after the
 * server answers. The payout is the entered or listed price less a 15% fee: 60.5 gives 51.43, 80
 * gives 68.00, and the listed 200 gives 170.00.
 */
package com.sylevo.cp365.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.sylevo.cp365.R;
import com.sylevo.cp365.caibodata.HomeAppointmentListData;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10: offers on home-care orders and confirming registration orders, from the home tab's rows. */
public class OfferTest extends SignedInTestBase {

    /** The row the home tab hands on: created 10 minutes before the server's time. */
    private Intent row(Class<? extends Activity> screen, String orderId, String roleCode, String service) {
        // The item is passed whole as the "info" extra, with only the fields these screens show or
        // time from.
        HomeAppointmentListData.HomeAppointmentListItemDetail item = new HomeAppointmentListData.HomeAppointmentListItemDetail();
        item.setOrderId(orderId);
        item.setRoleCode(roleCode);
        item.setService(service);
        // Set ten minutes before the server time below. The screens then report twenty minutes
        // left, which implies a thirty-minute window.
        item.setCreateTime("2026-12-16 10:00:00");
        item.setSysDate("2026-12-16 10:10:00");
        item.setHospital("市第一医院");
        item.setDepart1("内科");
        item.setDoctorName("王医生");
        return new Intent(app, screen).putExtra("info", item);
    }

    /**
     * Builds the row and opens the screen with it through the base class's intent-taking open.
     */
    private <T extends Activity> T open(Class<T> screen, String orderId, String roleCode, String service) {
        return open(screen, row(screen, orderId, roleCode, service));
    }

    /** O0007 has the data's clip. */
    @Before
    public void strictPlayersAndAClip() {
        strictPlayersAndTheClip();
    }

    /** The AlarmDialog on screen, or null. */
    private static Dialog alarm() {
        // Scans every dialog shown so far, because the latest dialog may be a different one. Only
        // a dialog that is still showing and has the alarm message view counts.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.alarm_message) != null) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * Dereferences alarm() without a check, so every caller first waits for it to be non-null.
     */
    private static String dialogMessage() {
        return ((TextView) alarm().findViewById(R.id.alarm_message)).getText().toString();
    }

    /**
     * An offer is checked against the input rules and confirmed through the payout dialog. The
     * screen then closes once the server accepts the offer, and a second offer on the same order
     * is refused.
     */
    @Test
    public void offerIsCheckedShownAndSubmittedThenTheScreenCloses() throws Exception {
        OfferActivity offer = open(OfferActivity.class, "O0007", "004", "康复训练");
        idleUntil(() -> "患者7".equals(text(offer, R.id.tv_user_name)));
        // Ten minutes have passed of the thirty, so twenty remain.
        assertEquals("报价剩余20分钟", text(offer, R.id.offer_time));
        // the tap on the clip returns while it prepares; it plays once prepared
        offer.ll_voice.getChildAt(0).performClick();
        assertFalse(offer.mediaPlayer.isPlaying());
        // Two hundred milliseconds of looper time is enough for the clip to finish preparing and
        // start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(offer.mediaPlayer.isPlaying());

        offer.findViewById(R.id.qiangyue).performClick();
        // An empty amount is refused before any range check.
        assertEquals("请输入报价", ShadowToast.getTextOfLatestToast());
        EditText amount = (EditText) offer.findViewById(R.id.offer_edit);
        amount.setText("30");
        offer.findViewById(R.id.qiangyue).performClick();
        // An amount of 30 is below the minimum of 50.
        assertEquals("输入金额不小于50", ShadowToast.getTextOfLatestToast());
        amount.setText(".");
        // A lone decimal point counts as no amount, not as a number.
        offer.findViewById(R.id.qiangyue).performClick();
        assertEquals("请输入报价", ShadowToast.getTextOfLatestToast());

        amount.setText("60.5");
        offer.findViewById(R.id.qiangyue).performClick();
        // 60.5 less 15% is 51.425, which the dialog shows rounded as 51.43.
        idleUntil(() -> alarm() != null && dialogMessage().startsWith("您将获得51.43元，平台服务费为15%"));
        alarm().findViewById(R.id.alarm_confirm).performClick();
        // Confirming only sends the offer. The screen closes after the server's answer, not on the
        // tap.
        assertFalse(offer.isFinishing());
        idleUntil(offer::isFinishing);

        // The server took the offer: a second one on the same order is refused.
        OfferActivity again = open(OfferActivity.class, "O0007", "004", "康复训练");
        idleUntil(() -> "患者7".equals(text(again, R.id.tv_user_name)));
        ((EditText) again.findViewById(R.id.offer_edit)).setText("80");
        again.findViewById(R.id.qiangyue).performClick();
        // 80 less 15% is 68.00. The form accepts this offer, and the refusal only comes back after
        // confirming.
        idleUntil(() -> alarm() != null && dialogMessage().startsWith("您将获得68.00元"));
        alarm().findViewById(R.id.alarm_confirm).performClick();
        idleUntil(() -> "您已对该订单报价".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Ignoring an order calls the server first, and the screen closes only after its answer.
     */
    @Test
    public void ignoringAnOrderClosesOnceTheServerAnswers() throws Exception {
        OfferActivity offer = open(OfferActivity.class, "O0009", "005", "住院陪护");
        idleUntil(() -> "患者9".equals(text(offer, R.id.tv_user_name)));
        offer.findViewById(R.id.hulu).performClick();
        assertFalse(offer.isFinishing());
        idleUntil(offer::isFinishing);
    }

    @Test
    public void registrationOrderIsConfirmedWithAChangedTime() throws Exception {
        PzConfirmOrderActivity confirm = open(PzConfirmOrderActivity.class, "O0005", "003", "陪同挂号");
        idleUntil(() -> text(confirm, R.id.tv_patient_name).contains("患者5"));
        // The same timestamps leave twenty minutes in the appointment window.
        assertEquals("预约剩余20分钟", text(confirm, R.id.order_time_tv));

        confirm.findViewById(R.id.modify_time_btn).performClick();
        // The time picker is started for a result. Robolectric does not route results between
        // activities, so the result is fed back by hand below.
        Intent pick = shadowOf(confirm).getNextStartedActivityForResult().intent;
        AppointmentTimeSelectActivity times = Robolectric.buildActivity(AppointmentTimeSelectActivity.class, pick).setup().get();
        // Confirming returns a time in the "time" extra, which is read back to check the date
        // label.
        times.findViewById(R.id.bt_time_confirm).performClick();
        assertTrue(times.isFinishing());
        shadowOf(confirm).receiveResult(pick, shadowOf(times).getResultCode(), shadowOf(times).getResultIntent());
        String picked = shadowOf(times).getResultIntent().getStringExtra("time");
        assertEquals("日期:" + picked, text(confirm, R.id.tv_user_date));

        confirm.findViewById(R.id.submit_btn).performClick();
        // The listed price of 200 less 15% gives 170.00.
        idleUntil(() -> alarm() != null && dialogMessage().startsWith("您将获得170.00元，平台服务费为15%；"));
        alarm().findViewById(R.id.alarm_confirm).performClick();
        assertFalse(confirm.isFinishing());
        idleUntil(confirm::isFinishing);

        // A detail with no price: submitting asks the rate of no price, and the screen stays.
        server.stop();
        server = startWith("\"price\": \"200\",", "");
        signInAs(mobile());
        PzConfirmOrderActivity priceless = open(PzConfirmOrderActivity.class, "O0005", "003", "陪同挂号");
        idleUntil(() -> text(priceless, R.id.tv_patient_name).contains("患者5"));
        priceless.findViewById(R.id.submit_btn).performClick();
        // Checked straight after the tap: with no price, submitting does not close the screen.
        assertFalse(priceless.isFinishing());
    }
}
