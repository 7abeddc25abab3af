/*
 * Shows one appointment order on screen. onCreate reads the order id from the launching intent,
 * asks the app client for the appointment detail and, when the reply code is "0000", fills the
 * bound views from the returned entity. Visibility, labels and colors are chosen from string codes
 * in the reply, chiefly the order status, role type, prize status and the four voice clip fields.
 * Click handlers set up in that callback open a map, offer a call dialog, play a clip through the
 * one shared player, or send a grab request that closes the screen with RESULT_OK on success.
 * getVoiceDuration measures a clip's length on a separate player, and onDestroy releases the
 * shared player.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.sylevo.cp365.caibodata.OrderGrabOrIgnoreData;
import com.sylevo.cp365.customview.FlowLayout;
import com.sylevo.cp365.network.ErrorAction;
import com.sylevo.cp365.util.GlideUtil;
import com.sylevo.cp365.util.StringUtil;

import java.io.IOException;
import java.math.BigDecimal;

import rx.functions.Action1;

/**
 * 获取预约订单详情
 */
public class HycOrderDetailActivity extends BaseActivity {

    /**
     * The views below are filled in by the binder when the layout is bound. Each id must exist in
     * the detail layout, or binding fails.
     */
    @Bind(R.id.tv_fee_number)
    TextView tv_fee_number;
    @Bind(R.id.tv_fee_status)
    TextView tv_fee_status;
    @Bind(R.id.iv_user_head)
    ImageView iv_user_head;
    @Bind(R.id.tv_user_name)
    TextView tv_user_name;
    @Bind(R.id.tv_user_sex_age)
    TextView tv_user_sex_age;
    @Bind(R.id.tv_make_appointment_content)
    TextView tv_make_appointment_content;
    @Bind(R.id.tv_make_appointment_type)
    TextView tv_make_appointment_type;
    @Bind(R.id.tv_phone)
    TextView tv_phone;
    @Bind(R.id.img_dial)
    ImageView img_dial;
    @Bind(R.id.tv_server_time)
    TextView tv_server_time;
    @Bind(R.id.tv_start_time)
    TextView tv_start_time;
    @Bind(R.id.ll_address)
    LinearLayout ll_address;
    @Bind(R.id.tv_server_address)
    TextView tv_server_address;
    //位置信息
    @Bind(R.id.iv_position)
    ImageView iv_position;
    @Bind(R.id.tv_user_relationship)
    TextView tv_user_relationship;
    @Bind(R.id.ill_detail_ll)
    LinearLayout ill_detail_ll;
    @Bind(R.id.tv_user_disease_explain)
    TextView tv_user_disease_explain;
    /**
     * Its first four children are the rows for clips one to four, in that order. The callback
     * reaches them through getChildAt(0) to getChildAt(3) rather than through fields.
     */
    @Bind(R.id.ll_voice)
    LinearLayout ll_voice;
    @Bind(R.id.voice_1)
    TextView voice_1;
    @Bind(R.id.voice_1_time)
    TextView voice_1_time;
    @Bind(R.id.voice_2)
    TextView voice_2;
    @Bind(R.id.voice_2_time)
    TextView voice_2_time;
    @Bind(R.id.voice_3)
    TextView voice_3;
    @Bind(R.id.voice_3_time)
    TextView voice_3_time;
    @Bind(R.id.voice_4)
    TextView voice_4;
    @Bind(R.id.voice_4_time)
    TextView voice_4_time;
    @Bind(R.id.evaluation)
    LinearLayout evaluation;
    @Bind(R.id.rb_patient_evaluation)
    RatingBar rb_patient_evaluation;
    /**
     * Receives one inflated tag view per public evaluation entry, and tags are added only while it
     * is still empty.
     */
    @Bind(R.id.ll_publicEvalution)
    FlowLayout ll_publicEvalution;
    @Bind(R.id.tv_user_evaluation)
    TextView tv_user_evaluation;
    @Bind(R.id.tv_hulue)
    TextView tv_hulue;
    /**
     * Acts as the grab button: it is shown, with its click handler, only while the order status is
     * "0".
     */
    @Bind(R.id.tv_user_chat)
    TextView tv_user_chat;

