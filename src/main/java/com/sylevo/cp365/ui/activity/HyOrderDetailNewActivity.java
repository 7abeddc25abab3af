/*
 * Shows one appointment order, fetched by the id in the launching intent, and lets the viewer play
 * its voice notes, open its location on a map, expand patient details and, while the order is
 * still open, grab it. onCreate sends a single detail request, and its success callback fills
 * every view and stores the role type and coordinates in fields. That callback also wires click
 * listeners that later read the same response object. showVoices builds one playable row per
 * non-empty voice path; all rows share one MediaPlayer field, which onDestroy releases and nulls
 * so that a later click creates a fresh player. Grabbing sends a second request and, on success,
 * returns RESULT_OK and closes the screen.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import butterknife.OnClick;

import com.sylevo.cp365.CaiboApp;
import com.sylevo.cp365.R;
import com.sylevo.cp365.caibodata.MakeAppointmentDetailData;
import com.sylevo.cp365.caibodata.OrderGrabOrIgnoreData;
import com.sylevo.cp365.customview.FlowLayout;
import com.sylevo.cp365.network.ErrorAction;
import com.sylevo.cp365.util.StringUtil;
import com.sylevo.cp365.util.Util;

import java.io.IOException;

import rx.functions.Action1;

public class HyOrderDetailNewActivity extends BaseActivity {

    @Bind(R.id.tv_order_id)
    TextView tv_order_id;
    @Bind(R.id.tv_make_appointment_content)
    TextView tv_make_appointment_content;
    @Bind(R.id.user_date_service_time)
    TextView user_service_time;
    @Bind(R.id.user_date_starttime)
    TextView user_start_time;
    @Bind(R.id.img_dial)
    ImageView img_dial;
    @Bind(R.id.tv_fee_status)
    TextView tv_fee_status;
    @Bind(R.id.tv_phone)
    TextView tv_phone;
    @Bind(R.id.tv_server_address)
    TextView tv_server_address;
    @Bind(R.id.tv_create_time)
    TextView tv_create_time;
    @Bind(R.id.tv_user_name)
    TextView tv_user_name;
    @Bind(R.id.tv_fee_number)
    TextView tv_fee_number;
    @Bind(R.id.tv_user_relationship)
    TextView tv_user_relationship;
    @Bind(R.id.evaluation)
    LinearLayout evaluation;
    @Bind(R.id.rb_patient_evaluation)
    RatingBar rb_patient_evaluation;
    @Bind(R.id.tv_user_evaluation)
    TextView tv_user_evaluation;
    @Bind(R.id.tv_user_chat)
    TextView tv_user_chat;
    @Bind(R.id.ll_publicEvalution)
    FlowLayout ll_publicEvalution;
    @Bind(R.id.order_detail_patient_info_tv)
    TextView tv_order_detail_patient_info;
    @Bind(R.id.order_detail_patient_info_ll)
    LinearLayout ll_order_detail_patient_info;
    @Bind(R.id.tv_user_pzidcard)
    TextView tvUserPzidcard;
    @Bind(R.id.iv_position)
    ImageView iv_position;


    /**
     * Order id taken from the intent extra "orderid" and cleaned in onCreate before it is sent to
     * the detail request.
     */
    private String orderId = "";
    /**
     * Role type copied from the detail response; it later chooses between weeks and months for the
     * service-time label.
     */
    String roleType = "";
    @Bind(R.id.ill_detail_ll)
    LinearLayout ill_detail_ll;
    @Bind(R.id.tv_hulue)
    TextView tv_hulue;
    @Bind(R.id.desc_tv)
    TextView desc_tv;
    @Bind(R.id.voice_content_ll)
    LinearLayout voice_content_ll;

    /**
     * Coordinates string copied from the response; the position icon's click handler passes it to
     * the map screen.
     */
    String latitudeLongitude = "";
    String nativePlace = "";

    /**
     * One player shared by every voice row, so starting one voice resets whatever was playing
     * before; onDestroy releases it and sets it to null.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Read once, when the activity instance is constructed, and sent as the grabbing user's id in
     * the grab request.
     */
    String userId = CaiboApp.getInstance().getCurrentAccount().userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hy_detail_new);


        getSupportActionBar().setTitle("预约详情");
        // The intent must carry this extra, because the contains call below dereferences it.
        orderId = getIntent().getStringExtra("orderid");

        // Strips every ".0" from the id, so an id that arrives as "123.0" is sent as "123".
        if (orderId.contains(".0")) {
            orderId = orderId.replace(".0", "");
        }


        //加载预约详情
        showProgress("正在加载，请稍后...");
        // subscribe pairs the request with a success callback and an ErrorAction; every branch of
        // both dismisses the progress dialog shown just above.
        subscribe(appClient.getAppointmentDetail(orderId, "1"), new Action1<MakeAppointmentDetailData>() {
            @Override
            public void call(final MakeAppointmentDetailData data) {
                Log.i("debug", "预约详情 = " + data.toString());
                // Only the code "0000" counts as success; any other code shows the server message
                // as a toast and leaves the views empty.
                if (data.getCode().equals("0000")) {
                    dismissProgress();
                    if (data.getData() != null) {
                        final MakeAppointmentDetailData.DataEntity value = data.getData();
                        // Kept in a field because the service-time branch further down reads
                        // roleType rather than the response.
                        roleType = data.getData().getRoleType();
                        tv_user_name.setText("姓    名 " + value.getUserName());
                        latitudeLongitude = value.getP_latitude_longitude();
                        nativePlace = value.getNativePlace();
                        tv_order_id.setText("预约号 " + value.getOrderId());
                        // Keeps the first ten characters of the creation time, so the response
                        // must supply at least ten characters here.
                        tv_create_time.setText("发布日期 " + value.getCreateTime().substring(0, 10));
                        if (value.getRoleType().equals("004") || value.getRoleType().equals("005")) {
                            tv_fee_number.setText(StringUtil.formatPrice("服务费 " + value.getPrice()));
                        } else {
                            tv_fee_number.setText(StringUtil.formatPrice("服务费 " + value.getPrice()));
                        }
                        // Green is the default colour; statuses "0", "1" and "7" override it with
                        // red below, and every other status stays green.
                        tv_fee_status.setTextColor(getResources().getColor(R.color.text_all_green));
                        //0待抢约 1待服务 2已服务 3已取消  5已报价  7人工取消
                        if ("0".equals(value.getOrderStatus())) {
                            tv_fee_status.setText("待抢约");
                            tv_fee_status.setTextColor(getResources().getColor(R.color.text_all_red));
                        } else if ("1".equals(value.getOrderStatus())) {
                            tv_fee_status.setText("待服务");
                            tv_fee_status.setTextColor(getResources().getColor(R.color.text_all_red));
                        } else if ("2".equals(value.getOrderStatus())) {
                            tv_fee_status.setText("已服务");
                        } else if ("3".equals(value.getOrderStatus())) {
                            tv_fee_status.setText("已取消");
                        } else if ("-1".equals(value.getOrderStatus())) {
                            tv_fee_status.setText("已取消");
                        } else if ("5".equals(value.getOrderStatus())) {
                            tv_fee_status.setText("已报价");
                        } else if ("7".equals(value.getOrderStatus())) {
                            tv_fee_status.setText("人工取消");
                            tv_fee_status.setTextColor(getResources().getColor(R.color.text_all_red));
                        } else {
                            tv_fee_status.setText("");
                        }

                        ill_detail_ll.setVisibility(View.VISIBLE);
                        if (data.getData().getRoleType().equals("004")) {

                        }
                        // The illness block is shown unconditionally, while the description line
                        // inside it appears only when the response has a non-empty description.
                        ill_detail_ll.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(data.getData().getDesc())) {
                            desc_tv.setText(data.getData().getDesc());
                            desc_tv.setVisibility(View.VISIBLE);
                        }
                        String[] voices = new String[4];
                        voices[0] = data.getData().getVoice1();
                        voices[1] = data.getData().getVoice2();
                        voices[2] = data.getData().getVoice3();
                        voices[3] = data.getData().getVoice4();
                        // Voice paths are passed in the fixed order voice1 to voice4, because
                        // showVoices numbers its rows by array index.
                        showVoices(voices);

                        // The number is shown through mask in every status. The dial button
                        // appears only for status "1", and its dialog receives the unmasked
                        // number.
                        if (!TextUtils.isEmpty(value.getMobile())) {
                            // getOrderStatus must be non-null here, since equals is called on it
                            // directly.
                            if (value.getOrderStatus().equals("0")) {
                                String smobile = StringUtil.mask(value.getMobile(), 2, 4);

                                tv_phone.setText("电    话 " + smobile);
                                tv_phone.setVisibility(View.VISIBLE);
                                img_dial.setVisibility(View.GONE);
                            } else if (value.getOrderStatus().equals("1")) {
                                String smobile = StringUtil.mask(value.getMobile(), 2, 4);
                                tv_phone.setText("电    话 " + smobile);
                                tv_phone.setVisibility(View.VISIBLE);
                                // The listener reads the mobile from the response when it is
                                // clicked, so the call dialog gets the full number, not the masked
                                // label.
                                img_dial.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Util.showCallDialog(HyOrderDetailNewActivity.this, "是否拨打患者电话？",
                                                new String[]{data.getData().getMobile(), "取消"});
                                    }
                                });
                                img_dial.setVisibility(View.VISIBLE);
                            } else {
                                String smobile = StringUtil.mask(value.getMobile(), 2, 4);
                                tv_phone.setText("电    话 " + smobile);
                                tv_phone.setVisibility(View.VISIBLE);
                                img_dial.setVisibility(View.GONE);
                            }
                        }
                        if (!TextUtils.isEmpty(value.getAddress())) {
                            tv_server_address.setText(value.getAddress());
                            iv_position.setVisibility(View.VISIBLE);
                            // The click handler checks the response's coordinates but passes the
                            // latitudeLongitude field, which was set from the same response above.
                            iv_position.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!StringUtil.isEmpty(value.getP_latitude_longitude())) {
                                        Intent intent = new Intent(HyOrderDetailNewActivity.this, NewMapViewActivity.class);
                                        intent.putExtra("p_latitude_longitude", latitudeLongitude);
                                        intent.putExtra("address", value.getAddress());
                                        startActivity(intent);
                                    }

                                }
                            });
                        }
                        if (!TextUtils.isEmpty(value.getRelationship())) {
                            // Sex "0" prints 男 and any other value, including null, prints 女; the
                            // age and 岁 are added only when the age is non-empty, so relationship
                            // "X", sex "0" and age "30" give "X 男 30岁".
                            if ("0".equals(value.getPatientSex())) {
                                tv_user_relationship.setText(value.getRelationship() + " 男 " + (TextUtils.isEmpty(value.getPatientAge()) ? "" : (value.getPatientAge() + "岁")));
                            } else {
                                tv_user_relationship.setText(value.getRelationship() + " 女 " + (TextUtils.isEmpty(value.getPatientAge()) ? "" : (value.getPatientAge() + "岁")));
                            }
                            tv_user_relationship.setVisibility(View.VISIBLE);
                        } else {
                            tv_user_relationship.setVisibility(View.GONE);
                        }

                        if (!TextUtils.isEmpty(data.getData().getTimes())) {
                            // Role "004" counts the service length in weeks and every other role
                            // in months, so times "3" becomes "服务时间 3周" or "服务时间 3个月".
                            if (roleType.equals("004")) {
                                user_service_time.setText("服务时间 " + data.getData().getTimes() + "周");
                            } else {
                                user_service_time.setText("服务时间 " + data.getData().getTimes() + "个月");
                            }
                        }
                        if (!TextUtils.isEmpty(data.getData().getServiceTimeStart())) {
                            user_start_time.setText("开始时间 " + data.getData().getServiceTimeStart());
                        }
                        if (!TextUtils.isEmpty(data.getData().getPzUserIdcard())) {
                            // The identity card number is passed through StringUtil.mask with 3
                            // and 3 before display, as the phone number is passed with 2 and 4.
                            tvUserPzidcard.setText("身份证   " + StringUtil.mask(data.getData().getPzUserIdcard(), 3, 3));
                            tvUserPzidcard.setVisibility(View.VISIBLE);
                        }


                        tv_make_appointment_content.setText(value.getService());

                        String[] voice = new String[4];
                        voice[0] = value.getVoice1();
                        voice[1] = value.getVoice2();
                        voice[2] = value.getVoice3();
                        voice[3] = value.getVoice4();


                        //1已评价，非1未评价
                        if ("1".equals(value.getPrizeStatus()) && !StringUtil.isEmpty(value.getStarCount())) {
                            evaluation.setVisibility(View.VISIBLE);
                            rb_patient_evaluation.setRating(Float.valueOf(value.getStarCount()));
                            tv_user_evaluation.setText(value.getEvaluationContent());

                            if (!StringUtil.isEmpty(value.getPublicEvaluation())) {
                                // Tags are added only while the flow layout is empty, so running
                                // this callback a second time does not duplicate them.
                                if (ll_publicEvalution.getChildCount() <= 0) {
                                    if (!StringUtil.isEmpty(value.getPublicEvaluation())) {
                                        if (value.getPublicEvaluation().contains(",")) {
                                            // Each comma-separated piece becomes one tag, so "a,b"
                                            // gives two tags; String.split drops trailing empty
                                            // pieces, so "a,b," also gives two tags, while ",a"
                                            // gives an empty first tag.
                                            String[] split = value.getPublicEvaluation().split(",");
                                            for (int i = 0; i < split.length; i++) {
                                                // Inflating with the flow layout as parent but
                                                // attachToRoot false gives the tag that parent's
                                                // layout params without attaching it, and addView
                                                // attaches it once.
                                                TextView textView = (TextView) LayoutInflater.from(HyOrderDetailNewActivity.this).inflate(R.layout.flowlayout_tv, ll_publicEvalution, false);
                                                textView.setText(split[i]);
                                                ll_publicEvalution.addView(textView);
                                                ll_publicEvalution.requestLayout();
                                            }
                                        } else {
                                            TextView textView = (TextView) LayoutInflater.from(HyOrderDetailNewActivity.this).inflate(R.layout.flowlayout_tv, ll_publicEvalution, false);
                                            textView.setText(value.getPublicEvaluation());
                                            ll_publicEvalution.addView(textView);
                                            ll_publicEvalution.requestLayout();
                                        }
                                    }
                                }
                            }
                        } else {
                            evaluation.setVisibility(View.GONE);
                        }

                        // The grab button appears only for status "0", the waiting-to-be-grabbed
                        // state; every other status hides it.
                        if ("0".equals(value.getOrderStatus())) {
                            tv_user_chat.setVisibility(View.VISIBLE);
                            tv_user_chat.setText("抢  约");
                            tv_user_chat.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String orderNo = value.getOrderId();
                                    // Action "0" is the grab request on the grab-or-ignore
                                    // endpoint, and the success branch below checks it again
                                    // before closing.
                                    final String action = "0";
                                    showProgress("正在加载，请稍后...");
                                    subscribe(appClient.grabOrIgnoreOrder(orderNo, userId, action), new Action1<OrderGrabOrIgnoreData>() {
                                        @Override
                                        public void call(OrderGrabOrIgnoreData data) {
                                            dismissProgress();
                                            Log.i("debug", "查询预约订单抢约、忽略接口 = " + data.toString());
                                            if (data.getCode().equals("0000")) {
                                                if ("0".equals(action)) {
                                                    // On success the launching activity receives
                                                    // RESULT_OK and this screen closes; on failure the
                                                    // server message is shown and the screen stays open.
                                                    setResult(RESULT_OK);
                                                    finish();
                                                }
                                                dismissProgress();
                                            } else {
                                                showToast(data.getMessage());
                                            }
                                        }
                                    }, new ErrorAction(HyOrderDetailNewActivity.this) {
                                        @Override
                                        public void showError(Throwable throwable) {
                                            super.showError(throwable);
                                            dismissProgress();
                                        }

                                        @Override
                                        public void call(Object o) {
                                            // The error reaches call as an Object and is cast to
                                            // Throwable so that it runs through the overridden
                                            // showError.
                                            showError((Throwable) o);
                                        }
                                    });
                                }
                            });
                        } else {
                            tv_user_chat.setVisibility(View.GONE);
                        }
                    }
                    dismissProgress();
                } else {
                    showToast(data.getMessage());
                    dismissProgress();
                }
            }
        }, new ErrorAction(this) {
            @Override
            public void showError(Throwable throwable) {
                super.showError(throwable);
                dismissProgress();
            }

            @Override
            public void call(Object o) {
                showError((Throwable) o);
            }
        });
    }

    /**
     * Rebuilds the voice list from an array of at least four paths; empty entries are skipped but
     * keep their index, so when only voice2 is set the single row reads "语音2".
     */
    public final void showVoices(final String[] voices) {

        // Clearing first means a second call replaces the rows instead of appending to them.
        voice_content_ll.removeAllViews();

        // The loop reads exactly four slots, so a shorter array throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 4; i++) {
            if (!TextUtils.isEmpty(voices[i])) {
                View view = View.inflate(HyOrderDetailNewActivity.this, R.layout.include_voice_content_onlineinquiry, null);
                final TextView voice_left_tv = (TextView) view.findViewById(R.id.voice_left_tv);
                TextView voice_length_tv = (TextView) view.findViewById(R.id.voice_length_tv);
                TextView voice_num_tv = (TextView) view.findViewById(R.id.voice_num_tv);
                TextView voice_right_delete_tv = (TextView) view.findViewById(R.id.voice_right_delete_tv);

                voice_left_tv.setText("语音" + (i + 1));
                // The counter and delete controls of the shared row layout are hidden, because
                // this screen only plays voices.
                voice_num_tv.setVisibility(View.GONE);
                voice_right_delete_tv.setVisibility(View.GONE);
                // The index is copied into a final local so the click handler can look up its own
                // path when clicked.
                final int finalI = i;
                voice_length_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String path = voices[finalI];
                        // The player is null after onDestroy, so a click at that point builds a
                        // new one instead of using the released instance.
                        if (mediaPlayer == null) {
                            mediaPlayer = new MediaPlayer();
                        }
                        try {
                            // reset returns the player to the idle state, stopping any voice
                            // already loaded or playing; setDataSource would otherwise fail with
                            // IllegalStateException.
                            mediaPlayer.reset();
                            // relative paths are resolved against the file server
                            String url = "";
                            if (path.startsWith("http://")) {
                                url = path;
                            } else {
                                url = "http://files.example/" + path;
                            }
                            mediaPlayer.setDataSource(url);
                            // prepareAsync() returns at once, so the click handler does not
                            // wait for the audio to load; the player starts once it is ready.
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
                // Rows are added in index order, so the list follows the voice1 to voice4 order of
                // the response.
                voice_content_ll.addView(view);
            }

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            // Releasing frees the player's native resources; setting the field to null makes a
            // later voice click create a new player.
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }

    /**
     * Toggles the patient-info section, using the label text itself as the open or closed state.
     */
    @OnClick(R.id.order_detail_patient_info_tv)
    void showPtientInfo() {
        Drawable drawableUp = getResources().getDrawable(R.drawable.my_account_uparrow_img);
        Drawable drawableDown = getResources().getDrawable(R.drawable.my_account_downarrow_img);
        // setCompoundDrawables draws with each drawable's own bounds, so the bounds are set to the
        // minimum size first; zero bounds would draw nothing.
        drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(), drawableUp.getMinimumHeight());
        drawableDown.setBounds(0, 0, drawableDown.getMinimumWidth(), drawableDown.getMinimumHeight());
        // Text "展开" means collapsed, so the click expands and switches to the up arrow; any other
        // text collapses the section and shows the down arrow.
        if (tv_order_detail_patient_info.getText().equals("展开")) {
            tv_order_detail_patient_info.setText("收起");
            tv_order_detail_patient_info.setCompoundDrawables(null, null, drawableUp, null);
            ll_order_detail_patient_info.setVisibility(View.VISIBLE);
        } else {
            tv_order_detail_patient_info.setText("展开");
            tv_order_detail_patient_info.setCompoundDrawables(null, null, drawableDown, null);
            ll_order_detail_patient_info.setVisibility(View.GONE);
        }
    }

}
