/*
 * Shows a single appointment order to the current user and lets them grab it, play its voice notes
 * and replace its signature picture. onCreate sets up the toolbar and calls loadDetail. loadDetail
 * reads the order id from the intent, requests the detail and fills the views according to order
 * status and role type; for some role types it also requests the service record list. A tap on the
 * signature picture opens a photo dialog. The gallery or camera image then passes through a crop
 * screen and is uploaded, and saveSignPic stores its URL and reloads the detail. One shared
 * MediaPlayer plays voice notes and is released in onDestroy.
 */
package com.sylevo.cp365.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.sylevo.cp365.CaiboApp;
import com.sylevo.cp365.R;
import com.sylevo.cp365.adapter.ExpandableAdapter;
import com.sylevo.cp365.caibodata.MakeAppointmentDetailData;
import com.sylevo.cp365.caibodata.NurseServiceRecordData;
import com.sylevo.cp365.caibodata.OrderGrabOrIgnoreData;
import com.sylevo.cp365.caibodata.UploadPicData;
import com.sylevo.cp365.caibodata.OrderConfirmPic;
import com.sylevo.cp365.customview.CircleImageView;
import com.sylevo.cp365.customview.FlowLayout;
import com.sylevo.cp365.network.ErrorAction;
import com.sylevo.cp365.util.CameraUtil;
import com.sylevo.cp365.util.GlideUtil;
import com.sylevo.cp365.util.HtmlFontUtil;
import com.sylevo.cp365.util.LogUtils;
import com.sylevo.cp365.util.StringUtil;
import com.sylevo.cp365.util.Util;
import com.sylevo.cp365.util.climimg.ClipHeadImgActivity;
import com.sylevo.cp365.util.climimg.CropUtil;
import com.sylevo.cp365.util.climimg.UniversalImageLoadTool;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Hashtable;

import rx.functions.Action1;

/**
 * Implements View.OnClickListener only for the three photo dialog buttons; every other view gets
 * its own listener.
 */
public class MakeAppointmentDetailActivity extends BaseActivity implements View.OnClickListener {

