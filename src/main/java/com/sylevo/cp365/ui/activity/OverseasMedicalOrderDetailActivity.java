/*
 * Loads one overseas medical appointment by its id and fills the detail screen's text views from
 * the response. onCreate normalizes the id and starts the detail request. On a success code, it
 * writes each field through text() and turns the numeric status code into a label with status(). A
 * non-success code shows the server message instead, and a null data block leaves every view
 * untouched.
 */
package com.sylevo.cp365.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.sylevo.cp365.R;
import com.sylevo.cp365.caibodata.MakeAppointmentDetailData;
import com.sylevo.cp365.network.ErrorAction;

import rx.functions.Action1;

/**
 * Overseas medical (role 007) order detail: the order from the detail call, shown as text.
 * Extras "orderid" (a ".0" from a number is removed) and "flag" (unused here).
 */
public class OverseasMedicalOrderDetailActivity extends BaseActivity {
    String orderId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overseas_medical_order_detail);
        getSupportActionBar().setTitle("预约详情");
        // An id passed as a formatted number, such as "1234.0", becomes "1234" here before it is
        // shown and sent.
        orderId = getIntent().getStringExtra("orderid").replace(".0", "");
        showProgress("正在加载，请稍后...");
        subscribe(appClient.getAppointmentDetail(orderId, "1"), new Action1<MakeAppointmentDetailData>() {
            @Override
            public void call(MakeAppointmentDetailData result) {
                // Any code other than "0000" counts as a failure: the server's message is shown as
                // a toast and no field is filled.
                if (!"0000".equals(result.getCode())) {
                    showToast(result.getMessage());
                    return;
                }
                MakeAppointmentDetailData.DataEntity data = result.getData();
                if (data == null) {
                    return;
                }
                text(R.id.tv_order_id, "预约号 " + orderId);
                text(R.id.tv_create_time, "发布时间 " + data.getCreateTime());
                text(R.id.tv_user_name, data.getUserName());
                text(R.id.tv_make_appointment_content, data.getService());
                text(R.id.tv_fee_number, "服务费 " + data.getPrice());
                text(R.id.tv_fee_status, status(data.getOrderStatus()));
                text(R.id.tv_user_address, "地址 " + data.getAddress());
                text(R.id.tv_user_disease_explain, data.getDesc());
            }
        }, new ErrorAction(this) {
            // On a request error, the base error handling runs first, and then the progress dialog
            // is closed.
            @Override
            public void showError(Throwable throwable) {
                super.showError(throwable);
                dismissProgress();
            }
        });
    }

    /**
     * Writes text into the view with the given id, putting an empty string in place of a null
     * value.
     */
    private void text(int id, String text) {
        ((TextView) findViewById(id)).setText(text == null ? "" : text);
    }

    /**
     * Maps the order status code to its display label. Both "3" and "-1" map to the cancelled
     * label. Any unlisted code, including null, yields an empty string; for example, "4" returns
     * "".
     */
    private static String status(String code) {
        if ("0".equals(code)) {
            return "待抢约";
        } else if ("1".equals(code)) {
            return "待服务";
        } else if ("2".equals(code)) {
            return "已服务";
        } else if ("3".equals(code) || "-1".equals(code)) {
            return "已取消";
        } else if ("5".equals(code)) {
            return "已报价";
        } else if ("7".equals(code)) {
            return "人工取消";
        }
        return "";
    }
}
