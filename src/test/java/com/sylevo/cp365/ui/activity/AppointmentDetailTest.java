package com.sylevo.cp365.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.sylevo.cp365.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Issue 9: the order detail screens reached from the home tab's rows. */
public class AppointmentDetailTest extends SignedInTestBase {

    private <T extends Activity> T open(Class<T> screen, String orderId) {
        Intent intent = new Intent(app, screen).putExtra("orderid", orderId).putExtra("flag", "homepage");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void appointmentDetailShowsTheOrderOpensTheMapAndAGrabReturnsOk() throws Exception {
        MakeAppointmentDetailActivity detail = open(MakeAppointmentDetailActivity.class, "O0001");
        idleUntil(() -> "患者1".equals(text(detail, R.id.tv_user_name)));
        assertEquals("预约号 O0001", text(detail, R.id.tv_order_id));
        assertEquals("抢  约", text(detail, R.id.tv_user_chat));

        detail.findViewById(R.id.iv_position).performClick();
        Intent map = shadowOf(detail).getNextStartedActivity();
        assertEquals(NewMapViewActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("116.46,39.91", map.getStringExtra("p_latitude_longitude"));
        assertEquals("北京市朝阳区建国路1号", map.getStringExtra("address"));

        detail.findViewById(R.id.tv_user_chat).performClick();
        idleUntil(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }
}
