/*
 * Shows one appointment order and lets the user either ignore it or offer a price within a
 * 30-minute window. onCreate binds the views and reads the order summary passed in the Intent as
 * "info". It then fetches the full detail and fills the screen, choosing labels and visible rows
 * by role code "003", "004" or "005", and in the same pass wires playback for up to four voice
 * clips and the map pin. A countdown runs to the order's creation time plus 30 minutes, measured
 * from the server time given in the summary. The ignore and offer buttons each call the server and
 * close the screen once it answers; the offer path checks the price and asks for confirmation
 * first, and it sends any time a role-003 user picked through the time screen.
 */
package com.sylevo.cp365.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylevo.cp365.CaiboApp;
import com.sylevo.cp365.R;
import com.sylevo.cp365.caibodata.HomeAppointmentListData;
import com.sylevo.cp365.caibodata.MakeAppointmentDetailData;
import com.sylevo.cp365.caibodata.OrderGrabOrIgnoreData;
import com.sylevo.cp365.caibodata.exclution.OfferPrice;
import com.sylevo.cp365.caibodata.exclution.PriceRateData;
import com.sylevo.cp365.callback.IRespCallBack;
import com.sylevo.cp365.customview.CircleImageView;
import com.sylevo.cp365.dialog.AlarmDialog;
import com.sylevo.cp365.network.ErrorAction;
import com.sylevo.cp365.ui.fragment.HomeFragments;
import com.sylevo.cp365.util.GlideUtil;
import com.sylevo.cp365.util.LogUtils;
import com.sylevo.cp365.util.StringUtil;
import com.sylevo.cp365.util.VphoneUtil.TextParser;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;

import rx.functions.Action1;

/**
 * 预约订单报价
 */
public class OfferActivity extends BaseActivity {
    public static final String logTag = LogUtils.makeLogTag(OfferActivity.class);
    @Bind(R.id.tv_make_appointment_content)
    TextView tvMakeAppointmentContent;
    @Bind(R.id.tv_user_pzdepartment)
    TextView tvUserPzdepartment;
    @Bind(R.id.tv_user_pzdoctorname)
    TextView tvUserPzdoctorname;
    @Bind(R.id.tv_user_address)
    TextView tvUserAddress;
    @Bind(R.id.tv_user_date)
    TextView tvUserDate;
    @Bind(R.id.tv_user_relationship)
    TextView tvUserRelationship;
    /**
     * Countdown label for the offer window; onTick rewrites it every second and onFinish replaces
     * it with the expired text.
     */
    @Bind(R.id.offer_time)
    TextView oferrTime;
    /**
     * hunlue's handler in onCreate sends grabOrIgnoreOrder and closes the screen; qiangyue's
     * handler starts the priced offer flow.
     */
    @Bind(R.id.hulu)
    Button hunlue;
    @Bind(R.id.qiangyue)
    Button qiangyue;
    /**
     * Holds the raw offer amount. It is read as text and parsed with Double.parseDouble, so the
     * field's input has to be a plain decimal number.
     */
    @Bind(R.id.offer_edit)
    EditText offerEdit;


    @Bind(R.id.tv_user_name)
    TextView tv_user_name;
    @Bind(R.id.tv_user_sex_age)
    TextView tv_user_sex_age;
    @Bind(R.id.iv_user_head)
    CircleImageView iv_user_head;
    /**
     * Illness details block: shown for role 004, hidden for roles 003 and 005.
     */
    @Bind(R.id.ill_detail_ll)
    LinearLayout ill_detail_ll;
    @Bind(R.id.tv_user_disease_explain)
    TextView tv_user_disease_explain;

    /**
     * Its first four children are the clip rows, reached by index 0 to 3 in onCreate, so their
     * order in the layout has to match voice1 to voice4.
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

    @Bind(R.id.tv_offer_desc)
    TextView tv_offer_desc;
    @Bind(R.id.offer_suggest)
    TextView offer_suggest;
    @Bind(R.id.iv_position)
    ImageView iv_position;

    //描述类型
    @Bind(R.id.tv_make_appointment_type)
    TextView tv_make_appointment_type;
    /**
     * Made visible only for role 003 and hidden for roles 004 and 005; its click goes to
     * clickModifyTime below.
     */
    @Bind(R.id.modify_time)
    Button modify_time;