    @Bind(R.id.tv_order_id)
    TextView tv_order_id;
    @Bind(R.id.tv_create_time)
    TextView tv_create_time;

    /**
     * Starts empty and is replaced by the intent extra in onCreate, with ".0" stripped before the
     * request is sent.
     */
    private String orderId = "";//订单号
    /**
     * Set from the reply's role type, then read by later steps of the same callback to pick the
     * server-time unit, the type text and the content text.
     */
    String roleType = "";//订单类型码
    /**
     * Kept from the reply so that the map click can pass it as an extra. The click checks the
     * entity's own value, which is the same string.
     */
    String latitudeLongitude = "";
    String nativePlace = "";
    /**
     * One player is shared by the clips' playback (their lengths are probed on players of their
     * own). Every use resets it first, so starting one clip stops any other.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Read once, when the activity object is constructed, from the app's current account. The grab
     * request sends it as its user id argument.
     */
    String userId = CaiboApp.getInstance().getCurrentAccount().userId;//用户ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set before the request, so the bound views exist by the time the
        // reply callback writes to them.
        setContentView(R.layout.activity_hycorder_detail);
        getSupportActionBar().setTitle("预约详情");
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderid");
        // Removes every ".0" in the id, so an id that arrived as "123.0" is requested as "123".
        if (orderId.contains(".0")) {
            orderId = orderId.replace(".0", "");
        }
        // The progress dialog stays up until the reply arrives. The success path, the error-code
        // path and the error action each dismiss it.
        showProgress("正在加载，请稍后...");
        // The second argument is always the fixed string "1". The reply arrives in call, and
        // failures go to the ErrorAction below.
        subscribe(appClient.getAppointmentDetail(orderId, "1"), new Action1<MakeAppointmentDetailData>() {
            @Override
            public void call(final MakeAppointmentDetailData data) {
                Log.i("OrderDetail", "预约详情 = " + data.toString());
                // Only code "0000" fills the screen. Any other code shows the reply's message as a
                // toast and leaves the views at their layout defaults.
                if (data.getCode().equals("0000")) {
                    dismissProgress();
                    // A success reply with no data entity still dismisses the dialog at the end,
                    // but it changes no views.
                    if (data.getData() != null) {
                        final MakeAppointmentDetailData.DataEntity dataEntity = data.getData();
                        //订单类型码
                        roleType = data.getData().getRoleType();
                        tv_user_name.setText(dataEntity.getUserName());
                        latitudeLongitude = dataEntity.getP_latitude_longitude();
                        nativePlace = dataEntity.getNativePlace();
                        //订单编号
                        tv_order_id.setText("预约号 " + dataEntity.getOrderId());
                        //订单时间
                        tv_create_time.setText("发布日期 " + dataEntity.getCreateTime().substring(0, 10));
                        if (dataEntity.getRoleType().equals("004") || dataEntity.getRoleType().equals("005")) {
                            tv_fee_number.setText(StringUtil.formatPrice("服务费 " + dataEntity.getPrice()));
                        } else {
                            tv_fee_number.setText(StringUtil.formatPrice("服务费 " + dataEntity.getPrice()));
                        }
                        // Green is set first as the default. Only statuses "0", "1" and "7" switch
                        // it to red, so every other status, unknown ones included, keeps green.
                        tv_fee_status.setTextColor(getResources().getColor(R.color.text_all_green));
                        if ("0".equals(dataEntity.getOrderStatus())) {
                            tv_fee_status.setText("待抢约");
                            tv_fee_status.setTextColor(getResources().getColor(R.color.text_all_red));
                        } else if ("1".equals(dataEntity.getOrderStatus())) {
                            tv_fee_status.setText("待服务");
                            tv_fee_status.setTextColor(getResources().getColor(R.color.text_all_red));
                        } else if ("2".equals(dataEntity.getOrderStatus())) {
                            tv_fee_status.setText("已服务");
                        } else if ("3".equals(dataEntity.getOrderStatus())) {
                            tv_fee_status.setText("已取消");
                        } else if ("-1".equals(dataEntity.getOrderStatus())) {
                            tv_fee_status.setText("已取消");
                        } else if ("5".equals(dataEntity.getOrderStatus())) {
                            tv_fee_status.setText("已报价");
                        } else if ("7".equals(dataEntity.getOrderStatus())) {
                            tv_fee_status.setText("人工取消");
                            tv_fee_status.setTextColor(getResources().getColor(R.color.text_all_red));
                        } else {
                            tv_fee_status.setText("");
                        }

                        //订单简介
                        tv_user_disease_explain.setText(dataEntity.getDesc());
                        // The ill_detail_ll block is shown only for role type "004"; every other
                        // role hides it.
                        if (dataEntity.getRoleType().equals("004")) {
                            ill_detail_ll.setVisibility(View.VISIBLE);
                        } else {
                            ill_detail_ll.setVisibility(View.GONE);
                        }


                        // The number is always shown masked through mask(mobile, 2, 4). Only
                        // status "1" also shows the dial icon, and its dialog offers the full
                        // unmasked number. With no number, the phone row keeps its layout default.
                        if (!TextUtils.isEmpty(dataEntity.getMobile())) {
                            if (dataEntity.getOrderStatus().equals("0")) {
                                //部分隐藏手机号
                                String maskedMobile = StringUtil.mask(dataEntity.getMobile(), 2, 4);
                                tv_phone.setText("电    话 " + maskedMobile);
                                tv_phone.setVisibility(View.VISIBLE);
                                img_dial.setVisibility(View.GONE);
                            } else if (dataEntity.getOrderStatus().equals("1")) {
                                String maskedMobile = StringUtil.mask(dataEntity.getMobile(), 2, 4);
                                tv_phone.setText("电    话 " + maskedMobile);
                                tv_phone.setVisibility(View.VISIBLE);
                                // The handler reads the number again from the captured reply at
                                // click time. It passes that number and a cancel label to the call
                                // dialog as its two choices.
                                img_dial.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        com.sylevo.cp365.util.Util.showCallDialog(HycOrderDetailActivity.this, "是否拨打患者电话？", new String[]{data.getData().getMobile(), "取消"});
                                    }
                                });
                                img_dial.setVisibility(View.VISIBLE);
                            } else {
                                String maskedMobile = StringUtil.mask(dataEntity.getMobile(), 2, 4);
                                tv_phone.setText("电    话 " + maskedMobile);
                                tv_phone.setVisibility(View.VISIBLE);
                                img_dial.setVisibility(View.GONE);
                            }
                        }

                        // With an empty address, the address row and the position icon keep their
                        // layout defaults and get no click handler.
                        if (!TextUtils.isEmpty(dataEntity.getAddress())) {
                            tv_server_address.setText("服务地点 " + dataEntity.getAddress());
                            ll_address.setVisibility(View.VISIBLE);
                            iv_position.setVisibility(View.VISIBLE);
                            iv_position.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A click does nothing when the reply had no coordinates.
                                    // Otherwise the map screen receives the coordinates and the
                                    // address under the keys "p_latitude_longitude" and "address".
                                    if (!StringUtil.isEmpty(dataEntity.getP_latitude_longitude())) {
                                        Intent intent = new Intent(HycOrderDetailActivity.this, NewMapViewActivity.class);
                                        intent.putExtra("p_latitude_longitude", latitudeLongitude);
                                        intent.putExtra("address", dataEntity.getAddress());

                                        startActivity(intent);
                                    }
                                }
                            });
                        }

                        if (!TextUtils.isEmpty(dataEntity.getRelationship())) {
                            // Sex code "0" gives 男 and any other value, empty included, gives 女.
                            // The age is appended with 岁 only when present: age "30" adds "30岁",
                            // while an empty age leaves a trailing space after the sex.
                            if ("0".equals(dataEntity.getPatientSex())) {
                                tv_user_relationship.setText(dataEntity.getRelationship() + " 男 " + (TextUtils.isEmpty(dataEntity.getPatientAge()) ? "" : dataEntity.getPatientAge() + "岁"));
                            } else {
                                tv_user_relationship.setText(dataEntity.getRelationship() + " 女 " + (TextUtils.isEmpty(dataEntity.getPatientAge()) ? "" : dataEntity.getPatientAge() + "岁"));
                            }
                            tv_user_relationship.setVisibility(View.VISIBLE);
                        } else {
                            tv_user_relationship.setVisibility(View.GONE);
                        }


                        //设置头像
                        GlideUtil.loadImage(HycOrderDetailActivity.this, dataEntity.getUserHeadPicUrl(), iv_user_head, R.drawable.icon_head_default);


                        // The times value gets a unit chosen by role type: "004" appends 周 and
                        // "005" appends 个月, so "3" under role "004" reads "服务时间 3周". Other roles,
                        // or an empty times value, hide the row.
                        if (!TextUtils.isEmpty(dataEntity.getTimes())) {
                            if (roleType.equals("004")) {
                                tv_server_time.setText("服务时间 " + dataEntity.getTimes() + "周");
                                tv_server_time.setVisibility(View.VISIBLE);
                            } else if (roleType.equals("005")) {
                                tv_server_time.setText("服务时间 " + dataEntity.getTimes() + "个月");
                                tv_server_time.setVisibility(View.VISIBLE);
                            } else {
                                tv_server_time.setVisibility(View.GONE);
                            }
                        } else {
                            tv_server_time.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(dataEntity.getServiceTimeStart())) {
                            tv_start_time.setText("开始时间 " + dataEntity.getServiceTimeStart());
                            tv_start_time.setVisibility(View.VISIBLE);
                        } else {
                            tv_start_time.setVisibility(View.GONE);
                        }
                        // Uses the same rule as the relationship line: "0" gives 男 and anything
                        // else gives 女, with the age suffix only when the age is non-empty.
                        if ("0".equals(dataEntity.getUserSex())) {
                            tv_user_sex_age.setText("男 " + (TextUtils.isEmpty(dataEntity.getUserAge()) ? "" : dataEntity.getUserAge() + "岁"));
                        } else {
                            tv_user_sex_age.setText("女 " + (TextUtils.isEmpty(dataEntity.getUserAge()) ? "" : dataEntity.getUserAge() + "岁"));
                        }

                        // Role "001" shows the sub-service name, and every other role shows the
                        // service name.
                        if ("001".equals(roleType)) {
                            tv_make_appointment_type.setText(dataEntity.getSubService());
                        } else {
                            tv_make_appointment_type.setText(dataEntity.getService());
                        }
                        // Only role "006" fills the content line, with the times value plus 次, so
                        // "2" reads "2次". Other roles blank the line so that no layout text
                        // remains.
                        if ("006".equals(roleType)) {
                            tv_make_appointment_content.setText(dataEntity.getTimes() + "次");
                        } else {
                            tv_make_appointment_content.setText("");
                        }

                        // The four clip names are copied into a final array, so the click handlers
                        // and duration lambdas can read them after the callback returns. Index i
                        // belongs to the container's child i.
                        final String[] voices = {dataEntity.getVoice1(), dataEntity.getVoice2(), dataEntity.getVoice3(), dataEntity.getVoice4()};
                        // Only this first check makes the voice container visible. The checks for
                        // clips two to four show only their own rows and labels.
                        if (!TextUtils.isEmpty(dataEntity.getVoice1())) {
                            ll_voice.setVisibility(View.VISIBLE);
                            // The label shows seconds to one decimal, capped at 60, once the clip
                            // is probed. A 12.3 s clip shows "12.3'" and a 75.0 s clip shows "60'".
                            showVoiceDuration(() -> getVoiceDuration(voices[0]), voice_1_time);
                            voice_1.setVisibility(View.VISIBLE);
                            voice_1_time.setVisibility(View.VISIBLE);
                            ll_voice.getChildAt(0).setVisibility(View.VISIBLE);
                            ll_voice.getChildAt(0).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The shared player is null only after onDestroy. In that case
                                    // a new one is made, so the click still plays.
                                    if (null == mediaPlayer) {
                                        mediaPlayer = new MediaPlayer();
                                    }
                                    try {
                                        // reset returns the shared player to idle, so a new source
                                        // can be set even after an earlier clip.
                                        mediaPlayer.reset();
                                        String path = voices[0].startsWith("http://") ?
                                                voices[0] :
                                                "http://media.example/" + voices[0];
                                        mediaPlayer.setDataSource(path);
                                        // Preparing asynchronously keeps the main thread free, and
                                        // playback starts from the prepared callback. If any setup
                                        // step throws, the exception is printed and the click does
                                        // nothing more.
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
                        // Clips two to four repeat the first clip's steps with their own index,
                        // label views and container child.
                        if (!TextUtils.isEmpty(dataEntity.getVoice2())) {
                            showVoiceDuration(() -> getVoiceDuration(voices[1]), voice_2_time);
                            voice_2.setVisibility(View.VISIBLE);
                            voice_2_time.setVisibility(View.VISIBLE);
                            ll_voice.getChildAt(1).setVisibility(View.VISIBLE);
                            ll_voice.getChildAt(1).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (null == mediaPlayer) {
                                        mediaPlayer = new MediaPlayer();
                                    }
                                    try {
                                        // This does the same reset, path and async-prepare
                                        // sequence as the first clip's handler, using index 1.
                                        mediaPlayer.reset();
                                        String path = voices[1].startsWith("http://") ?
                                                voices[1] :
                                                "http://media.example/" + voices[1];
                                        mediaPlayer.setDataSource(path);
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
                        if (!TextUtils.isEmpty(dataEntity.getVoice3())) {
                            showVoiceDuration(() -> getVoiceDuration(voices[2]), voice_3_time);
                            voice_3.setVisibility(View.VISIBLE);
                            voice_3_time.setVisibility(View.VISIBLE);
                            ll_voice.getChildAt(2).setVisibility(View.VISIBLE);
                            ll_voice.getChildAt(2).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (null == mediaPlayer) {
                                        mediaPlayer = new MediaPlayer();
                                    }
                                    try {
                                        // This does the same reset, path and async-prepare
                                        // sequence as the first clip's handler, using index 2.
                                        mediaPlayer.reset();
                                        String path = voices[2].startsWith("http://") ?
                                                voices[2] :
                                                "http://media.example/" + voices[2];
                                        mediaPlayer.setDataSource(path);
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
                        if (!TextUtils.isEmpty(dataEntity.getVoice4())) {
                            showVoiceDuration(() -> getVoiceDuration(voices[3]), voice_4_time);
                            voice_4.setVisibility(View.VISIBLE);
                            voice_4_time.setVisibility(View.VISIBLE);
                            ll_voice.getChildAt(3).setVisibility(View.VISIBLE);
                            ll_voice.getChildAt(3).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (null == mediaPlayer) {
                                        mediaPlayer = new MediaPlayer();
                                    }
                                    try {
                                        // This does the same reset, path and async-prepare
                                        // sequence as the first clip's handler, using index 3.
                                        mediaPlayer.reset();
                                        String path = voices[3].startsWith("http://") ?
                                                voices[3] :
                                                "http://media.example/" + voices[3];
                                        mediaPlayer.setDataSource(path);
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

                        // The rating block appears only when the prize status is "1" and a star
                        // count is present; both other cases hide it.
                        if ("1".equals(dataEntity.getPrizeStatus())) {
                            if (!StringUtil.isEmpty(dataEntity.getStarCount())) {
                                evaluation.setVisibility(View.VISIBLE);

                                // The star count is parsed as a float, so "4" rates 4.0 stars.
                                // Float.valueOf throws NumberFormatException for a non-numeric
                                // string.
                                rb_patient_evaluation.setRating(Float.valueOf(dataEntity.getStarCount()));

                                tv_user_evaluation.setText(dataEntity.getEvaluationContent());

                                if (!StringUtil.isEmpty(dataEntity.getPublicEvaluation())) {
                                    FlowLayout mFlowLayout = ll_publicEvalution;
                                    String mString = dataEntity.getPublicEvaluation();

                                    //避免重复
                                    if (mFlowLayout.getChildCount() <= 0 && !StringUtil.isEmpty(mString)) {
                                        //给公开标签栏添加数据
                                        if (mString.contains(",")) {
                                            // split drops trailing empty pieces, so "a,b," becomes
                                            // two tags. Each piece becomes one inflated text view
                                            // added to the flow layout.
                                            String[] split = mString.split(",");
                                            for (int i = 0; i < split.length; i++) {
                                                // Inflating with the flow layout as parent but
                                                // without attaching gives the view that parent's
                                                // layout params, and addView then attaches it.
                                                View inflate = LayoutInflater.from(HycOrderDetailActivity.this).inflate(R.layout.flowlayout_tv, mFlowLayout, false);
                                                TextView textView = (TextView) inflate;
                                                textView.setText(split[i]);
                                                mFlowLayout.addView(textView);
                                                mFlowLayout.requestLayout();
                                            }
                                        } else {
                                            // Text without a comma becomes a single tag.
                                            View inflate = LayoutInflater.from(HycOrderDetailActivity.this).inflate(R.layout.flowlayout_tv, mFlowLayout, false);
                                            TextView textView = (TextView) inflate;
                                            textView.setText(mString);
                                            mFlowLayout.addView(textView);
                                            mFlowLayout.requestLayout();
                                        }
                                    }
                                }


                            } else {


                                evaluation.setVisibility(View.GONE);
                            }

                        } else {

                            evaluation.setVisibility(View.GONE);
                        }

                        // Only status "0" shows the grab button; all other statuses hide it.
                        if ("0".equals(dataEntity.getOrderStatus())) {
                            tv_user_chat.setVisibility(View.VISIBLE);
                            tv_user_chat.setText("抢  约");
                            tv_user_chat.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showProgress("正在加载，请稍后...");
                                    // The id sent is the one from the reply entity, not the
                                    // stripped intent extra.
                                    final String orderId = dataEntity.getOrderId();
                                    final String actionFlag = "0";
                                    // The action flag is fixed at "0", so on success the flag
                                    // check inside the reply handler always passes.
                                    subscribe(appClient.grabOrIgnoreOrder(orderId, userId, actionFlag), new Action1<OrderGrabOrIgnoreData>() {
                                        @Override
                                        public void call(OrderGrabOrIgnoreData orderGrabOrIgnoreData) {
                                            dismissProgress();
                                            Log.i("OrderDetail", "查询预约订单抢约、忽略接口 = " + orderGrabOrIgnoreData.toString());
                                            // On success, RESULT_OK is reported to the activity
                                            // that started this screen, and the screen closes. A
                                            // code other than "0000" keeps the screen open and
                                            // toasts the server's message.
                                            if (orderGrabOrIgnoreData.getCode().equals("0000")) {
                                                if ("0".equals(actionFlag)) {
                                                    setResult(RESULT_OK);
                                                    finish();
                                                }
                                                dismissProgress();
                                            } else {
                                                showToast(orderGrabOrIgnoreData.getMessage());
                                            }
                                        }
                                    }, new ErrorAction(HycOrderDetailActivity.this) {
                                        @Override
                                        public void showError(Throwable e) {
                                            // The base error action handles the throwable first,
                                            // then the dialog is closed so the screen stays
                                            // usable.
                                            super.showError(e);
                                            dismissProgress();
                                        }
                                    });


                                }
                            });
                        } else {
                            tv_user_chat.setVisibility(View.GONE);
                        }
                    }

                    // Reached on every success-code path, including a reply with no data entity.
                    dismissProgress();
                } else {
                    showToast(data.getMessage());
                    dismissProgress();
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

    /**
     * 计算指定的音频文件时长
     *
     * @param path 需要计算时长的音频文件的路径
     * @return 指定音频文件的时长（秒）
     */
    private double getVoiceDuration(String path) {
        // Prepares a player of its own synchronously, so the call waits until the source has been
        // read (showVoiceDuration runs it off the main thread); the player is released after.
        MediaPlayer player = new MediaPlayer();
        try {
            path = path.startsWith("http://") ? path : "http://media.example/" + path;
            player.setDataSource(path);
            player.prepare();
            // The milliseconds are divided by 1000 and rounded half up to one decimal, so 12345 ms
            // gives 12.3 and 4560 ms gives 4.6.
            return new BigDecimal(player.getDuration() / 1000.0).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on both the return path and the failure path, so the measuring player never
            // outlives the call.
            player.release();
        }
        // The failure result is a length of 0.0 seconds.
        return new BigDecimal(0).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared player before the reference is dropped.
        if (null != mediaPlayer) {
            mediaPlayer.release();
            // Setting the field to null lets a late click handler see the released state and build
            // a new player instead of using the released one.
            mediaPlayer = null;
        }
    }
}
