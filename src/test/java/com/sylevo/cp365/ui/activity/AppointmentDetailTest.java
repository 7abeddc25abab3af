/*
 * Opens each order-detail screen with an order id and the home-tab flag, then waits until the
 * server's order data shows before checking fields. It also covers voice-clip playback, the map
 * launch, grabbing an order, the patient-info toggle and the failure toast. On the signature
 * picture path, the test writes small files where the camera and crop screens would leave them. It
 * then feeds their results back with receiveResult, so the screen runs its upload and save without
 * those screens running.
 */
package com.sylevo.cp365.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.sylevo.cp365.R;
import com.sylevo.cp365.util.CameraUtil;
import com.sylevo.cp365.util.climimg.ClipHeadImgActivity;
import com.sylevo.cp365.util.climimg.CropUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 9: the order detail screens reached from the home tab's rows. */
public class AppointmentDetailTest extends SignedInTestBase {

    private <T extends Activity> T open(Class<T> screen, String orderId) {
        // Every detail screen here finds its order through the "orderid" extra, with "flag" set to
        // "homepage".
        return open(screen, new Intent(app, screen).putExtra("orderid", orderId).putExtra("flag", "homepage"));
    }

    /** O0001, O0008 and O0011 have the data's clip. */
    @Before
    public void strictPlayersAndAClip() {
        strictPlayersAndTheClip();
    }

    /** A tap on a clip returns while it prepares (200 ms); it plays once prepared. */
    private static void tapPlays(View clip, Callable<Boolean> playing) throws Exception {
        clip.performClick();
        // The first check proves playback waits for preparation; a player that started inside the
        // click would fail it.
        assertFalse(playing.call());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(playing.call());
    }