    /**
     * Read once, when the activity object is built, so CaiboApp must already hold an account by
     * then. It is sent as the acting user on both the ignore request and the offer request.
     */
    String userId = CaiboApp.getInstance().getAccount().userId;

    /**
     * Created and started in onCreate and cancelled in onDestroy.
     */
    CountDownTimer countDownTimer;
    /**
     * A new dialog is built each time a price check succeeds.
     */
    AlarmDialog alarmDialog;
    /**
     * One player is shared by all four voice clips (durations are probed on players of their own).
     * Each use resets it first, so starting one clip stops whatever was playing.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Empty until the detail request succeeds; submitOffer sends whatever this holds at the moment
     * of confirmation.
     */
    String patientUserId = "";
    /**
     * The offerEdit text captured when the offer button passed validation. The confirmed offer
     * sends this string and does not read the field again.
     */
    String offerPrice = "";
    /**
     * Copied from the Intent's summary in onCreate and used by the detail, ignore and offer
     * requests.
     */
    String orderId = "";
    String mobile = "";
    /**
     * The map pin opens NewMapViewActivity only when this is non-empty.
     */
    String latitudeLongitude = "";//经纬度
    String nativePlace = "";
    String address = "";

    /**
     * Set when the detail arrives. onActivityResult checks it, so a time picked before the detail
     * loads is not applied.
     */
    String roleCode = "";//记录角色

    /**
     * Opens the time picker with request code 1, which onActivityResult matches. The two animation
     * resources replace the default transition.
     */
    @OnClick(R.id.modify_time)
    void clickModifyTime() {
        startActivityForResult(AppointmentTimeSelectActivity.newIntent(OfferActivity.this, "更改时间"), 1);
        overridePendingTransition(R.anim.trans_downtoup, R.anim.trans_uptodown);
    }

    /**
     * Stay empty unless a role-003 user picks a new time. submitOffer sends them as they are, so
     * an offer made without a change carries two empty strings.
     */
    String startTime = "", endTime = "";