    public static final String LOG_TAG = LogUtils.makeLogTag(MakeAppointmentDetailActivity.class);
    /**
     * Order id from the orderid extra, with ".0" removed. It stays empty when the extra is absent,
     * and the detail is then requested with an empty id.
     */
    String orderId = "";
    @Bind(R.id.tv_fee_type)
    TextView tvFeeType;
    @Bind(R.id.tv_fee_number)
    TextView tvFeeNumber;
    @Bind(R.id.tv_fee_status)
    TextView tvFeeStatus;
    @Bind(R.id.make_appointment_ll_visitdoor_pay)
    LinearLayout llVisitdoorPay;
    @Bind(R.id.phone_ll)
    LinearLayout phone_ll;
    @Bind(R.id.rl_reward)
    RelativeLayout rl_reward;
    @Bind(R.id.item_make_appoint_iv_reward)
    ImageView ivReward;
    @Bind(R.id.tv_user_tips)
    TextView tvUserTips;
    @Bind(R.id.iv_user_head)
    CircleImageView ivUserHead;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_user_sex_age)
    TextView tvUserSexAge;
    @Bind(R.id.tv_make_appointment_type)
    TextView tvMakeAppointmentType;
    @Bind(R.id.tv_make_appointment_content)
    TextView tvMakeAppointmentContent;
    @Bind(R.id.tv_user_phone)
    TextView tvUserPhone;
    @Bind(R.id.tv_user_address)
    TextView tvUserAddress;
    @Bind(R.id.tv_user_date)
    TextView tvUserDate;
    @Bind(R.id.tv_user_time)
    TextView tvUserTime;
    @Bind(R.id.ll_address)
    LinearLayout llAddress;
    @Bind(R.id.iv_position)
    ImageView ivPosition;
    @Bind(R.id.tv_user_disease_explain)
    TextView tvUserDiseaseExplain;
    @Bind(R.id.evaluation)
    LinearLayout llEvaluation;
    @Bind(R.id.rb_patient_evaluation)
    RatingBar rbPatientEvaluation;
    @Bind(R.id.tv_user_evaluation)
    TextView tvUserEvaluation;
    @Bind(R.id.ll_pictures)
    LinearLayout llPictures;
    @Bind(R.id.insert_pic_default)
    ImageView img_default;
    @Bind(R.id.insert_sign_pic)
    ImageView insert_sign_pic;
    @Bind(R.id.insert_pic_one)
    ImageView img_one;
    @Bind(R.id.insert_pic_two)
    ImageView img_two;
    @Bind(R.id.insert_pic_three)
    ImageView img_three;
    @Bind(R.id.insert_pic_four)
    ImageView img_four;
    @Bind(R.id.insert_pic_delete_one)
    ImageView img_delete_one;
    @Bind(R.id.insert_pic_delete_two)
    ImageView img_delete_two;
    @Bind(R.id.insert_pic_delete_three)
    ImageView img_delete_three;
    @Bind(R.id.insert_pic_delete_four)
    ImageView img_delete_four;
    @Bind(R.id.insert_pic_fram_one)
    FrameLayout img_one_fl;
    @Bind(R.id.insert_pic_fram_two)
    FrameLayout img_two_fl;
    @Bind(R.id.insert_pic_fram_three)
    FrameLayout img_three_fl;
    @Bind(R.id.insert_pic_fram_four)
    FrameLayout img_four_fl;
    @Bind(R.id.ll_check_data)
    LinearLayout llCheckData;
    @Bind(R.id.ll_user_status)
    LinearLayout ll_user_status;
    @Bind(R.id.ll_voice)
    LinearLayout ll_voice;
    @Bind(R.id.ll_publicEvalution)
    FlowLayout ll_publicEvalution;
    @Bind(R.id.tv_user_relationship)
    TextView tv_user_relationship;
    @Bind(R.id.tv_user_remarks)
    TextView tv_user_remarks;
    @Bind(R.id.tv_user_chat)
    TextView tv_user_chat;
    @Bind(R.id.tv_hulue)
    TextView tvHulue;
    @Bind(R.id.tv_user_pzhospital)
    TextView tvPzHospital;
    @Bind(R.id.tv_user_pzdepartment)
    TextView tvPzDepartment;
    @Bind(R.id.tv_user_pzdoctorname)
    TextView tvPzDoctorName;
    @Bind(R.id.tv_user_pzidcard)
    TextView tvPzIdcard;
    @Bind(R.id.tv_pz_name)
    TextView tvPzName;
    @Bind(R.id.ill_detail_ll)
    LinearLayout ill_detail_ll;
    @Bind(R.id.ll_sign_pic)
    LinearLayout ll_sign_pic;
    @Bind(R.id.img_dial)
    ImageView img_dial;
    @Bind(R.id.tv_order_insurance1)
    TextView tv_order_insurance1;
    @Bind(R.id.ll_order_insurance)
    LinearLayout ll_order_insurance;
    @Bind(R.id.tv_create_time)
    TextView tvCreateTime;
    @Bind(R.id.tv_order_id)
    TextView tvOrderId;
    @Bind(R.id.voice_1)
    TextView voice_1;
    @Bind(R.id.voice_2)
    TextView voice_2;
    @Bind(R.id.voice_3)
    TextView voice_3;
    @Bind(R.id.voice_4)
    TextView voice_4;
    @Bind(R.id.voice_1_time)
    TextView voice_1_time;
    @Bind(R.id.voice_2_time)
    TextView voice_2_time;
    @Bind(R.id.voice_3_time)
    TextView voice_3_time;
    @Bind(R.id.voice_4_time)
    TextView voice_4_time;
    @Bind(R.id.tv_dot_status)
    TextView tv_dot_status;
    /**
     * Whether the service record list is expanded. showOrHideView flips it, starting from
     * collapsed.
     */
    boolean expanded = false;
    /**
     * The intent's flag extra. "homepage" hides the evaluation and reward views after each load.
     * It stays "" when there is no orderid extra, and is null if only the flag extra is missing.
     */
    String flag = "";
    /**
     * Refers to this activity. Inner classes use it for Glide, for inflating evaluation tags and
     * for ErrorAction.
     */
    Context context = this;
    @Bind(R.id.detail_expandlv)
    ExpandableListView exlv;
    @Bind(R.id.nurse_service_record_basell)
    LinearLayout baseLl;
    @Bind(R.id.nurse_service_list_ll)
    LinearLayout recordLl;
    @Bind(R.id.myremain_times_tv)
    TextView remainTv;
    @Bind(R.id.myused_times_tv)
    TextView usedTv;
    @Bind(R.id.right_img)
    ImageView rightImg;
    /**
     * Role type from the last detail response. "001", "002" and "006" also fetch service records.
     * "002" adds the tool and medicine remarks and the insurance rows, and "003" uses the
     * hospital, doctor and department fields.
     */
    String roleType;
    /**
     * One player serves playback (durations are probed on players of their own). Every tap calls
     * reset() first, so tapping another clip stops whatever is playing.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    @Bind(R.id.toolbar_actionbar_detail)
    Toolbar mActionBarToolbar;
    /**
     * Read once, when the activity object is created, and sent as the grabbing user's id.
     */
    String userId = CaiboApp.getInstance().getCurrentAccount().userId;
    /**
     * Compared with "003" after each load that did not come from the home page, to hide the
     * picture section.
     */
    String userPartId = CaiboApp.getInstance().getCurrentAccount().userPartId;
    /**
     * Total service count from the detail, as a string. The record callback parses it with
     * Integer.parseInt, so it must be numeric by then.
     */
    String times = "0";
    /**
     * Exists only after showPhotoDialog has run; onClick dismisses it and compares taps against
     * the three button fields below.
     */
    AlertDialog dialog;
    private TextView takePhotoTv;
    private TextView galleryTv;
    private TextView cancelTv;
    /**
     * Path of the image moving through the signature chain: first the camera or gallery file, then
     * the cropped file that is uploaded.
     */
    String picPath = "";

    /**
     * Can run more than once: onCreate calls it, and saveSignPic calls it again after a successful
     * save. For that reason it clears the record list and resets the status color, and it adds the
     * evaluation tags only to an empty layout. The progress shown here is dismissed on success, on
     * a failure code and on error.
     */
    final void loadDetail() {
        Intent intent = getIntent();
        if (intent.hasExtra("orderid")) {
            orderId = intent.getStringExtra("orderid");
            // Drops ".0" from the id, so "1024.0" becomes "1024"; String.replace removes every
            // occurrence.
            if (orderId.contains(".0")) {
                orderId = orderId.replace(".0", "");
            }
            flag = intent.getStringExtra("flag");
        }
        // The progress is dismissed only by the detail request's callbacks, not by the nested
        // record or grab requests.
        showProgress("正在加载，请稍后...");
        // The second argument is fixed at "1". Everything below runs in the response callback,
        // after this method has already returned.
        subscribe(appClient.getAppointmentDetail(orderId, "1"), new Action1<MakeAppointmentDetailData>() {
            @Override
            public void call(final MakeAppointmentDetailData detail) {
                Log.i(LOG_TAG, flag + "预约详情 = " + detail.toString());
                // "0000" is the success code here and in the record, grab and save responses. Any
                // other code only shows the server message.
                if (detail.getCode().equals("0000")) {
                    if (detail.getData() != null) {
                        final MakeAppointmentDetailData.DataEntity data = detail.getData();
                        // Kept in fields so that the nested record callback can read times once it
                        // arrives.
                        roleType = detail.getData().getRoleType();
                        times = detail.getData().getTimes();
                        // Only these three role types request a service record list. For the
                        // others, baseLl keeps whatever visibility the layout gives it.
                        if ((roleType.equals("002") || roleType.equals("001") || roleType.equals("006"))) {
                            subscribe(appClient.getServiceRecord(orderId), new Action1<NurseServiceRecordData>() {
                                @Override
                                public void call(NurseServiceRecordData data) {
                                    if (data.getCode().equals("0000")) {
                                        // With no records nothing changes. Otherwise, for example
                                        // with times "5" and 2 records, the remaining line shows 3
                                        // and the used line shows 2, both numbers highlighted.
                                        if (data.getList().size() > 0) {
                                            remainTv.setText(htmlFontUtil.fromHtml("剩余服务" + HtmlFontUtil.font("#ff3b30", sp2px(16), (Integer.parseInt(times) - data.getList().size()) + "") + "次"));
                                            usedTv.setText(htmlFontUtil.fromHtml("已服务" + HtmlFontUtil.font("#ff3b30", sp2px(16), "" + data.getList().size()) + "次"));
                                            // Cleared first so that a reload after saving a
                                            // signature does not append the rows a second time.
                                            recordLl.removeAllViews();
                                            for (int i = 0; i < data.getList().size(); i++) {
                                                final View view = View.inflate(MakeAppointmentDetailActivity.this, R.layout.record_item_layout, null);
                                                TextView timesTv = (TextView) view.findViewById(R.id.record_item_times_tv);
                                                TextView timeTv = (TextView) view.findViewById(R.id.record_item_time_tv);
                                                // Rows are numbered from 1 in list order, each with
                                                // its operate time.
                                                timesTv.setText("服务第" + (i + 1) + "次");
                                                timeTv.setText(data.getList().get(i).getOPERATETIME());

                                                recordLl.addView(view);
                                            }
                                            // The record header appears only when at least one
                                            // record came back.
                                            baseLl.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        showToast(data.getMessage());
                                    }
                                }
                            }, new ErrorAction(MakeAppointmentDetailActivity.this) {
                            });
                        }
                        // The first ten characters of the create time are kept, which is the date
                        // part of a value shaped like yyyy-MM-dd HH:mm:ss, so the create time must
                        // be at least that long.
                        tvUserName.setText(data.getUserName());
                        // 发布时间
                        String releaseTime = data.getCreateTime().substring(0, 10);
                        tvCreateTime.setText("发布时间 " + releaseTime);
                        // If the id came from the intent, ".0" was already removed, so both
                        // branches then show the same id.
                        if (orderId.contains(".0")) {
                            tvOrderId.setText("预约号 " + orderId.replace(".0", ""));
                        } else {
                            tvOrderId.setText("预约号 " + orderId);

                        }
                        // 费用
                        if (data.getRoleType().equals("003")) {
                            // "003" orders use the price-only field, adding the unit 元 when it is
                            // absent, so "80" becomes "80元" before formatting. Other roles format
                            // the price field as it is.
                            tvFeeNumber.setText(StringUtil.formatPrice(data.getPriceOnly().contains("元") ? data.getPriceOnly() : data.getPriceOnly() + "元"));
                        } else {
                            tvFeeNumber.setText(StringUtil.formatPrice(data.getPrice()));
                        }
                        // 状态
                        tvFeeStatus.setTextColor(getResources().getColor(R.color.text_all_green));
                        // tvFeeStatus was just set green, and only statuses "0", "1" and "7" turn
                        // it red. Setting green on each load keeps a reload from carrying red over
                        // to a status that should be green. Codes: "0" awaiting grab, "1" awaiting
                        // service, "2" served, "3" and "-1" cancelled, "5" quoted, "7" cancelled
                        // manually; any other value shows an empty label.
                        if ("0".equals(data.getOrderStatus())) {
                            tvFeeStatus.setText("待抢约");
                            tvFeeStatus.setTextColor(getResources().getColor(R.color.text_all_red));
                        } else if ("1".equals(data.getOrderStatus())) {
                            tvFeeStatus.setText("待服务");
                            tvFeeStatus.setTextColor(getResources().getColor(R.color.text_all_red));
                        } else if ("2".equals(data.getOrderStatus())) {
                            tvFeeStatus.setText("已服务");
                        } else if ("3".equals(data.getOrderStatus())) {
                            tvFeeStatus.setText("已取消");
                        } else if ("-1".equals(data.getOrderStatus())) {
                            tvFeeStatus.setText("已取消");
                        } else if ("5".equals(data.getOrderStatus())) {
                            tvFeeStatus.setText("已报价");
                        } else if ("7".equals(data.getOrderStatus())) {
                            tvFeeStatus.setText("人工取消");
                            tvFeeStatus.setTextColor(getResources().getColor(R.color.text_all_red));
                        } else {
                            tvFeeStatus.setText("");
                        }
                        tvUserDiseaseExplain.setText(data.getDesc());
                        // 电话
                        if (!TextUtils.isEmpty(data.getMobile())) {
                            // The number is shown masked by StringUtil.mask in all three branches.
                            // Only status "1" shows the dial icon; "0" and every other status hide
                            // it. If the mobile is empty, the phone views keep their current
                            // state.
                            if (data.getOrderStatus().equals("0")) {
                                String str_phone = StringUtil.mask(data.getMobile(), 2, 4);
                                tvUserPhone.setText("电    话 " + str_phone);
                                tvUserPhone.setVisibility(View.VISIBLE);
                                img_dial.setVisibility(View.GONE);
                            } else if (data.getOrderStatus().equals("1")) {
                                String str_phone = StringUtil.mask(data.getMobile(), 2, 4);
                                tvUserPhone.setText("电    话 " + str_phone);
                                tvUserPhone.setVisibility(View.VISIBLE);
                                img_dial.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The call dialog receives the full number from the
                                        // response, not the masked str_phone.
                                        Util.showCallDialog(MakeAppointmentDetailActivity.this, "是否拨打患者电话？", new String[]{detail.getData().getMobile(), "取消"});
                                    }
                                });
                                img_dial.setVisibility(View.VISIBLE);
                            } else {
                                String str_phone = StringUtil.mask(data.getMobile(), 2, 4);
                                tvUserPhone.setText("电    话 " + str_phone);
                                tvUserPhone.setVisibility(View.VISIBLE);
                                img_dial.setVisibility(View.GONE);
                            }
                        }
                        // 地址
                        if (!TextUtils.isEmpty(data.getAddress())) {
                            tvUserAddress.setText("地址 " + data.getAddress());
                            tvUserAddress.setVisibility(View.VISIBLE);
                            llAddress.setVisibility(View.VISIBLE);
                            ivPosition.setVisibility(View.VISIBLE);
                        } else {
                            // Without an address the whole address row is hidden. ivPosition is
                            // made visible only in the branch above.
                            llAddress.setVisibility(View.GONE);
                        }
                        // The map opens only when the order has a latitude/longitude string;
                        // otherwise a tap does nothing. Each load replaces this listener with one
                        // that reads that load's data.
                        ivPosition.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!StringUtil.isEmpty(data.getP_latitude_longitude())) {
                                    Intent intent = new Intent(MakeAppointmentDetailActivity.this, NewMapViewActivity.class);
                                    intent.putExtra("p_latitude_longitude", data.getP_latitude_longitude());
                                    intent.putExtra("address", data.getAddress());
                                    startActivity(intent);
                                }
                            }
                        });
                        // 关系
                        if (!TextUtils.isEmpty(data.getRelationship())) {
                            // Patient sex "0" is shown as 男 and any other value as 女. The age gets
                            // 岁 only when present, so relationship R, sex "0" and age "30" give "R
                            // 男 30岁".
                            if ("0".equals(data.getPatientSex())) {
                                String age = "";
                                if (!TextUtils.isEmpty(data.getPatientAge())) {
                                    age = data.getPatientAge() + "岁";
                                }
                                tv_user_relationship.setText(data.getRelationship() + " 男 " + age);
                            } else {
                                String age = "";
                                if (!TextUtils.isEmpty(data.getPatientAge())) {
                                    age = data.getPatientAge() + "岁";
                                }
                                tv_user_relationship.setText(data.getRelationship() + " 女 " + age);
                            }
                            tv_user_relationship.setVisibility(View.VISIBLE);
                        } else {
                            // An empty relationship hides the line, so a reload cannot leave an
                            // earlier value showing.
                            tv_user_relationship.setVisibility(View.GONE);
                        }
                        // Only role "002" fills the remarks: one line about infusion tools and one
                        // about required medicine, each written only when its field is non-empty.
                        // "0" means without, and any other value means with.
                        if (roleType.equals("002")) {
                            StringBuffer stringBuffer = new StringBuffer();
                            if (!StringUtil.isEmpty(data.getIsHasTool())) {
                                if (data.getIsHasTool().equals("0")) {
                                    stringBuffer.append("没有输液工具").append("\n");
                                } else {
                                    stringBuffer.append("有输液工具").append("\n");
                                }
                            }
                            if (!StringUtil.isEmpty(data.getIsHasMedicina())) {
                                if (data.getIsHasMedicina().equals("0")) {
                                    stringBuffer.append("没有必备药品");
                                } else {
                                    stringBuffer.append("有必备药品");
                                }
                            }
                            tv_user_remarks.setText(stringBuffer.toString());
                            tv_user_remarks.setVisibility(View.VISIBLE);
                        }
                        // Falls back to the default head icon, with this activity as the Glide
                        // context.
                        GlideUtil.loadImage(context, data.getUserHeadPicUrl(), ivUserHead, R.drawable
                                .icon_head_default);
                        //时间
                        if (!TextUtils.isEmpty(data.getServiceTimeStart()) && !TextUtils.isEmpty(data.getServiceTimeEnd())) {
                            String time_start = data.getServiceTimeStart();
                            String time_end = data.getServiceTimeEnd();
                            // Equal start and end: the date is the part before the first space,
                            // and the time row is shown. Different start and end on the same day
                            // show one date and the time row. On different days, for example "D1
                            // 08:00" and "D2 10:00", the date reads "D1--D2" and the time row is
                            // not made visible here. Values without a space leave the date
                            // untouched.
                            if (time_start.equals(time_end)) {
                                if (time_start.contains(" ")) {
                                    String[] times = time_start.split(" ");
                                    tvUserDate.setText("日期 " + times[0]);
                                    tvUserDate.setVisibility(View.VISIBLE);
                                    tvUserTime.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (!time_start.equals(time_end)) {
                                    String[] times_1 = time_start.split(" ");
                                    String[] times_2 = time_end.split(" ");

                                    if (times_1.length > 1 && times_2.length > 1) {
                                        if (times_1[0].equals(times_2[0])) {
                                            tvUserDate.setText("日期 " + times_1[0]);
                                            tvUserDate.setVisibility(View.VISIBLE);
                                            tvUserTime.setVisibility(View.VISIBLE);
                                        } else {
                                            tvUserDate.setText("日期 " + times_1[0] + "--" + times_2[0]);
                                            tvUserDate.setVisibility(View.VISIBLE);
                                        }
                                    }

                                }
                            }
                        }

                        // 性别年龄
                        if ("0".equals(data.getUserSex())) {
                            // Same rule as the patient line: user sex "0" is 男, anything else 女,
                            // and 岁 is added only when an age exists.
                            String userAge = "";
                            if (!TextUtils.isEmpty(data.getUserAge())) {
                                userAge = data.getUserAge() + "岁";
                            }
                            tvUserSexAge.setText("男 " + userAge);
                        } else {
                            String userAge = "";
                            if (!TextUtils.isEmpty(data
                                    .getUserAge())) {
                                userAge = data.getUserAge() + "岁";
                            }
                            tvUserSexAge.setText("女 " + userAge);
                        }
                        // 服务类型、次数
                        if ("001".equals(roleType)) {
                            // Role "001" shows the sub-service and every other role shows the
                            // service. For "003" this text is replaced a few lines below.
                            tvMakeAppointmentType.setText(data.getSubService() + " ");
                        } else {
                            tvMakeAppointmentType.setText(data.getService() + " ");
                        }

                        // Set for every role, then replaced for "003" by getPzGhType.
                        tvMakeAppointmentContent.setText(data.getTimes() + "次");
                        // "003" orders show the hospital, doctor, department, name and ID card
                        // lines, each only when non-empty, and hide ill_detail_ll. Every other
                        // role shows ill_detail_ll.
                        if (roleType.equals("003")) {
                            //设置订单详情样式
                            tvMakeAppointmentType.setText("" + data.getService());
                            tvMakeAppointmentContent.setText(" " + data.getPzGhType());
                            if (!TextUtils.isEmpty(detail.getData().getPzGhHospital())) {
                                tvPzHospital.setText("医院 " + detail.getData()
                                        .getPzGhHospital());
                                tvPzHospital.setVisibility(View.VISIBLE);
                            }
                            if (!TextUtils.isEmpty(detail.getData().getPzDoctorName())) {
                                tvPzDoctorName.setText("医生 " + detail.getData().getPzDoctorName());
                                tvPzDoctorName.setVisibility(View.VISIBLE);
                            }
                            if (!TextUtils.isEmpty(detail.getData().getDepartName())) {
                                tvPzDepartment.setText("科室 " + detail.getData().getDepartName());
                                tvPzDepartment.setVisibility(View.VISIBLE);
                            }
                            if (!TextUtils.isEmpty(detail.getData().getPzGhUserName())) {
                                tvPzName.setText("姓名 " + detail.getData().getPzGhUserName());
                                tvPzName.setVisibility(View.VISIBLE);
                            }
                            if (!TextUtils.isEmpty(detail.getData().getPzUserIdcard())) {
                                String str_content = detail.getData().getPzUserIdcard();
                                // Keeps the first and last four characters around ten asterisks
                                // whatever the length, so an 18-character value shows 4+10+4. The
                                // value needs at least four characters, or substring throws.
                                String str = str_content.substring(0, 4) + "**********" + str_content.substring(str_content.length() - 4);
                                tvPzIdcard.setText("身份证 " + str);
                                tvPzIdcard.setVisibility(View.VISIBLE);

                            }
                            ill_detail_ll.setVisibility(View.GONE);
                        } else {
                            ill_detail_ll.setVisibility(View.VISIBLE);
                        }
                        //加载图片
                        final String pic_one = data.getPicture1();
                        final String pic_two = data.getPicture2();
                        final String pic_three = data.getPicture3();
                        final String pic_four = data.getPicture4();

                        // The page only displays these pictures: the default slot and all four
                        // delete icons are hidden on every load.
                        img_default.setVisibility(View.GONE);
                        img_delete_one.setVisibility(View.GONE);
                        img_delete_two.setVisibility(View.GONE);
                        img_delete_three.setVisibility(View.GONE);
                        img_delete_four.setVisibility(View.GONE);
                        // llCheckData follows picture 1 alone. It is shown when picture 1 exists
                        // and hidden when it is empty, whatever pictures 2 to 4 hold.
                        if (!TextUtils.isEmpty(pic_one)) {
                            llCheckData.setVisibility(View.VISIBLE);
                            img_one_fl.setVisibility(View.VISIBLE);
                            // Each loaded picture opens full size in ShowPicActivity with its own
                            // URL when tapped. Pictures 2 to 4 below follow the same steps but
                            // leave llCheckData alone.
                            GlideUtil.loadImage(getApplicationContext(), pic_one, img_one, R.drawable.chat_default_avater, new BitmapTransformation[0]);
                            img_one.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(MakeAppointmentDetailActivity.this, ShowPicActivity.class);
                                    intent.putExtra("url", pic_one);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            llCheckData.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(pic_two)) {
                            img_two_fl.setVisibility(View.VISIBLE);
                            GlideUtil.loadImage(getApplicationContext(), pic_two, img_two, R.drawable.chat_default_avater, new BitmapTransformation[0]);
                            img_two.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(MakeAppointmentDetailActivity.this, ShowPicActivity.class);
                                    intent.putExtra("url", pic_two);
                                    startActivity(intent);
                                }
                            });
                        }
                        if (!TextUtils.isEmpty(pic_three)) {
                            img_three_fl.setVisibility(View.VISIBLE);
                            GlideUtil.loadImage(getApplicationContext(), pic_three, img_three, R.drawable.chat_default_avater, new BitmapTransformation[0]);
                            img_three.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(MakeAppointmentDetailActivity.this, ShowPicActivity.class);
                                    intent.putExtra("url", pic_three);
                                    startActivity(intent);
                                }
                            });
                        }
                        if (!TextUtils.isEmpty(pic_four)) {
                            img_four_fl.setVisibility(View.VISIBLE);
                            GlideUtil.loadImage(getApplicationContext(), pic_four, img_four, R.drawable.chat_default_avater, new BitmapTransformation[0]);
                            img_four.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(MakeAppointmentDetailActivity.this, ShowPicActivity.class);
                                    intent.putExtra("url", pic_four);
                                    startActivity(intent);
                                }
                            });
                        }
                        //语音
                        final String[] voices = new String[]{data.getVoice1(), data.getVoice2(), data.getVoice3(), data.getVoice4()};
                        // Voice slot i uses child i of ll_voice and entry i of voices. ll_voice
                        // itself is made visible only when voice 1 exists.
                        if (!TextUtils.isEmpty(data.getVoice1())) {
                            ll_voice.setVisibility(View.VISIBLE);
                            // The length is probed off the main thread and shown once known.
                            // Values of 60 or more display as "60'", for example 12.3 shows "12.3'".
                            showVoiceDuration(() -> getVoiceDuration(voices[0]), voice_1_time);
                            voice_1.setVisibility(View.VISIBLE);
                            voice_1_time.setVisibility(View.VISIBLE);
                            ll_voice.getChildAt(0).setVisibility(View.VISIBLE);
                            ll_voice.getChildAt(0).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String recordPath = voices[0];
                                    // The shared player is created again if onDestroy has already
                                    // released it and set it to null.
                                    if (mediaPlayer == null) {
                                        mediaPlayer = new MediaPlayer();
                                    }
                                    try {
                                        // Any exception from these steps is only printed, and the
                                        // tap then plays nothing.
                                        mediaPlayer.reset();
                                        if (!recordPath.startsWith("http://")) {
                                            recordPath = "http://media.example/" + recordPath;
                                        }
                                        mediaPlayer.setDataSource(recordPath);
                                        // Playback starts in the prepared callback, because
                                        // prepareAsync returns before the clip is ready.
                                        mediaPlayer.setOnPreparedListener(MediaPlayer::start);
                                        mediaPlayer.prepareAsync();
                                    } catch (IllegalArgumentException e) {
                                        e.printStackTrace();
                                    } catch (SecurityException e) {
                                        e.printStackTrace();
                                    } catch (IllegalStateException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                        // Slots 2 to 4 repeat slot 1's set-up with their own index, and do not
                        // change ll_voice's visibility.
                        if (!TextUtils.isEmpty(data.getVoice2())) {
                            showVoiceDuration(() -> getVoiceDuration(voices[1]), voice_2_time);
                            voice_2.setVisibility(View.VISIBLE);
                            voice_2_time.setVisibility(View.VISIBLE);
                            ll_voice.getChildAt(1).setVisibility(View.VISIBLE);
                            ll_voice.getChildAt(1).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String recordPath = voices[1];
                                    if (mediaPlayer == null) {
                                        mediaPlayer = new MediaPlayer();
                                    }
                                    try {
                                        mediaPlayer.reset();
                                        if (!recordPath.startsWith("http://")) {
                                            recordPath = "http://media.example/" + recordPath;
                                        }
                                        mediaPlayer.setDataSource(recordPath);
                                        mediaPlayer.setOnPreparedListener(MediaPlayer::start);
                                        mediaPlayer.prepareAsync();
                                    } catch (IllegalArgumentException e) {
                                        e.printStackTrace();
                                    } catch (SecurityException e) {
                                        e.printStackTrace();
                                    } catch (IllegalStateException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                        if (!TextUtils.isEmpty(data.getVoice3())) {
                            showVoiceDuration(() -> getVoiceDuration(voices[2]), voice_3_time);
                            voice_3.setVisibility(View.VISIBLE);
                            voice_3_time.setVisibility(View.VISIBLE);
                            ll_voice.getChildAt(2).setVisibility(View.VISIBLE);
                            ll_voice.getChildAt(2).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String recordPath = voices[2];
                                    if (mediaPlayer == null) {
                                        mediaPlayer = new MediaPlayer();
                                    }
                                    try {
                                        mediaPlayer.reset();
                                        if (!recordPath.startsWith("http://")) {
                                            recordPath = "http://media.example/" + recordPath;
                                        }
                                        mediaPlayer.setDataSource(recordPath);
                                        mediaPlayer.setOnPreparedListener(MediaPlayer::start);
                                        mediaPlayer.prepareAsync();
                                    } catch (IllegalArgumentException e) {
                                        e.printStackTrace();
                                    } catch (SecurityException e) {
                                        e.printStackTrace();
                                    } catch (IllegalStateException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                        if (!TextUtils.isEmpty(data.getVoice4())) {
                            showVoiceDuration(() -> getVoiceDuration(voices[3]), voice_4_time);
                            voice_4.setVisibility(View.VISIBLE);
                            voice_4_time.setVisibility(View.VISIBLE);
                            ll_voice.getChildAt(3).setVisibility(View.VISIBLE);
                            ll_voice.getChildAt(3).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String recordPath = voices[3];
                                    if (mediaPlayer == null) {
                                        mediaPlayer = new MediaPlayer();
                                    }
                                    try {
                                        mediaPlayer.reset();
                                        if (!recordPath.startsWith("http://")) {
                                            recordPath = "http://media.example/" + recordPath;
                                        }
                                        mediaPlayer.setDataSource(recordPath);
                                        mediaPlayer.setOnPreparedListener(MediaPlayer::start);
                                        mediaPlayer.prepareAsync();
                                    } catch (IllegalArgumentException e) {
                                        e.printStackTrace();
                                    } catch (SecurityException e) {
                                        e.printStackTrace();
                                    } catch (IllegalStateException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                        // The confirmation picture is loaded into the signature slot on each load,
                        // so after saveSignPic reloads the page the newly saved image appears.
                        GlideUtil.loadImage(MakeAppointmentDetailActivity.this, data.getCONFIRM_PIC(), insert_sign_pic, -1, new BitmapTransformation[0]);
                        // 评价
                        if ("1".equals(data.getPrizeStatus())) {
                            // The evaluation shows only when the prize status is "1" and a star
                            // count exists, and the reward row is then hidden. The star count must
                            // parse as a float.
                            if (!StringUtil.isEmpty(data.getStarCount())) {
                                llEvaluation.setVisibility(View.VISIBLE);
                                rl_reward.setVisibility(View.GONE);
                                rbPatientEvaluation.setRating(Float.valueOf(data.getStarCount()));
                                tvUserEvaluation.setText(data.getEvaluationContent());
                                if (!StringUtil.isEmpty(data.getPublicEvaluation())) {
                                    String evaluation = data.getPublicEvaluation();
                                    // Tags are added only while the FlowLayout is empty, so a
                                    // reload does not duplicate them. Entries are split on commas,
                                    // so "A,B" gives two tags and a value with no comma gives one.
                                    if (ll_publicEvalution.getChildCount() <= 0) {
                                        if (!StringUtil.isEmpty(evaluation)) {
                                            if (evaluation.contains(",")) {
                                                String[] split = evaluation.split(",");
                                                for (int i = 0; i < split.length; i++) {
                                                    TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.flowlayout_tv, ll_publicEvalution, false);
                                                    textView.setText(split[i]);
                                                    ll_publicEvalution.addView(textView);
                                                    ll_publicEvalution.requestLayout();
                                                }
                                            } else {
                                                TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.flowlayout_tv, ll_publicEvalution, false);
                                                textView.setText(evaluation);
                                                ll_publicEvalution.addView(textView);
                                                ll_publicEvalution.requestLayout();
                                            }
                                        }

                                    }
                                }
                            } else {
                                // With a prize status of "1" but no star count, the evaluation
                                // section stays hidden.
                                llEvaluation.setVisibility(View.GONE);
                            }
                        } else {
                            llEvaluation.setVisibility(View.GONE);
                        }
                        //  如果是从首页过来的，隐藏评价界面
                        if ("homepage".equals(flag)) {
                            // Coming from the home page hides evaluation and reward whatever the
                            // checks above decided. Otherwise a user part id of "003" hides the
                            // picture section, even when picture 1 exists.
                            llEvaluation.setVisibility(View.GONE);
                            rl_reward.setVisibility(View.GONE);
                        } else {
                            if ("003".equals(userPartId)) {
                                llCheckData.setVisibility(View.GONE);
                            }
                        }
                        // 待抢约时显示抢约按钮
                        if ("0".equals(data.getOrderStatus())) {
                            // Only status "0" shows the grab button; any other status hides it.
                            tv_user_chat.setVisibility(View.VISIBLE);
                            tv_user_chat.setText("抢  约");
                            tv_user_chat.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showProgress("正在加载，请稍后...");
                                    // This local takes the id from the response, not from the
                                    // orderId field.
                                    String orderId = data.getOrderId();
                                    final String grabType = "0";
                                    subscribe(appClient.grabOrIgnoreOrder(orderId, userId, grabType), new Action1<OrderGrabOrIgnoreData>() {
                                        @Override
                                        public void call(OrderGrabOrIgnoreData order) {
                                            dismissProgress();
                                            Log.i(LOG_TAG, "查询预约订单抢约、忽略接口 = " + order.toString());
                                            if (order.getCode().equals("0000")) {
                                                // grabType is fixed at "0", so a successful grab
                                                // always sets RESULT_OK and closes this screen. A
                                                // failure code keeps the screen open and shows the
                                                // server message.
                                                if ("0".equals(grabType)) {
                                                    setResult(RESULT_OK);
                                                    finish();
                                                }
                                                dismissProgress();
                                            } else {
                                                showToast(order.getMessage());
                                            }
                                        }
                                    }, new ErrorAction(MakeAppointmentDetailActivity.this) {
                                        @Override
                                        public void showError(Throwable e) {
                                            super.showError(e);
                                            // On error the progress opened by the grab tap is
                                            // dismissed after the base error handling.
                                            dismissProgress();
                                        }
                                    });
                                }
                            });
                        } else {
                            tv_user_chat.setVisibility(View.GONE);
                        }
                        // Role "002" shows the status row for the services 打针, 输液 and 美白针, and
                        // also shows the insurance notice. Status "0" uses the will-insure text
                        // and hides the time row. Later statuses show the time row, and show the
                        // already-insured text only when insuranceStatus is "1".
                        if ("002".equals(data.getRoleType())) {
                            if ("打针".equals(data.getService()) || "输液".equals(data.getService()) ||
                                    "美白针".equals(data.getService())) {
                                ll_user_status.setVisibility(View.VISIBLE);
                            }
                            if ("0".equals(data.getOrderStatus())) {
                                tv_order_insurance1.setText("【安心上门】将免费为您和患者投保中国人保意外保险。");
                                ll_order_insurance.setVisibility(View.VISIBLE);
                                tv_order_insurance1.setVisibility(View.VISIBLE);
                                // This overrides the time-row visibility chosen in the date logic
                                // above, for role "002" only.
                                tvUserTime.setVisibility(View.GONE);
                            } else {
                                tvUserTime.setVisibility(View.VISIBLE);
                                tv_order_insurance1.setText("【安心上门】已免费为您和患者投保中国人保意外保险。");
                                if ("1".equals(data.getInsuranceStatus())) {
                                    ll_order_insurance.setVisibility(View.VISIBLE);
                                    tv_order_insurance1.setVisibility(View.VISIBLE);
                                } else {
                                    ll_order_insurance.setVisibility(View.GONE);
                                    tv_order_insurance1.setVisibility(View.GONE);
                                }

                            }
                        } else {
                            // Every other role hides the status row and both insurance views.
                            ll_user_status.setVisibility(View.GONE);
                            ll_order_insurance.setVisibility(View.GONE);
                            tv_order_insurance1.setVisibility(View.GONE);
                        }
                    }
                    // Runs even when data is null, so a success response without data still
                    // removes the progress.
                    dismissProgress();
                } else {
                    showToast(detail.getMessage());
                    dismissProgress();
                }
            }
        }, new ErrorAction(context) {
            @Override
            public void showError(Throwable e) {
                super.showError(e);
                // Request errors also dismiss the progress, so it does not stay on screen after a
                // failed load.
                dismissProgress();
            }
        });
        // 查看项目介绍
        tv_dot_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set outside the response callback, so it works even when the detail request
                // fails. It opens a fixed project introduction page.
                Intent intent = new Intent(MakeAppointmentDetailActivity.this, CompleteInfoProjectIntroductionActivity.class);
                intent.putExtra("projectUrl", "http://m.example/yhb/project-dzsycklc.shtml");
                startActivity(intent);
            }
        });
    }


    /**
     * Returns the length of a voice file in seconds with one decimal. For example, 59960 ms gives
     * 60.0, which the caller then shows as "60'". Any failure returns 0.0. It prepares a player
     * of its own synchronously and releases it, so it runs off the main thread and leaves any clip
     * that is playing alone.
     */
    final double getVoiceDuration(String recordName) {
        double duration = 0;
        MediaPlayer player = new MediaPlayer();

        try {
            String recordPath = recordName;
            // Same relative-name rule as playback.
            if (!recordPath.startsWith("http://")) {
                recordPath = "http://media.example/" + recordPath;
            }
            player.setDataSource(recordPath);
            // prepare() is synchronous, so getDuration can be read on the next line.
            player.prepare();
            duration = player.getDuration();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Released on success and failure alike, so every probe frees its own player.
            player.release();
        }
        // Milliseconds become seconds, rounded half up to one decimal: 12345 gives 12.3 and 1250
        // gives 1.3.
        BigDecimal bigDecimal = new BigDecimal(duration / 1000);
        BigDecimal bigDecimalDouble = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);
        return bigDecimalDouble.doubleValue();
    }



    public final void showPhotoDialog() {
        // The dialog is shown first, then its window content is replaced with the custom layout
        // and sized to wrap it. The three buttons are looked up from that layout and routed to
        // onClick; a touch outside does not close it.
        dialog = new AlertDialog.Builder(this).show();
        dialog.getWindow().setContentView(R.layout.photodialog_layout);
        WindowManager.LayoutParams layout = dialog.getWindow().getAttributes();
        layout.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layout.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layout);
        dialog.setCanceledOnTouchOutside(false);
        takePhotoTv = (TextView) dialog.findViewById(R.id.takephoto);
        galleryTv = (TextView) dialog.findViewById(R.id.gallery);
        cancelTv = (TextView) dialog.findViewById(R.id.photodialog_cancle_btn);
        galleryTv.setOnClickListener(this);
        takePhotoTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
    }


    /**
     * Stores pic, an uploaded image URL, as the order's confirmation picture. On "0000" the whole
     * detail is reloaded so the signature slot shows the saved image, and a failure code only
     * shows the server message. The progress is dismissed on every path.
     */
    public final void saveSignPic(String pic) {
        showProgress("正在联网，请稍后...");
        subscribe(appClient.saveConfirmPic(orderId, pic), new Action1<OrderConfirmPic>() {
            @Override
            public void call(OrderConfirmPic data) {
                dismissProgress();
                if (data.getCode().equals("0000")) {
                    // Reloading runs loadDetail again, which reopens the progress and refreshes
                    // every view from the server.
                    loadDetail();
                    showToast("修改成功");
                } else {
                    showToast(data.getMessage());
                }
            }
        }, new ErrorAction(this) {
            @Override
            public void showError(Throwable e) {
                super.showError(e);
                dismissProgress();
            }
        });
    }

    //跳转到保险说明页面
    @OnClick(R.id.tv_order_insurance1)
    void jumpToPiccWeb() {
        Intent intent = new Intent(this, CompleteInfoProjectIntroductionActivity.class);
        intent.putExtra("projectUrl", "http://m.example/hzb/baoxianshuoming.shtml");
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes are 100 for the camera, 101 for the gallery and 103 for the crop screen.
        // Each branch goes by whether a file or returned data exists rather than by resultCode,
        // and 100 and 101 both lead into the crop screen with code 103.
        switch (requestCode) {
            case 100:
                String cameraPath = CameraUtil.getPhotoPath();
                File cameraFile = new File(cameraPath);
                // The camera writes to CameraUtil's photo path. Only an existing file moves on to
                // cropping.
                if (cameraFile.exists()) {
                    picPath = cameraPath;
                    Intent intent = new Intent(this, ClipHeadImgActivity.class);
                    intent.putExtra("PATH", cameraPath);
                    startActivityForResult(intent, 103);
                }
                break;

            case 101:
                if (data != null) {
                    Uri uri = data.getData();
                    Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                    // A null cursor ends the handling with a not-found message, before any close
                    // is needed.
                    if (cursor == null) {
                        showToast("图片未找到");
                        return;
                    }
                    String doc = null;
                    // Walks every row and keeps the DATA value of the last one if several come
                    // back.
                    if (cursor.moveToFirst()) {
                        do {
                            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                            doc = cursor.getString(idx);
                        } while (cursor.moveToNext());
                    }

                    cursor.close();
                    // Only a non-empty path goes on to cropping. picPath is set after the crop
                    // screen starts, which does not change what the screen receives.
                    if (!StringUtil.isEmpty(doc)) {
                        Intent intent = new Intent(this, ClipHeadImgActivity.class);
                        intent.putExtra("PATH", doc);
                        startActivityForResult(intent, 103);
                        picPath = doc;
                    }
                }
                break;
            case 103:
                // The crop screen writes to CropUtil's crop path. The image is shown at once from
                // the local file, before the upload finishes.
                String cropPath = CropUtil.getCropImagePath();
                File file = new File(cropPath);
                if (file.exists()) {
                    UniversalImageLoadTool.displayImage("file://" + cropPath, insert_sign_pic);
                    Hashtable<String, String> picKeyMap = new Hashtable<>();
                    if (cropPath != null) {
                        picKeyMap.put("sma_image", cropPath);
                        picPath = cropPath;
                    } else {
                        picKeyMap.put("sma_image", "");
                        picPath = "";
                    }
                    // Uploads the cropped file. A non-empty returned URL is passed to saveSignPic;
                    // an empty one ends the chain without a message.
                    subscribe(appClient.uploadPic(picPath), new Action1<UploadPicData>() {
                        @Override
                        public void call(UploadPicData picData) {
                            if (!TextUtils.isEmpty
                                    (picData.getUrl())) {
                                saveSignPic(picData.getUrl());
                            }
                        }
                    }, new ErrorAction(MakeAppointmentDetailActivity.this) {

                    });
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each button closes the dialog. Gallery and camera first start their pickers with codes
        // 101 and 100, which onActivityResult handles.
        if (v.equals(galleryTv)) {
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Intent getAlbum = new Intent(Intent.ACTION_PICK, uri);
            startActivityForResult(getAlbum, 101);
            dialog.dismiss();
        } else if (v.equals(takePhotoTv)) {
            startActivityForResult(CameraUtil.getTakePhotoIntent(), 100);
            dialog.dismiss();

        } else if (v.equals(cancelTv)) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_appointment_detail);
        // mActionBarToolbar is read right after the content view is set, so it must already be
        // bound by then.
        mActionBarToolbar.setTitle("预约详情");
        mActionBarToolbar.setNavigationIcon(R.drawable.icon_toolbar_back);
        mActionBarToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's back arrow just closes the screen, with no result set.
                finish();
            }
        });
        // 初始化
        loadDetail();
        exlv.setAdapter(adapter);
        // A tap on the signature picture opens the photo dialog, the first step of replacing the
        // signature.
        insert_sign_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared player and sets it to null. A voice tap after this point would
        // create a new player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private ExpandableAdapter adapter;

    @OnClick(R.id.nurse_service_record_basell)
    void showOrHideView() {
        // The list starts collapsed, so the first tap shows it with the down arrow and the next
        // tap hides it with the up arrow.
        if (expanded == false) {
            rightImg.setBackgroundResource(R.drawable.icon_arraw_down);
            expanded = true;
            recordLl.setVisibility(View.VISIBLE);
        } else {
            rightImg.setBackgroundResource(R.drawable.icon_arraw_up);
            expanded = false;
            recordLl.setVisibility(View.GONE);
        }
    }
}
