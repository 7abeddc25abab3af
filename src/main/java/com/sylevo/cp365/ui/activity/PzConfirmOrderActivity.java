/*
 * Shows a confirmation screen for the appointment order passed in the "info" intent extra, loading
 * its details from the server to fill the hospital, department, doctor, patient, fee and
 * service-date fields. A countdown started in onCreate shows the minutes left in a 30-minute
 * window counted from the order's creation time, and onDestroy cancels it. Once the details have
 * loaded, the user can pick a new time range in a child activity, which overwrites startTime and
 * endTime. Submitting fetches a price rate, shows a dialog with the payout and fee percentage, and
 * on confirmation sends the offer with the current times, then closes.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.sylevo.cp365.CaiboApp;
import com.sylevo.cp365.R;
import com.sylevo.cp365.caibodata.HomeAppointmentListData;
import com.sylevo.cp365.caibodata.MakeAppointmentDetailData;
import com.sylevo.cp365.caibodata.exclution.OfferPrice;
import com.sylevo.cp365.caibodata.exclution.PriceRateData;
import com.sylevo.cp365.callback.IRespCallBack;
import com.sylevo.cp365.dialog.AlarmDialog;
import com.sylevo.cp365.network.ErrorAction;
import com.sylevo.cp365.ui.fragment.HomeFragments;
import com.sylevo.cp365.util.LogUtils;
import com.sylevo.cp365.util.StringUtil;
import com.sylevo.cp365.util.VphoneUtil.TextParser;

import java.text.ParseException;

import rx.functions.Action1;

public class PzConfirmOrderActivity extends BaseActivity {
    final static String logTag = LogUtils.makeLogTag(PzConfirmOrderActivity.class);

    @Bind(R.id.service_fee_tab_tv)
    TextView tv_service_fee_tab;
    @Bind(R.id.service_fee_tv)
    TextView tv_service_fee;
    @Bind(R.id.order_time_tv)
    TextView tv_order_time;//剩余预约时间
    @Bind(R.id.tv_user_pzhospital)
    TextView tv_user_pzhospital;
    @Bind(R.id.tv_user_pzdepartment)
    TextView tv_user_pzdepartment;
    @Bind(R.id.tv_user_pzdoctorname)
    TextView tv_user_pzdoctorname;
    @Bind(R.id.tv_user_date)
    TextView tv_user_date;//日期
    @Bind(R.id.order_detail_patient_info_tv)
    TextView tv_order_detail_patient_info;
    @Bind(R.id.tv_user_orderforwho)
    TextView tv_user_orderforwho;//为谁预约
    @Bind(R.id.tv_patient_name)
    TextView tv_user_name;
    @Bind(R.id.tv_user_phone)
    TextView tv_user_phone;
    @Bind(R.id.tv_user_pzidcard)
    TextView tv_user_pzidcard;
    @Bind(R.id.order_detail_patient_info_ll)
    LinearLayout ll_order_detail_patient_info;
    @Bind(R.id.tv_make_appointment_content)
    TextView tv_gh_type;

    Context mContext = this;
    /**
     * Read from the current account when the activity object is built, before onCreate runs;
     * submitOffer sends it as the second argument.
     */
    String userId= CaiboApp.getInstance().getCurrentAccount().userId;
    CountDownTimer countDownTimer;

    String orderId="";
    String mobile="";
    String idCard="";
    String patientUserId="";
    String latitudeLongitude="";
    AlarmDialog alarmDialog;

    /**
     * Stays "" until the detail request succeeds, so a time picked before the details arrive is
     * ignored by onActivityResult.
     */
    String actionCode = "";//003改时间
    String startTime = "";
    String endTime = "";
    /**
     * Holds the server's price text, possibly ending in "元"; submitData strips that suffix before
     * the rate lookup.
     */
    String price = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirm_pz);
        // The "info" extra is required: itemDetail is dereferenced at once and again inside the
        // request callback.
        HomeAppointmentListData.HomeAppointmentListItemDetail itemDetail = (HomeAppointmentListData.HomeAppointmentListItemDetail) getIntent().getSerializableExtra("info");
        this.orderId = itemDetail.getOrderId();

        showProgress("正在加载，请稍后...");
        // On success the fields are filled only when the code is "0000" and data is present; any
        // other response leaves the screen as laid out but still dismisses the progress dialog.
        subscribe(appClient.getAppointmentDetail(orderId, "1"), o -> {
            MakeAppointmentDetailData res = (MakeAppointmentDetailData) o;
            if (res.getCode().equals("0000") && res.getData() != null) {
                MakeAppointmentDetailData.DataEntity entity = res.getData();
                mobile = entity.getMobile();
                idCard = entity.getPzUserIdcard();
                patientUserId = entity.getUserId();
                tv_user_name.setText("姓    名 " + entity.getUserName());
                tv_user_phone.setText("手    机 " + mobile);
                tv_user_pzidcard.setText("身份证 " + idCard);
                latitudeLongitude=entity.getP_latitude_longitude();
                // A null price becomes "" so the endsWith check in submitData cannot hit a null.
                price = entity.getPrice() == null ? "" : entity.getPrice();
                if (!TextUtils.isEmpty(price)) {
                    tv_service_fee_tab.setText(StringUtil.getSpanText("服务费(不含挂号费)", "(不含挂号费)", "#ff3b30", 12));
                    tv_service_fee.setText(price);
                }

                // Builds service, then subService, then "  【type】"; for example "名医挂号", "" and
                // "专家号" give "名医挂号  【专家号】", and the span then colours the "名医挂号" part.
                StringBuffer fw = new StringBuffer();
                if (!TextUtils.isEmpty(res.getData().getService())) {
                    fw.append(res.getData().getService());
                }
                if (!TextUtils.isEmpty(res.getData().getSubService())) {
                    fw.append(res.getData().getSubService());
                }
                if (!TextUtils.isEmpty(res.getData().getPzGhType())) {
                    fw.append("  【" + res.getData().getPzGhType() + "】");
                }
                tv_gh_type.setText(StringUtil.getSpanText(fw.toString(), "名医挂号", "#1cc6a3", 15));

                String patientAge = "";
                String patientSex = "";

                if (TextUtils.isEmpty(entity.getPatientAge())) {
                    patientAge = "";
                } else {
                    patientAge = entity.getPatientAge();
                }

                // "0" maps to 男 and any other non-empty value to 女; an empty value leaves the sex
                // blank.
                if (!TextUtils.isEmpty(entity.getPatientSex())) {
                    if (entity.getPatientSex().equals("0")) {
                        patientSex = "男";
                    } else {
                        patientSex = "女";
                    }
                } else {
                    patientSex = "";
                }
                // With a relationship, e.g. "父亲", sex 男 and age 60, this shows "父亲 男 60岁"; an
                // empty age drops the "岁" part, and no relationship shows "为自己预约".
                if (!TextUtils.isEmpty(entity.getRelationship())) {
                    tv_user_orderforwho.setText(entity.getRelationship() + " " + patientSex + " " +
                            (patientAge.equals("") ? "" : patientAge + "岁"));
                } else {
                    tv_user_orderforwho.setText("为自己预约");
                }
                // The only place actionCode is set, so time changes are accepted only after a
                // successful load.
                actionCode = "003";

                tv_user_pzhospital.setText("医院:" + itemDetail.getHospital());
                // The department from the detail response wins; otherwise the list item's depart1
                // is used, joined as "depart1|depart2" when depart2 is non-empty.
                if (!TextUtils.isEmpty(entity.getDepartName())) {
                    tv_user_pzdepartment.setText("科室:" + entity.getDepartName());
                } else {
                    if (!TextUtils.isEmpty(itemDetail.getDepart2())) {
                        tv_user_pzdepartment.setText("科室:" + itemDetail.getDepart1() + "|" + itemDetail.getDepart2());
                    } else {
                        tv_user_pzdepartment.setText("科室:" + itemDetail.getDepart1());
                    }
                }
                if (!TextUtils.isEmpty(itemDetail.getDoctorName())) {
                    tv_user_pzdoctorname.setText("医生:" + itemDetail.getDoctorName());
                    tv_user_pzdoctorname.setVisibility(View.VISIBLE);
                } else {
                    tv_user_pzdoctorname.setVisibility(View.GONE);
                }
                // 初始时间
                startTime = res.getData().getServiceTimeStart();
                endTime = res.getData().getServiceTimeEnd();
                if (!TextUtils.isEmpty(res.getData().getServiceTimeStart()) && !TextUtils.isEmpty(res.getData().getServiceTimeEnd())) {
                    // These locals shadow the fields for the date display below.
                    String startTime = res.getData().getServiceTimeStart();
                    String endTime = res.getData().getServiceTimeEnd();

                    // Equal times show only the date part before the space, and nothing if there
                    // is no space. Different times like "D1 08:00" and "D1 12:00" show "日期 D1",
                    // while "D1 08:00" and "D2 08:00" show "日期 D1--D2"; if either lacks a space
                    // the date row is left untouched.
                    if (startTime.equals(endTime)) {
                        if (startTime.contains(" ")) {
                            String[] temp = startTime.split(" ");
                            tv_user_date.setText("日期 " + temp[0]);
                            tv_user_date.setVisibility(View.VISIBLE);
                        }
                    } else if (!startTime.equals(endTime)) {
                        String[] temp = startTime.split(" ");
                        String[] temp2 = endTime.split(" ");

                        if (temp.length > 1 && temp2.length > 1 && temp[0].equals(temp2[0])) {
                            tv_user_date.setText("日期 " + temp[0]);
                            tv_user_date.setVisibility(View.VISIBLE);
                        } else if (temp.length > 1 && temp2.length > 1 && !temp[0].equals(temp2[0])) {
                            tv_user_date.setText("日期 " + temp[0] + "--" + temp2[0]);
                            tv_user_date.setVisibility(View.VISIBLE);
                        }
                    }
                }

            }
            dismissProgress();
        }, new ErrorAction(mContext) {
            @Override
            public void showError(Throwable e) {
                super.showError(e);
                dismissProgress();
            }

            @Override
            public void call(Object o) {
                showError((Throwable) o);
            }
        });

        // A missing or unparsable time counts as 0, which skews the countdown length below.
        long sysDate;
        long createDate;
        if (itemDetail.getSysDate() != null) {
            try {
                sysDate = HomeFragments.parseDate(itemDetail.getSysDate(), "yyyy-MM-dd HH:mm:ss");
            } catch (ParseException e) {
                sysDate = 0;
                e.printStackTrace();
            }
        } else {
            sysDate = 0;
        }
        if (itemDetail.getCreateTime() != null) {
            try {
                createDate = HomeFragments.parseDate(itemDetail.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
            } catch (ParseException e) {
                e.printStackTrace();
                createDate = 0;
            }
        } else {
            createDate = 0;
        }

        // The duration is creation plus 30 minutes minus the server's current time. For example,
        // created at 10:00 and now 10:12 gives 1,080,000 ms. A past deadline gives a non-positive
        // duration, which CountDownTimer finishes at once with "已过期".
        countDownTimer = new CountDownTimer(createDate + (30 * 60 * 1000) - sysDate, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Minutes are floored and then shown plus one, capped at 30. For example,
                // 1,080,000 ms left gives 18, shown as 19, and a full 1,800,000 ms gives 31, shown
                // as 30.
                long minutes = millisUntilFinished / 1000 / 60;
                TextParser parser = new TextParser();
                parser.append("预约剩余", sp2px(12), Color.BLACK);
                parser.append(minutes + 1 > 30 ? "30" : "" + (minutes + 1), sp2px(16), Color.parseColor("#FF3B30"));
                parser.append("分钟", sp2px(12), Color.BLACK);
                parser.parse(tv_order_time);
            }

            @Override
            public void onFinish() {
                tv_order_time.setText("已过期");
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // countDownTimer is always assigned in onCreate, so it can be cancelled here without a
        // null check.
        countDownTimer.cancel();
        countDownTimer = null;
    }

    @OnClick(R.id.modify_time_btn)
    void clickModifyTime() {
        // Request code 1 is the one onActivityResult checks for.
        startActivityForResult(AppointmentTimeSelectActivity.newIntent(this, "更改时间"), 1);
        overridePendingTransition(R.anim.trans_downtoup, R.anim.trans_uptodown);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a different result code and leaves the times unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (!StringUtil.isEmpty(actionCode) && actionCode.equals("003")) {
                // The chosen times replace startTime and endTime, which submitOffer later
                // sends.
                tv_user_date.setText("日期:" + data.getStringExtra("time"));
                startTime = data.getStringExtra("startTime");
                endTime = data.getStringExtra("endTime");
                Log.e("StringTime", "===========================================开始时间=" + startTime);
                Log.e("StringTime", "===========================================截止时间=" + endTime);
            }
        }
    }

    @OnClick(R.id.order_detail_info_rl)
    void showPtientInfo() {
        // Bounds are set because setCompoundDrawables draws only with explicit bounds.
        Drawable upDrawable = getResources().getDrawable(R.drawable.my_account_uparrow_img);
        Drawable downDrawable = getResources().getDrawable(R.drawable.my_account_downarrow_img);
        upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());
        downDrawable.setBounds(0, 0, downDrawable.getMinimumWidth(), downDrawable.getMinimumHeight());
        // The current label decides the state: "展开" expands the patient block and shows the up
        // arrow; any other text collapses it and shows the down arrow.
        if (tv_order_detail_patient_info.getText().equals("展开")) {
            tv_order_detail_patient_info.setText("收起");
            tv_order_detail_patient_info.setCompoundDrawables(null, null, upDrawable, null);
            ll_order_detail_patient_info.setVisibility(View.VISIBLE);
        } else {
            tv_order_detail_patient_info.setText("展开");
            tv_order_detail_patient_info.setCompoundDrawables(null, null, downDrawable, null);
            ll_order_detail_patient_info.setVisibility(View.GONE);
        }

    }

    @OnClick(R.id.submit_btn)
    public void submitData() {
        // This local shadows the field so the stripped value is used only for this request.
        String price = this.price;

        // A trailing "元" is stripped so the rate lookup receives a bare number. If details have
        // not loaded yet, or came without a price, price is "" and that is what gets sent.
        if (this.price.endsWith("元")) {
            price = this.price.substring(0, this.price.length() - 1);
        }

        // Only a "0000" response opens the dialog; any other code does nothing visible, and
        // transport errors go to ErrorAction.
        subscribe(appClient.getPriceRate(price), new Action1<PriceRateData>() {
            @Override
            public void call(PriceRateData res) {
                if ("0000".equals(res.getCode())) {
                    // The rate is a fraction turned into a whole percent, truncated by the int
                    // cast, so 0.155 becomes 15.
                    int fee = (int) (100 * res.getTcblNum());
                    alarmDialog = new AlarmDialog(PzConfirmOrderActivity.this, 1, new IRespCallBack() {
                        @Override
                        public boolean onCallBack(int result, Object... objects) {
                            // A result of 0 is taken as confirmation and sends the offer; other
                            // results just close the dialog, and true is returned in every case.
                            if (result == 0) {
                                // Sends the current startTime and endTime, either from the server
                                // or as replaced by the picker, with an empty fourth argument.
                                subscribe(appClient.submitOffer(orderId, userId, patientUserId, "", startTime, endTime),
                                        new Action1<OfferPrice>() {
                                            @Override
                                            public void call(OfferPrice res) {
                                                // The activity finishes on both a "0000" and a
                                                // failure code, the latter after a toast of the
                                                // server message; a transport error leaves it open.
                                                if (res.getCode().equals("0000")) {
                                                    dismissProgress();
                                                    LogUtils.log(logTag, "offerPrice_forOrder");
                                                } else {
                                                    showToast(res.getMessage());
                                                }
                                                finish();
                                            }
                                        }, new ErrorAction(mContext) {
                                            @Override
                                            public void call(Object o) {
                                                showError((Throwable) o);
                                            }
                                        });
                            }
                            return true;
                        }
                    }, "提示", "您将获得"
                            + res.getOfferPriceNum()
                            + "元，平台服务费为" + fee
                            + "%；该时间一经用户确认支付后，请务必为用户完成服务，不可收取任何费用。没法完成服务将降低抢单机会。");
                    alarmDialog.show();
                }
            }
        }, new ErrorAction(this));
    }
}
