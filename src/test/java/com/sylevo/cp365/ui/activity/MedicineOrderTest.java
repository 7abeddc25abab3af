/*
 * Drives the medicine-order detail screen through Robolectric against the test server. Each test
 * is signed in as the pharmacy account that mobile() returns, or switches to a delivery member.
 * Every detail is opened with open(), which waits until the loaded order id is on screen before
 * anything is asserted. The printing test first pairs a shadow Bluetooth printer on the printer
 * screen that the detail starts. It then reads the bytes written to the printer's socket on a
 * second thread while the receipts print, and finally closes that stream so the next print fails.
 */
package com.sylevo.cp365.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sylevo.cp365.R;
import com.sylevo.cp365.util.MGBluetoothUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.UUID;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issues 11, 19 and 25: medicine orders for a pharmacy (009) with receipts printed on a Bluetooth printer, and a delivery member's (008). */
public class MedicineOrderTest extends SignedInTestBase {

    /**
     * The account signed in before each test. The delivery test leaves it with signInAs and signs
     * in as another member.
     */
    @Override
    protected String mobile() {
        return "13800000009";
    }

    /**
     * Starts the detail screen with the order id and the "homepage" flag. It then waits until the
     * order id label reads the prefix plus that id, so callers only ever see an order whose detail
     * has loaded.
     */
    private MedicineShopAndDeliverDetailActivity open(String orderId) throws Exception {
        Intent intent = new Intent(app, MedicineShopAndDeliverDetailActivity.class).putExtra("orderid", orderId).putExtra("flag", "homepage");
        MedicineShopAndDeliverDetailActivity detail = Robolectric.buildActivity(MedicineShopAndDeliverDetailActivity.class, intent).setup().get();
        idleUntil(() -> ("预约号 " + orderId).equals(text(detail, R.id.tv_order_id)));
        return detail;
    }

