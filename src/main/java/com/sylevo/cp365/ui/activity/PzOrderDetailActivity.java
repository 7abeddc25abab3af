/*
 * Shows the details of one appointment order. onCreate reads the order id and a flag from the
 * launching intent, shows a progress indicator and requests the order detail from appClient. The
 * success callback hides the progress and then either shows the server message or fills the views
 * bound by ButterKnife. Those views cover the fee, service type, status, masked phone, patient,
 * date, hospital, doctor, department, ID card and patient evaluation. The error action hides the
 * progress too, so each request outcome clears it.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;

import com.sylevo.cp365.CaiboApp;
import com.sylevo.cp365.R;
import com.sylevo.cp365.caibodata.MakeAppointmentDetailData;
import com.sylevo.cp365.customview.FlowLayout;
import com.sylevo.cp365.network.ErrorAction;
import com.sylevo.cp365.util.StringUtil;
import com.sylevo.cp365.util.Util;

import rx.functions.Action1;

public class PzOrderDetailActivity extends BaseActivity {
    /**
     * The anonymous callbacks below use this reference for the dial dialog, the inflater and the
     * error handler.
     */
    Context context = this;
    /**
     * The tv_patient_name view is first filled with the plain user name, and later overwritten
     * with the prefixed name from getPzGhUserName when that value is present.
     */
    @Bind(R.id.tv_patient_name)
    TextView tv_user_name;
    @Bind(R.id.tv_user_phone)
    TextView tv_user_phone;
    @Bind(R.id.tv_create_time)
    TextView tv_create_time;
    @Bind(R.id.tv_order_id)
    TextView tv_order_id;
    @Bind(R.id.order_state_tv)
    TextView tv_order_status;
    @Bind(R.id.img_dial)
    ImageView iv_dial;

    @Bind(R.id.tv_make_appointment_content)
    TextView tv_gh_type;

    @Bind(R.id.tv_user_pzhospital)
    TextView tv_user_pzhospital;
    @Bind(R.id.tv_user_pzdepartment)
    TextView tv_user_pzdepartment;
    @Bind(R.id.tv_user_pzdoctorname)
    TextView tv_user_pzdoctorname;

    @Bind(R.id.tv_user_date)
    TextView tv_user_date;

    @Bind(R.id.tv_user_orderforwho)
    TextView tv_user_orderforwho;
    @Bind(R.id.tv_user_pzidcard)
    TextView tv_user_pzidcard;
    @Bind(R.id.service_fee_tab_tv)
    TextView tv_service_fee_tab;
    @Bind(R.id.service_fee_tv)
    TextView tv_service_fee;
    //患者评价
    @Bind(R.id.evaluation)
    LinearLayout llEvaluation;
    @Bind(R.id.rb_patient_evaluation)
    RatingBar rbPatientEvaluation;
    @Bind(R.id.tv_user_evaluation)
    TextView tvUserEvaluation;
    @Bind(R.id.ll_publicEvalution)
    FlowLayout ll_publicEvalution;

    /**
     * Stays empty when the intent has no "orderid" extra, and the request is then sent with an
     * empty id.
     */
    String orderId = "";

    /**
     * Read from the app account once, when the activity object is constructed, before onCreate
     * runs.
     */
    private String userId = CaiboApp.getInstance().getAccount().userId;

    private String flag = "";

    /**
     * roleType and price are copied from the response in the success callback; price decides
     * whether the fee views are filled.
     */
    String roleType;
    String price = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail_pz);
        Intent intent = getIntent();
        // flag is read only together with the order id; if "orderid" is present without "flag",
        // getStringExtra leaves flag null.
        if (intent.hasExtra("orderid")) {
            orderId = intent.getStringExtra("orderid");
            // Drops a ".0" suffix from an id carried as a number, e.g. "12345.0" becomes "12345";
            // replace removes every occurrence of ".0", not only a trailing one.
            if (orderId.contains(".0")) {
                orderId = orderId.replace(".0", "");
            }
            flag = intent.getStringExtra("flag");
        }
        // Both the success callback and the error action dismiss this indicator.
        showProgress("正在加载，请稍后...");
        // The second argument, "1", is passed to getAppointmentDetail unchanged; the result
        // reaches the first action, and failures reach the ErrorAction.
        subscribe(appClient.getAppointmentDetail(orderId, "1"), new Action1<MakeAppointmentDetailData>() {
            @Override
            public void call(final MakeAppointmentDetailData data) {
                // The progress is dismissed before the code check, so a failing code or a null
                // body also clears it.
                dismissProgress();
                // Any code other than "0000" shows the server message.
                if (data.getCode().equals("0000")) {
                    // A successful code with no data body updates no view and shows no message.
                    if (data.getData() != null) {
                        MakeAppointmentDetailData.DataEntity orderDetail = data.getData();
                        roleType = data.getData().getRoleType();
                        price = data.getData().getPrice();
                        tv_user_name.setText(orderDetail.getUserName());
                        // Keeps the first ten characters, which is the date part of a "yyyy-MM-dd
                        // HH:mm:ss" string; a shorter value makes substring throw.
                        String createTime = data.getData().getCreateTime().substring(0, 10);
                        tv_create_time.setText("发布时间 " + createTime);
                        // Repeats the ".0" stripping for display only; the field keeps whatever
                        // value onCreate left in it.
                        if (orderId.contains(".0")) {
                            tv_order_id.setText("预约号 " + orderId.replace(".0", ""));
                        } else {
                            tv_order_id.setText("预约号 " + orderId);
                        }

                        // With an empty price the fee label and value keep their layout defaults.
                        if (!TextUtils.isEmpty(price)) {
                            // Passes the parenthetical part, a red color and a size of 12 to
                            // getSpanText along with the full label.
                            tv_service_fee_tab.setText(StringUtil.getSpanText("服务费(不含挂号费)", "(不含挂号费)", "#ff3b30", 12));
                            tv_service_fee.setText(price);
                        }

                        // Joins service, sub-service and the bracketed registration type, skipping
                        // empty parts; e.g. service "A", sub-service "B" and type "C" give "AB
                        // 【C】".
                        StringBuffer gh_type = new StringBuffer();
                        if (!TextUtils.isEmpty(data.getData().getService())) {
                            gh_type.append(data.getData().getService());
                        }
                        if (!TextUtils.isEmpty(data.getData().getSubService())) {
                            gh_type.append(data.getData().getSubService());
                        }
                        if (!TextUtils.isEmpty(data.getData().getPzGhType())) {
                            gh_type.append("  【" + data.getData().getPzGhType() + "】");
                        }

                        // The service value is passed as the span target even when it is empty or
                        // null.
                        tv_gh_type.setText(StringUtil.getSpanText(gh_type.toString(), data.getData().getService(), "#1cc6a3", 15));
                        // Green is the default color; only statuses "0", "1" and "7" switch it to
                        // red.
                        tv_order_status.setTextColor(getResources().getColor(R.color.text_all_green));
                        // Comparing against the literal first means a null status falls through to
                        // the blank text; statuses "3" and "-1" both show as cancelled.
                        if ("0".equals(orderDetail.getOrderStatus())) {
                            tv_order_status.setText("待抢约");
                            tv_order_status.setTextColor(getResources().getColor(R.color.text_all_red));
                        } else if ("1".equals(orderDetail.getOrderStatus())) {
                            tv_order_status.setText("待服务");
                            tv_order_status.setTextColor(getResources().getColor(R.color.text_all_red));
                        } else if ("2".equals(orderDetail.getOrderStatus())) {
                            tv_order_status.setText("已服务");
                        } else if ("3".equals(orderDetail.getOrderStatus())) {
                            tv_order_status.setText("已取消");
                        } else if ("-1".equals(orderDetail.getOrderStatus())) {
                            tv_order_status.setText("已取消");
                        } else if ("5".equals(orderDetail.getOrderStatus())) {
                            tv_order_status.setText("已报价");
                        } else if ("7".equals(orderDetail.getOrderStatus())) {
                            tv_order_status.setText("人工取消");
                            tv_order_status.setTextColor(getResources().getColor(R.color.text_all_red));
                        } else {
                            tv_order_status.setText("");
                        }
                        // The number is always shown through mask. Only status "1" shows the
                        // dial icon, and the dial dialog uses the unmasked number from the
                        // response. When mobile is empty, neither view is touched.
                        if (!TextUtils.isEmpty(orderDetail.getMobile())) {
                            if (orderDetail.getOrderStatus().equals("0")) {
                                String phone = StringUtil.mask(orderDetail.getMobile(), 2, 4);
                                tv_user_phone.setText("电    话 " + phone);
                                tv_user_phone.setVisibility(View.VISIBLE);
                                // In status "0" the number is shown masked and the dial icon is
                                // hidden.
                                iv_dial.setVisibility(View.GONE);
                            } else if (orderDetail.getOrderStatus().equals("1")) {
                                String phone = StringUtil.mask(orderDetail.getMobile(), 2, 4);
                                tv_user_phone.setText("电    话 " + phone);
                                tv_user_phone.setVisibility(View.VISIBLE);
                                // The listener is attached only in status "1" and reads the number
                                // from the final response object captured by this callback.
                                iv_dial.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Util.showCallDialog(context, "是否拨打患者电话？", new String[]{data.getData().getMobile(), "取消"});
                                    }
                                });
                                iv_dial.setVisibility(View.VISIBLE);

                            } else {
                                // Any other status shows the masked number and hides the dial
                                // icon.
                                String phone = StringUtil.mask(orderDetail.getMobile(), 2, 4);
                                tv_user_phone.setText("电    话 " + phone);
                                tv_user_phone.setVisibility(View.VISIBLE);
                                iv_dial.setVisibility(View.GONE);
                            }
                        }

                        // Produces "relationship sex age岁"; sex "0" shows as 男, and every other
                        // value, null included, as 女; an empty age is left out, which leaves a
                        // trailing space.
                        if (!TextUtils.isEmpty(orderDetail.getRelationship())) {
                            if ("0".equals(orderDetail.getPatientSex())) {
                                tv_user_orderforwho.setText(orderDetail.getRelationship() + " 男 " + ((TextUtils.isEmpty(orderDetail.getPatientAge()) ? "" : (orderDetail.getPatientAge() + "岁"))));
                            } else {
                                tv_user_orderforwho.setText(orderDetail.getRelationship() + " 女 " + ((TextUtils.isEmpty(orderDetail.getPatientAge()) ? "" : (orderDetail.getPatientAge() + "岁"))));
                            }
                            tv_user_orderforwho.setVisibility(View.VISIBLE);
                        } else {
                            // Without a relationship the order is taken to be for the user, and a
                            // fixed text is shown.
                            tv_user_orderforwho.setText("为自己预约");
                            tv_user_orderforwho.setVisibility(View.VISIBLE);
                        }

                        // The evaluation block shows only when prizeStatus is "1" and a star count
                        // exists; otherwise it is hidden.
                        if ("1".equals(orderDetail.getPrizeStatus())) {
                            if (!StringUtil.isEmpty(orderDetail.getStarCount())) {
                                llEvaluation.setVisibility(View.VISIBLE);
                                // The star count must parse as a float, or Float.valueOf throws
                                // NumberFormatException.
                                rbPatientEvaluation.setRating(Float.valueOf(orderDetail.getStarCount()));
                                tvUserEvaluation.setText(orderDetail.getEvaluationContent());
                                if (!StringUtil.isEmpty(orderDetail.getPublicEvaluation())) {
                                    String evaluation = orderDetail.getPublicEvaluation();
                                    FlowLayout group = ll_publicEvalution;
                                    // Tags are added only while the flow layout is empty, so a
                                    // second fill of the same layout adds no duplicates.
                                    if (group.getChildCount() <= 0
                                            && !StringUtil.isEmpty(evaluation)) {
                                        // Each comma-separated item becomes its own tag, e.g.
                                        // "a,b" gives two tags; split drops trailing empty items,
                                        // but an empty item in the middle, as in "a,,b", still
                                        // becomes an empty tag.
                                        if (evaluation.contains(",")) {
                                            String[] evaluations = evaluation.split(",");
                                            for (int i = 0; i < evaluations.length; i++) {
                                                // Inflating with the parent but without attaching
                                                // lets the group supply the layout params; addView
                                                // then attaches the tag.
                                                TextView textview = (TextView) LayoutInflater.from(context).inflate(R.layout.flowlayout_tv, group, false);
                                                textview.setText(evaluations[i]);
                                                group.addView(textview);
                                                group.requestLayout();
                                            }
                                        } else {
                                            TextView textview = (TextView) LayoutInflater.from(context).inflate(R.layout.flowlayout_tv, group, false);
                                            textview.setText(evaluation);
                                            group.addView(textview);
                                            group.requestLayout();
                                        }
                                    }
                                }
                            } else {
                                llEvaluation.setVisibility(View.GONE);
                            }
                        } else {
                            llEvaluation.setVisibility(View.GONE);
                        }


                        // A date is shown only when both the start and the end time are non-empty.
                        if (!TextUtils.isEmpty(data.getData().getServiceTimeStart()) && !TextUtils.isEmpty(data.getData().getServiceTimeEnd())) {
                            String sendStartTime = data.getData().getServiceTimeStart();
                            String sendEndTime = data.getData().getServiceTimeEnd();
                            // Equal times show only the part before the first space; a value
                            // without a space leaves the date view untouched.
                            if (sendStartTime.equals(sendEndTime)) {
                                if (sendStartTime.contains(" ")) {
                                    String[] startTimeList = sendStartTime.split(" ");
                                    tv_user_date.setText("日期 " + startTimeList[0]);
                                    tv_user_date.setVisibility(View.VISIBLE);
                                    tv_user_date.setVisibility(View.VISIBLE);
                                }
                            } else if (!sendStartTime.equals(sendEndTime)) {
                                // Different times need both a date and a time part; "D1 T1" to "D1
                                // T2" shows "日期 D1", and "D1 T1" to "D2 T2" shows "日期 D1--D2".
                                String[] startTimeList = sendStartTime.split(" ");
                                String[] endTimeList = sendEndTime.split(" ");
                                if (startTimeList.length > 1 && endTimeList.length > 1) {
                                    if (startTimeList[0].equals(endTimeList[0])) {
                                        tv_user_date.setText("日期 " + startTimeList[0]);
                                        tv_user_date.setVisibility(View.VISIBLE);
                                    } else if (!startTimeList[0].equals(endTimeList[0])) {
                                        tv_user_date.setText("日期 " + startTimeList[0] + "--" + endTimeList[0]);
                                        tv_user_date.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }

                        // Hospital, doctor, department and ID card are each hidden when their
                        // value is empty.
                        if (!TextUtils.isEmpty(data.getData().getPzGhHospital())) {
                            tv_user_pzhospital.setText("医院 " + data.getData().getPzGhHospital());
                            tv_user_pzhospital.setVisibility(View.VISIBLE);
                        } else {
                            tv_user_pzhospital.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(data.getData().getPzDoctorName())) {
                            tv_user_pzdoctorname.setText("医生 " + data.getData().getPzDoctorName());
                            tv_user_pzdoctorname.setVisibility(View.VISIBLE);
                        } else {
                            tv_user_pzdoctorname.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(data.getData().getDepartName())) {
                            tv_user_pzdepartment.setText("科室 " + data.getData().getDepartName());
                            tv_user_pzdepartment.setVisibility(View.VISIBLE);
                        } else {
                            tv_user_pzdepartment.setVisibility(View.GONE);
                        }
                        // Replaces the plain user name set earlier; when this value is empty, the
                        // earlier text stays.
                        if (!TextUtils.isEmpty(data.getData().getPzGhUserName())) {
                            tv_user_name.setText("姓    名 " + data.getData().getPzGhUserName());
                            tv_user_name.setVisibility(View.VISIBLE);
                        }
                        if (!TextUtils.isEmpty(data.getData().getPzUserIdcard())) {
                            tv_user_pzidcard.setText("身份证 " + data.getData().getPzUserIdcard());
                            tv_user_pzidcard.setVisibility(View.VISIBLE);
                        } else {
                            tv_user_pzidcard.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // The message from the server is shown as-is for any code other than "0000".
                    showToast(data.getMessage());
                }
            }
        }, new ErrorAction(context) {
            @Override
            public void call(Throwable throwable) {
                super.call(throwable);
                dismissProgress();
            }
        });
    }


}