    /**
     * Only request 1 returning RESULT_OK counts, and only while roleCode is "003". In that case
     * the date row shows the picker's "time" extra, and the "startTime" and "endTime" extras are
     * kept for the offer.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (!StringUtil.isEmpty(roleCode) && roleCode.equals("003")) {
                tvUserDate.setText("日期:" + data.getStringExtra("time"));
                startTime = data.getStringExtra("startTime");
                endTime = data.getStringExtra("endTime");
                Log.e("StringTime", "===========================================开始时间=" + startTime);
                Log.e("StringTime", "===========================================截止时间=" + endTime);

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer);
        getSupportActionBar().setTitle("填写报价");
        // Has to follow setContentView, because the binder looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
        // Colours the first four characters of the layout's text red, so that text must be at
        // least four characters long or setSpan throws. Each role branch below replaces this text
        // with a plain string, which drops the span.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(offer_suggest.getText());
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
        spannableStringBuilder.setSpan(foregroundColorSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        offer_suggest.setText(spannableStringBuilder);

        // The summary from the list screen must be in the Intent under "info". It supplies the
        // order id, role code, service and profession names, hospital, departments, doctor and the
        // two timestamps the countdown uses.
        final HomeAppointmentListData.HomeAppointmentListItemDetail
                homeAppointmentListItemDetail = (HomeAppointmentListData.HomeAppointmentListItemDetail) getIntent().getSerializableExtra("info");
        orderId = homeAppointmentListItemDetail.getOrderId();
        showProgress("正在加载，请稍后...");
        // The detail request fills the screen asynchronously. The timer and the button handlers
        // below are set up at once and do not wait for it.
        subscribe(appClient.getAppointmentDetail(orderId, "1"), new Action1<MakeAppointmentDetailData>() {
                    @Override
                    public void call(MakeAppointmentDetailData data) {

                        // Only code "0000" with a non-null payload fills the screen; any other
                        // reply just closes the progress dialog at the end of this callback.
                        if(data.getCode().equals("0000")){
                            if(data.getData()!=null){
                                final MakeAppointmentDetailData.DataEntity
                                        dataEntity = data.getData();

                                mobile = dataEntity.getMobile();
                                patientUserId = dataEntity.getUserId();
                                tv_user_name.setText(dataEntity.getUserName());
                                // Sex "0" reads 男 and any other value reads 女, and 岁 is added only
                                // when an age is present, so sex "1" with age "30" shows "女 30岁".
                                tv_user_sex_age.setText((dataEntity.getUserSex().equals("0") ? "男 " : "女 ") + (TextUtils.isEmpty(dataEntity.getUserAge()) ? "" : dataEntity.getUserAge() + "岁"));
                                tv_user_disease_explain.setText(dataEntity.getDesc());
                                latitudeLongitude = dataEntity.getP_latitude_longitude();
                                nativePlace = dataEntity.getNativePlace();
                                address = dataEntity.getAddress();
                                //voice
                                final String[] voices = new String[]{dataEntity.getVoice1(), dataEntity.getVoice2(), dataEntity.getVoice3(), dataEntity.getVoice4()};
                                GlideUtil.loadImage(OfferActivity.this, dataEntity.getUserHeadPicUrl(), iv_user_head, -1);
                                //语音
                                if (!TextUtils.isEmpty(dataEntity.getVoice1())) {
                                    ll_voice.setVisibility(View.VISIBLE);
                                    // The clip is probed off the main thread and its length shown
                                    // once known. A length of 60 s or more shows as "60'", and a
                                    // shorter one as its one-decimal value, e.g. "12.3'".
                                    showVoiceDuration(() -> getVoiceDuration(voices[0]), voice_1_time);
                                    voice_1.setVisibility(View.VISIBLE);
                                    voice_1_time.setVisibility(View.VISIBLE);
                                    // Child 0 of ll_voice is the row for voice1 and is the tap
                                    // target for it.
                                    ll_voice.getChildAt(0).setVisibility(View.VISIBLE);
                                    ll_voice.getChildAt(0).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // onDestroy nulls the player, so a tap after that
                                            // builds a new one.
                                            if (mediaPlayer == null) {
                                                mediaPlayer = new MediaPlayer();
                                            }
                                            try {
                                                // reset returns the player to idle from any state,
                                                // so setDataSource is allowed again even while
                                                // another clip plays or prepares.
                                                mediaPlayer.reset();
                                                String url = voices[0].startsWith("http://") ? voices[0] : "http://file.example/" + voices[0];
                                                mediaPlayer.setDataSource(url);
                                                // The clip starts once prepared, after the click
                                                // returns. A failed tap plays nothing.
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

                                // Same steps as the first clip, using index 1 for the clip and the
                                // row.
                                if (!TextUtils.isEmpty(dataEntity.getVoice2())) {
                                    ll_voice.setVisibility(View.VISIBLE);
                                    showVoiceDuration(() -> getVoiceDuration(voices[1]), voice_2_time);
                                    voice_2.setVisibility(View.VISIBLE);
                                    voice_2_time.setVisibility(View.VISIBLE);
                                    ll_voice.getChildAt(1).setVisibility(View.VISIBLE);
                                    ll_voice.getChildAt(1).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (mediaPlayer == null) {
                                                mediaPlayer = new MediaPlayer();
                                            }
                                            try {
                                                mediaPlayer.reset();
                                                String url = voices[1].startsWith("http://") ? voices[1] : "http://file.example/" + voices[1];
                                                mediaPlayer.setDataSource(url);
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

                                // Clips 3 and 4 follow the same steps with indexes 2 and 3. Unlike
                                // the first two, these blocks leave ll_voice's visibility
                                // unchanged.
                                if (!TextUtils.isEmpty(dataEntity.getVoice3())) {
                                    showVoiceDuration(() -> getVoiceDuration(voices[2]), voice_3_time);
                                    voice_3.setVisibility(View.VISIBLE);
                                    voice_3_time.setVisibility(View.VISIBLE);
                                    ll_voice.getChildAt(2).setVisibility(View.VISIBLE);
                                    ll_voice.getChildAt(2).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (mediaPlayer == null) {
                                                mediaPlayer = new MediaPlayer();
                                            }
                                            try {
                                                mediaPlayer.reset();
                                                String url = voices[2].startsWith("http://") ? voices[2] : "http://file.example/" + voices[2];
                                                mediaPlayer.setDataSource(url);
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
                                            if (mediaPlayer == null) {
                                                mediaPlayer = new MediaPlayer();
                                            }
                                            try {
                                                mediaPlayer.reset();
                                                String url = voices[3].startsWith("http://") ? voices[3] : "http://file.example/" + voices[3];
                                                mediaPlayer.setDataSource(url);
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
                                // Age and sex start empty, so a missing value simply drops out of
                                // the relationship row.
                                String age = "";
                                String sex = "";
                                if (!TextUtils.isEmpty(dataEntity.getPatientAge())) {
                                    age = dataEntity.getPatientAge();
                                }

                                if (!TextUtils.isEmpty(dataEntity.getPatientSex())) {
                                    sex = dataEntity.getPatientSex().equals("0") ? "男" : "女";
                                }

                                // With a relationship, for example "父亲" with sex "0" and age "60",
                                // the row reads "父亲 男 60岁". Without one, the whole row is hidden.
                                if (!TextUtils.isEmpty(dataEntity.getRelationship())) {
                                    tvUserRelationship.setText(dataEntity.getRelationship() + " " + sex + " " + (age.equals("") ? "" : age + "岁"));
                                } else {
                                    tvUserRelationship.setVisibility(View.GONE);
                                }
                                //订单列表记录
                                if (homeAppointmentListItemDetail.getRoleCode().equals("003") && (homeAppointmentListItemDetail.getService().trim().equals("名院病床"))) {

                                    tvMakeAppointmentContent.setText(homeAppointmentListItemDetail.getService());
                                } else {
                                    tvMakeAppointmentContent.setText(homeAppointmentListItemDetail.getService() + " " + homeAppointmentListItemDetail.getProfessionName());
                                }

                                // Role 003 shows hospital, department, optional doctor and date
                                // rows plus the time-change button, hides the illness details, and
                                // gives its own price label and notice.
                                if (homeAppointmentListItemDetail.getRoleCode().equals("003")) {
                                    roleCode = "003";

                                    tvUserPzdepartment.setText("医院:" + homeAppointmentListItemDetail.getHospital());
                                    // Department falls back in this order: the detail's department
                                    // name, then depart1|depart2 when depart2 is set, then depart1
                                    // alone.
                                    if(!TextUtils.isEmpty(dataEntity.getDepartName())){
                                        tvUserPzdoctorname.setText("科室:" + dataEntity.getDepartName());
                                    }else if (!TextUtils.isEmpty(homeAppointmentListItemDetail.getDepart2())) {
                                        tvUserPzdoctorname.setText("科室:" + homeAppointmentListItemDetail.getDepart1() + "|" + homeAppointmentListItemDetail.getDepart2());
                                    } else {
                                        tvUserPzdoctorname.setText("科室:" + homeAppointmentListItemDetail.getDepart1());

                                    }

                                    LogUtils.log("TAG", homeAppointmentListItemDetail.getDepart1() + homeAppointmentListItemDetail.getDepart2());
                                    // The doctor row is filled and made visible only when a doctor
                                    // name is present.
                                    if (!TextUtils.isEmpty(homeAppointmentListItemDetail.getDoctorName())) {
                                        tvUserAddress.setText("医生:" + homeAppointmentListItemDetail.getDoctorName());
                                        tvUserAddress.setVisibility(View.VISIBLE);
                                    }

                                    tvUserDate.setText("日期:" + homeAppointmentListItemDetail.getServiceTime());
                                    if(homeAppointmentListItemDetail.getService().equals("名院病床"))
                                        tv_offer_desc.setText("输入服务金额(不含床位费)");
                                    else
                                        tv_offer_desc.setText("输入服务金额(不含挂号费)");

                                    offer_suggest.setText("特别提示：请慎重报价，一经确认，务必为患者完成服务，不可额外收费");
                                    ill_detail_ll.setVisibility(View.GONE);
                                    modify_time.setVisibility(View.VISIBLE);
                                } else if ((homeAppointmentListItemDetail.getRoleCode().equals("004"))) {
                                    roleCode = "004";
                                    String tel = StringUtil.mask(mobile, 2, 4);
                                    tvUserPzdepartment.setText("电    话:" + tel);
                                    tvUserPzdoctorname.setText("服务时间:" + dataEntity.getTimes() + "周");
                                    tvUserAddress.setText("开始时间:" + dataEntity.getServiceTimeStart());
                                    tvUserAddress.setVisibility(View.VISIBLE);
                                    tvUserDate.setText("服务地点:" + dataEntity.getAddress());

                                    tv_offer_desc.setText("输入服务金额");
                                    offer_suggest.setText("备注：医护平台将收取一定的服务费");

                                    ill_detail_ll.setVisibility(View.VISIBLE);
                                    iv_position.setVisibility(View.VISIBLE);

                                    modify_time.setVisibility(View.GONE);
                                } else if (homeAppointmentListItemDetail.getRoleCode().equals("005")) {
                                    roleCode = "005";
                                    String tel = StringUtil.mask(mobile, 2, 4);
                                    tvUserPzdepartment.setText("电    话:" + tel);
                                    tvUserPzdoctorname.setText("服务时间:" + dataEntity.getTimes() + "个月");
                                    tvUserAddress.setText("开始时间:" + dataEntity.getServiceTimeStart());
                                    tvUserAddress.setVisibility(View.VISIBLE);
                                    tvUserDate.setText("服务地点:" + dataEntity.getAddress());
                                    tv_offer_desc.setText("输入服务金额");
                                    offer_suggest.setText("备注：医护平台将收取一定的服务费");
                                    ill_detail_ll.setVisibility(View.GONE);
                                    iv_position.setVisibility(View.VISIBLE);
                                    modify_time.setVisibility(View.GONE);
                                }

                                //添加地址点击事件
                                iv_position.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(final View v) {
                                        if (!StringUtil.isEmpty(latitudeLongitude)) {
                                            Intent intent = new Intent(OfferActivity.this, NewMapViewActivity.class);
                                            intent.putExtra("p_latitude_longitude", latitudeLongitude);
                                            intent.putExtra("address", address);
                                            startActivity(intent);
                                        }

                                    }
                                });
                            }

                        }
                            // Runs after any successful reply, whatever its code.
                            dismissProgress();
                    }
                },
                new ErrorAction(this) {
                    @Override
                    public void showError(Throwable e) {
                        super.showError(e);
                        dismissProgress();
                    }
                }
        );

        //记录当前和订单下单时间
        long nowTime = 0;
        // Both times stay 0 when a timestamp is missing or fails to parse. The timer below runs
        // for createTime + 30 min − nowTime. For example, created at 10:00:00 with server time
        // 10:12:00 gives 1,080,000 ms. If the sum is zero or less, CountDownTimer calls onFinish
        // at once. If both parses fail, the window is the full 30 minutes.
        long createTime = 0;
        //记录发布时间
        if (homeAppointmentListItemDetail.getSysDate() != null) {
            try {
                // The summary's server time, not the device clock, serves as the starting "now"
                // for the window.
                nowTime = HomeFragments.parseDate(homeAppointmentListItemDetail.getSysDate(), "yyyy-MM-dd HH:mm:ss");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (homeAppointmentListItemDetail.getCreateTime() != null) {
            try {
                createTime = HomeFragments.parseDate(homeAppointmentListItemDetail.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        //这里设置报价时间为30分钟
        countDownTimer = new CountDownTimer(createTime + 30 * 60 * 1000 - nowTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole minutes left are rounded down, then shown plus one and capped at 30.
                // 1,080,000 ms gives 18 and shows 19; 1,800,000 ms gives 30 and shows 30 after the
                // cap; 59,000 ms gives 0 and shows 1.
                long leftTime = millisUntilFinished / 1000 / 60;
                // The label is built from three appended pieces: the two words at 12 sp in black
                // and the minute count at 16 sp in #FF3B30.
                TextParser textParser = new TextParser();
                textParser.append("报价剩余", sp2px(12), Color.BLACK);
                textParser.append(leftTime + 1 > 30 ? "30" : (leftTime + 1) + "", sp2px(16), Color.parseColor("#FF3B30"));
                textParser.append("分钟", sp2px(12), Color.BLACK);
                textParser.parse(oferrTime);
            }

            @Override
            public void onFinish() {
                // This text stays until the screen closes, since no further ticks follow.
                oferrTime.setText("已过期");
            }
        }.start();

        // Sends the order and the acting user with flag "1" to grabOrIgnoreOrder. Any reply closes
        // the screen; on a request error the ErrorAction reports it, the progress dialog closes
        // and the screen stays open.
        hunlue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress("正在加载，请稍后...");

                //预约订单抢约、忽略接口
                subscribe(appClient.grabOrIgnoreOrder(orderId, userId, "1"), new Action1<OrderGrabOrIgnoreData>() {
                            @Override
                            public void call(OrderGrabOrIgnoreData orderGrabOrIgnore) {
                                dismissProgress();
                                Log.i(logTag, "查询预约订单抢约、忽略接口 = " + orderGrabOrIgnore.toString());
                                // Success only closes the progress dialog; failure shows the
                                // server's message. Either way the screen closes once answered.
                                if(orderGrabOrIgnore.getCode().equals("0000")){
                                    dismissProgress();
                                }else{
                                    showToast(orderGrabOrIgnore.getMessage());
                                }
                                finish();

                            }
                        },
                        new ErrorAction(OfferActivity.this) {
                            @Override
                            public void showError(Throwable e) {
                                super.showError(e);
                                dismissProgress();
                            }
                        });
            }
        });

        //抢约按钮
        qiangyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input, or a lone decimal point, only prompts for a price.
                if (!TextUtils.isEmpty(offerEdit.getText()) && !".".contentEquals(offerEdit.getText())) {
                    // Captured as text so that the string parsed here is the same string later
                    // sent to the server.
                    offerPrice = "" + offerEdit.getText();
                    // Amounts below 50 only raise a warning: "49.9" is refused and "50" goes on to
                    // the price check.
                    if (Double.parseDouble(offerPrice) < 50) {
                        showToast("输入金额不小于50");
                    } else {
                        // What the doctor will get is shown in the AlarmDialog. Only
                        // callback value 0 (confirm) submits the offer.
                        subscribe(appClient.checkOfferPrice(offerPrice), new Action1<PriceRateData>() {
                                    @Override
                                    public void call(PriceRateData result) {
                                        // A fresh dialog is built for each check. Its message
                                        // shows the rate as a whole percent by truncation, so a
                                        // rate of 0.2 shows 20%. The callback returns true for
                                        // every button value, but only 0 submits.
                                        alarmDialog = new AlarmDialog(OfferActivity.this, new IRespCallBack() {
                                            @Override
                                            public boolean onCallBack(int i, Object... objects) {
                                                if (i == 0) {
                                                    // Sends the order, acting user, patient, captured
                                                    // price and any picked start and end times. Any
                                                    // reply closes the screen, as the ignore button
                                                    // does.
                                                    subscribe(appClient.submitOffer(orderId, userId, patientUserId, offerPrice, startTime, endTime), new Action1<OfferPrice>() {
                                                                @Override
                                                                public void call(OfferPrice offerPrice) {
                                                                    LogUtils.log(logTag, "提交报价按钮" + offerPrice.toString());
                                                                    if(offerPrice.getCode().equals("0000")){
                                                                        dismissProgress();
                                                                    }else {
                                                                        showToast(offerPrice.getMessage());
                                                                    }
                                                                    finish();

                                                                }
                                                            },
                                                            new ErrorAction(OfferActivity.this) {
                                                                // A failed submission is only reported; the screen
                                                                // stays open.
                                                                @Override
                                                                public void showError(Throwable e) {
                                                                    super.showError(e);
                                                                }
                                                            });
                                                }
                                                return true;
                                            }
                                        }, "您将获得" + result.getOfferPriceNum() + "元，平台服务费为" + (int) (100 * result.getTcblNum()) + "%");
                                        alarmDialog.show();
                                    }
                                },
                                new ErrorAction(OfferActivity.this));
                    }

                } else {
                    // Reached for an empty field or a lone decimal point.
                    showToast("请输入报价");
                }
            }
        });
    }

    /**
     * Returns a clip's length in seconds, rounded half-up to one decimal; for example, 12,345 ms
     * gives 12.3. It prepares a player of its own synchronously and releases it, so it runs off
     * the main thread and any clip that is playing goes on. On any caught error the result is 0.0.
     */
    private double getVoiceDuration(String sourcePath) {
        MediaPlayer player = new MediaPlayer();
        double duration = 0;
        try {
            String url = sourcePath.startsWith("http://") ? sourcePath : "http://file.example/" + sourcePath;
            player.setDataSource(url);
            player.prepare();
            // getDuration gives milliseconds, or -1 when the length is unknown; -1 rounds to 0.0
            // below.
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
            // Runs on success and on every caught error, so no probe player outlives the call.
            player.release();
        }
        // The double constructor keeps the exact binary value of duration / 1000. A value meant to
        // end in exactly 5 at the second decimal can sit just below it and round down.
        BigDecimal bigDecimal = new BigDecimal(duration / 1000);
        return bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    /**
     * Cancelling stops onTick from writing to oferrTime after the screen is gone. The shared
     * player is released and nulled, so a later tap would build a new one.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
        countDownTimer = null;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