    /**
     * Returns the text of the most recent dialog's standard message view, or an empty string when
     * that dialog has no such view. It reads both the printer screen's alert and the printing
     * result's alert.
     */
    private static String alertMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = (TextView) dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    /**
     * A pending order listing two items offers the dispense action, and tapping it closes the
     * screen with RESULT_OK. An unknown id only raises a toast, and a refresh still stops when the
     * server answers with that failure.
     */
    @Test
    public void dispensingAPendingOrderClosesWithOkAndRefreshStopsOnFailure() throws Exception {
        MedicineShopAndDeliverDetailActivity detail = open("O0017");
        assertEquals("共2件", text(detail, R.id.order_detail_medical_num));
        Button action = (Button) detail.findViewById(R.id.order_detail_receive_btn);
        assertEquals("配药", action.getText().toString());
        action.performClick();
        idleUntil(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        // Opened without the "flag" extra and not waited on through the id label, since the server
        // has no such order and the label never fills.
        MedicineShopAndDeliverDetailActivity missing = Robolectric.buildActivity(MedicineShopAndDeliverDetailActivity.class,
                new Intent(app, MedicineShopAndDeliverDetailActivity.class).putExtra("orderid", "X404")).setup().get();
        idleUntil(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Pulled to refresh: the spinner stops when the server answers with a failure too.
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) missing.findViewById(R.id.swiperefreshlayout);
        // The spinner is set by hand and loadOrderDetail is called directly, because the pull
        // gesture itself is not simulated.
        refresh.setRefreshing(true);
        missing.loadOrderDetail();
        idleUntil(() -> !refresh.isRefreshing());
    }

    /**
     * The delivery member sees the pharmacy's and the patient's details with masked phone numbers.
     * The member grabs the pharmacy's order, then confirms a second, already taken order as
     * delivered.
     */
    @Test
    public void aDeliveryMemberSeesThePharmacyGrabsAnOrderAndConfirmsOneDelivered() throws Exception {
        signInAs("13800000008");
        MedicineShopAndDeliverDetailActivity detail = open("O0015");
        assertEquals("58.00元", text(detail, R.id.order_detail_goods_allmoney));
        assertEquals("药        店   康民药店", text(detail, R.id.order_details_delivery_name));
        assertEquals("药店地址   北京市朝阳区光华路1号", text(detail, R.id.order_details_medicalshop_addess));
        assertEquals("药店电话   13*****0009", text(detail, R.id.order_details_delivery_phone));
        assertEquals("患者15", text(detail, R.id.order_detail_reacher));
        assertEquals("13*****0015", text(detail, R.id.order_detail_reach_phone));
        assertEquals("北京市朝阳区建国路15号", text(detail, R.id.order_detail_reach_address));
        // The list section stays hidden for this order.
        assertEquals(View.GONE, detail.findViewById(R.id.order_detail_listshow).getVisibility());
        detail.findViewById(R.id.order_detail_location_iv).performClick();
        // The tap starts the location screen and passes both coordinates as one comma-separated
        // string under the p_latitude_longitude key.
        assertEquals("116.45,39.92", shadowOf(detail).getNextStartedActivity().getStringExtra("p_latitude_longitude"));
        detail.findViewById(R.id.order_detail_phone_iv).performClick();
        assertEquals("是否拨打药店电话？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        Button action = (Button) detail.findViewById(R.id.order_detail_receive_btn);
        assertEquals("抢约", action.getText().toString());
        action.performClick();
        // The grab closes the screen once the server answers, so the new status is read from a
        // freshly opened detail of the same order.
        idleUntil(detail::isFinishing);
        assertEquals("待服务", text(open("O0015"), R.id.order_detail_status));

        MedicineShopAndDeliverDetailActivity taken = open("O0016");
        assertEquals("发布日期 2026-12-16", text(taken, R.id.tv_create_time));
        Button confirm = (Button) taken.findViewById(R.id.order_detail_receive_btn);
        assertEquals("确认已送达", confirm.getText().toString());
        confirm.performClick();
        // Confirming delivery updates the status in place; this screen is not waited on to close.
        idleUntil(() -> "已服务".equals(text(taken, R.id.order_detail_status)));
    }

    /**
     * The first receipt print sends the user to the printer screen, because no printer is
     * connected yet. The next print goes through the printer connected there, and a print after
     * the socket's reading end is closed is reported as a failure.
     */
    @Test
    public void receiptsGoToThePrinterPairedOnThePrinterScreen() throws Exception {
        MedicineShopAndDeliverDetailActivity detail = open("O0018");
        Button action = (Button) detail.findViewById(R.id.order_detail_receive_btn);
        assertEquals("打印小票", action.getText().toString());

        // No printer yet: confirming opens the printer screen.
        action.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the dialog's positive click posted before the started intent is read.
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(MGPrintOrderActivity.class.getName(), next.getComponent().getClassName());

        // The bonded printer is put on the shadow adapter before the printer screen is built from
        // the detail's intent, so the screen's device list can find it.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:33:44:66");
        shadowOf(printer).setName("小票打印机");
        shadowOf(printer).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        ActivityController<MGPrintOrderActivity> screen = Robolectric.buildActivity(MGPrintOrderActivity.class, next).setup();
        MGPrintOrderActivity printers = screen.get();
        // Confirming before any printer is connected keeps the screen open behind an alert.
        printers.findViewById(R.id.bt_confirm).performClick();
        assertEquals("打印机无效或未连接，请检查打印机是否开启", alertMessage());
        RecyclerView list = (RecyclerView) printers.findViewById(R.id.rv_device_list);
        idleUntil(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("小票打印机", ((TextView) row.findViewById(R.id.tv_device_name)).getText().toString());
        Button connect = (Button) row.findViewById(R.id.bt_connect_or_disconnect);
        assertEquals("连接", connect.getText().toString());
        connect.performClick();
        // The row is looked up again on each check; its button switches to the disconnect label
        // once the connection is made.
        idleUntil(() -> "断开".equals(((Button) list.getChildAt(0).findViewById(R.id.bt_connect_or_disconnect)).getText().toString()));
        printers.findViewById(R.id.bt_confirm).performClick();
        // With a connection made, the confirm button closes the screen without any looper time.
        assertTrue(printers.isFinishing());
        shadowOf(getMainLooper()).idle();
        screen.destroy();

        // With the printer connected the three receipts are printed in the background.
        // The socket's pipe holds 1 KB, so the printed bytes are drained while printing.
        BluetoothSocket socket = printer.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        InputStream printed = shadowOf(socket).getOutputStreamSink();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Reads one byte at a time until the pipe fails, taking the bytes lock on each write
        // because the test thread later reads the buffer under the same lock.
        Thread drain = new Thread(() -> {
            try {
                for (int b; (b = printed.read()) >= 0; ) {
                    synchronized (bytes) {
                        bytes.write(b);
                    }
                }
            } catch (IOException e) {
                // the printing thread has ended and the pipe is empty
            }
        });
        drain.start();
        action.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // Printing runs off the main thread, so the test polls until the success alert appears.
        idleUntil(() -> "打印成功".equals(alertMessage()));
        // Waits at most five seconds for the drain thread to end. The lock below still guards the
        // read if the thread is still running.
        drain.join(5000);
        String receipts;
        synchronized (bytes) {
            // The receipt bytes are decoded as GBK. The checks then look for the three copies'
            // headings and the medicine-name line.
            receipts = new String(bytes.toByteArray(), "GBK");
        }
        assertTrue(receipts.contains("客户留用") && receipts.contains("药店留用") && receipts.contains("送药员留用"));
        assertTrue(receipts.contains("药品名称:阿莫西林胶囊"));

        // The printer's end drops: the write error is reported as a failure.
        printed.close();
        action.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for any result alert that starts with the print prefix, so whichever result
        // arrives is then compared exactly with the failure text.
        idleUntil(() -> alertMessage().startsWith("打印"));
        assertEquals("打印失败，请检查打印机后重试", alertMessage());
        // Closes the connection that was made on the printer screen.
        new MGBluetoothUtil(app).disconnect(printer);
    }
}