    @Test
    public void appointmentDetailShowsTheOrderOpensTheMapAndAGrabReturnsOk() throws Exception {
        MakeAppointmentDetailActivity detail = open(MakeAppointmentDetailActivity.class, "O0001");
        // The order loads asynchronously, so the test polls until the patient name appears before
        // reading any field.
        idleUntil(() -> "患者1".equals(text(detail, R.id.tv_user_name)));
        assertEquals("预约号 O0001", text(detail, R.id.tv_order_id));
        assertEquals("抢  约", text(detail, R.id.tv_user_chat));
        // The first child of ll_voice is the view for the order's recorded clip.
        tapPlays(detail.ll_voice.getChildAt(0), detail.mediaPlayer::isPlaying);

        detail.findViewById(R.id.iv_position).performClick();
        Intent map = shadowOf(detail).getNextStartedActivity();
        assertEquals(NewMapViewActivity.class.getName(), map.getComponent().getClassName());
        // The map gets the order's position as one comma-joined string, longitude first (116.46
        // then 39.91), plus the address.
        assertEquals("116.46,39.91", map.getStringExtra("p_latitude_longitude"));
        assertEquals("北京市朝阳区建国路1号", map.getStringExtra("address"));

        // The grab button finishes the screen with RESULT_OK once the server accepts, so the test
        // waits on isFinishing before reading the result code.
        detail.findViewById(R.id.tv_user_chat).performClick();
        idleUntil(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    @Test
    public void serviceRecordsExpandAndAConfirmationPictureIsUploadedAndSaved() throws Exception {
        MakeAppointmentDetailActivity detail = open(MakeAppointmentDetailActivity.class, "O0004");
        // O0004 is a multi-visit order: one visit used and two left.
        idleUntil(() -> "已服务1次".equals(text(detail, R.id.myused_times_tv)));
        assertEquals("剩余服务2次", text(detail, R.id.myremain_times_tv));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.img_dial).getVisibility());
        // Tapping the record header expands the list of service records.
        detail.findViewById(R.id.nurse_service_record_basell).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.nurse_service_list_ll).getVisibility());

        // The gallery option picks from the user's pictures.
        detail.findViewById(R.id.insert_sign_pic).performClick();
        // dialog is the picture-source chooser; its gallery option starts a pick for a result
        // against the external images Uri.
        detail.dialog.findViewById(R.id.gallery).performClick();
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(detail).getNextStartedActivityForResult().intent.getData());

        // Camera → crop → upload → save: the photo and the cropped picture are files, as the camera and
        // ClipHeadImgActivity would leave them.
        detail.findViewById(R.id.insert_sign_pic).performClick();
        detail.dialog.findViewById(R.id.takephoto).performClick();
        Intent camera = shadowOf(detail).getNextStartedActivityForResult().intent;
        // The camera result carries no data, so the screen looks for the photo at CameraUtil's
        // path; the file is written there first.
        write(CameraUtil.getPhotoPath());
        shadowOf(detail).receiveResult(camera, Activity.RESULT_OK, null);
        Intent clip = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(ClipHeadImgActivity.class.getName(), clip.getComponent().getClassName());
        // The crop screen is told which photo to crop through the "PATH" extra.
        assertEquals(CameraUtil.getPhotoPath(), clip.getStringExtra("PATH"));
        write(CropUtil.getCropImagePath());
        shadowOf(detail).receiveResult(clip, Activity.RESULT_OK, null);
        // The toast appears only after the cropped picture is uploaded and the order is saved.
        idleUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void homeCareDetailsShowGrabAndTogglePatientInfo() throws Exception {
        HycOrderDetailActivity visits = open(HycOrderDetailActivity.class, "O0011");
        idleUntil(() -> "预约号 O0011".equals(text(visits, R.id.tv_order_id)));
        // O0011 is a home-care order booked for three visits.
        assertEquals("3次", text(visits, R.id.tv_make_appointment_content));
        tapPlays(visits.ll_voice.getChildAt(0), visits.mediaPlayer::isPlaying);
        visits.findViewById(R.id.tv_user_chat).performClick();
        idleUntil(visits::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(visits).getResultCode());

        HyOrderDetailNewActivity weeks = open(HyOrderDetailNewActivity.class, "O0008");
        idleUntil(() -> "预约号 O0008".equals(text(weeks, R.id.tv_order_id)));
        assertEquals(View.VISIBLE, weeks.findViewById(R.id.img_dial).getVisibility());
        // On this screen the clip is tapped through the length label inside the first voice row.
        tapPlays(weeks.voice_content_ll.getChildAt(0).findViewById(R.id.voice_length_tv), weeks.mediaPlayer::isPlaying);
        // the order opened again and left without playing its clip
        open(HyOrderDetailNewActivity.class, "O0008");
        TextView toggle = (TextView) weeks.findViewById(R.id.order_detail_patient_info_tv);
        // The first tap expands the patient info and relabels the toggle "收起".
        toggle.performClick();
        assertEquals("收起", toggle.getText().toString());
        assertEquals(View.VISIBLE, weeks.findViewById(R.id.order_detail_patient_info_ll).getVisibility());
        // The looper is drained between the two taps so work posted by the first runs before the
        // second.
        shadowOf(getMainLooper()).idle();
        toggle.performClick();
        assertEquals(View.GONE, weeks.findViewById(R.id.order_detail_patient_info_ll).getVisibility());
    }

    @Test
    public void registrationDetailShowsTheOrderAndAFailureCodeIsToasted() throws Exception {
        PzOrderDetailActivity detail = open(PzOrderDetailActivity.class, "O0006");
        idleUntil(() -> "预约号 O0006".equals(text(detail, R.id.tv_order_id)));
        // The hospital field carries a "医院 " label prefix, which is stripped so only the name is
        // compared.
        assertEquals("市第一医院", text(detail, R.id.tv_user_pzhospital).replace("医院 ", ""));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.img_dial).getVisibility());

        // X404 is unknown to the server, so the screen shows the server's message and stays open.
        PzOrderDetailActivity missing = open(PzOrderDetailActivity.class, "X404");
        idleUntil(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(missing.isFinishing());
    }

    @Test
    public void overseasMedicalDetailShowsTheOrder() throws Exception {
        OverseasMedicalOrderDetailActivity detail = open(OverseasMedicalOrderDetailActivity.class, "O0013");
        idleUntil(() -> "患者13".equals(text(detail, R.id.tv_user_name)));
        assertEquals("海外就医咨询", text(detail, R.id.tv_make_appointment_content));
        assertEquals("待抢约", text(detail, R.id.tv_fee_status));
    }

    /**
     * Writes a tiny four-byte file at path, creating parent directories, so the flow finds a file
     * where it expects one.
     */
    private static void write(String path) throws Exception {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
    }
}
