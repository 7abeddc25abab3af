/*
 * Shows the detail of one consultation order. onCreate reads an order id, a mode flag and an
 * optional list item from the launching Intent, requests the order detail, and fills several parts
 * of the page from the reply: the patient header, the disease text, the rating and
 * public-evaluation chips, up to four pictures and up to four voice clips. The flag then decides
 * what the bottom action does: grab the order, open a chat, or open the chat record. A single
 * MediaPlayer field is shared by every clip's click handler and is released in onDestroy. A
 * progress dialog is shown before the request and dismissed on every reply path and on error.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sylevo.cp365.CaiboApp;
import com.sylevo.cp365.R;
import com.sylevo.cp365.caibodata.ChatRongYunData;
import com.sylevo.cp365.caibodata.InquiryGrabOrIgnoreData;
import com.sylevo.cp365.caibodata.InterrogationListItemData;
import com.sylevo.cp365.caibodata.OnlineInterrogationDetailData;
import com.sylevo.cp365.customview.CircleImageView;
import com.sylevo.cp365.customview.FlowLayout;
import com.sylevo.cp365.customview.FullyLinearLayoutManager;
import com.sylevo.cp365.network.ErrorAction;
import com.sylevo.cp365.util.CaiboSetting;
import com.sylevo.cp365.util.GlideUtil;
import com.sylevo.cp365.util.LogUtils;
import com.sylevo.cp365.util.StringUtil;

import io.rong.app.DemoContext;
import io.rong.imkit.RongIM;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import rx.functions.Action1;

/**问询详情页面**/
public class ConsultationDetailActivity extends BaseActivity {

    /**
     * Loaded from the user's head picture URL once the detail arrives; nothing is shown here
     * before the request returns.
     */
    @Bind(R.id.iv_user_head)         //用户头像
    CircleImageView ivUserHead;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;           //用户名称
    @Bind(R.id.tv_order_no)
    TextView tvOrderNo;            //订单编号
    @Bind(R.id.tv_time)
    TextView tvPublishTime;        //发布时间
    @Bind(R.id.tv_user_age)
    TextView tvUserAge;            //用户年龄
    @Bind(R.id.tv_user_sex)
    TextView tvUserSex;            //用户性别


    @Bind(R.id.tv_text_disease)
    TextView tvTextDisease;           //病情描述(文字描述)
    @Bind(R.id.tv_patient_type)
    TextView tvPatientType;           //病症亚类
    @Bind(R.id.tv_patient_sex)
    TextView tvPatientSex;           //就诊患者性别
    @Bind(R.id.tv_patient_content)
    TextView tvPatientContent;           //就诊患者关系内容
    @Bind(R.id.tv_patient_age)
    TextView tv_patient_age; //就诊患者年龄
    @Bind(R.id.tv_disease_content)
    TextView tvDiseaseContent;        //就诊患者病症描述内容

    /**
     * Parent of the rating bar, the chips and the comment. It is shown only when the written
     * comment or the public evaluation is non-empty, and homepage mode hides it whatever the data
     * holds.
     */
    @Bind(R.id.consultation_evaluation)
    LinearLayout ll_evaluation;
    @Bind(R.id.rb_patient_evaluation)
    RatingBar rbPatientEvaluation;    //患者评分ratingbar
    @Bind(R.id.ll_publicEvalution)
    FlowLayout ll_publicEvalution;    //患者公共评价
    @Bind(R.id.tv_user_comment)
    TextView tvUserComment;           //患者评论
    @Bind(R.id.tv_user_tips)
    TextView tvUserTips;              //患者打赏金额
    /**
     * Row holding the reward amount. Its visibility is set only inside the flag branches: homepage
     * always hides it, and the other two modes hide it when the amount is empty or exactly "0.0".
     */
    @Bind(R.id.rl_reward)
    RelativeLayout rlReward;
    @Bind(R.id.tv_user_chat)
    TextView tv_user_chat;             //医生对患者的状态
    @Bind(R.id.item_make_appoint_iv_reward)
    ImageView itemMakeAppointIvReward; //医生点击打赏icon的样式

    @Bind(R.id.ll_pictures)
    LinearLayout llPictures;
    @Bind(R.id.ll_check_data)
    LinearLayout ll_check_data; //病症数据父级布局
    /**
     * Reply list. MyAdapter reports zero items, so it stays empty.
     */
    @Bind(R.id.consultation_reply_rv_replys)
    RecyclerView mRecyclerView;
    /**
     * Kept as a field so the anonymous listeners and callbacks below can reach the activity
     * without writing ConsultationDetailActivity.this.
     */
    Context context=this;

    /**
     * Stays "" when the Intent has no "orderid" extra, and that value is still passed to the
     * detail request.
     */
    private String orderId = ""; //订单id

    /**
     * Selects the action mode: "homepage", "unhandle" or "handle". Any other value, including the
     * default "", leaves tv_user_chat and its listener untouched.
     */
    String flag="";

    /**
     * Comes from the "data" extra and stays null without it. The two chat listeners read the
     * receiver's id, head picture, order id and name from it, not from the detail reply.
     */
    InterrogationListItemData.InterrogationItem interrogationItem;
    /**
     * Children 0 to 3 match voice clips 1 to 4 by index; each clip branch below shows its child
     * and sets that child's click listener.
     */
    @Bind(R.id.ll_voice)
    LinearLayout ll_voice;
    /**
     * This single player plays all four clips; their lengths are measured on players of their own.
     */
    MediaPlayer mediaPlayer=new MediaPlayer();

    /**
     * Each picture frame is made VISIBLE only when its URL is non-empty. The delete icon beside
     * each frame is set to GONE before any frame is shown.
     */
    @Bind(R.id.insert_pic_fram_one)
    FrameLayout img_one_fl;
    @Bind(R.id.insert_pic_one)
    ImageView img_one;
    @Bind(R.id.insert_pic_delete_one)
    ImageView img_delete_one;

    @Bind(R.id.insert_pic_fram_two)
    FrameLayout img_two_fl;
    @Bind(R.id.insert_pic_two)
    ImageView img_two;
    @Bind(R.id.insert_pic_delete_two)
    ImageView img_delete_two;

    @Bind(R.id.insert_pic_fram_three)
    FrameLayout img_three_fl;
    @Bind(R.id.insert_pic_three)
    ImageView img_three;
    @Bind(R.id.insert_pic_delete_three)
    ImageView img_delete_three;

    @Bind(R.id.insert_pic_fram_four)
    FrameLayout img_four_fl;
    @Bind(R.id.insert_pic_four)
    ImageView img_four;
    @Bind(R.id.insert_pic_delete_four)
    ImageView img_delete_four;
    /**
     * Hidden as soon as a successful detail with data arrives, before the picture URLs are
     * checked.
     */
    @Bind(R.id.insert_pic_default)
    ImageView img_default;
    /**
     * Each clip's title and time label are made VISIBLE only when that clip's URL is non-empty.
     */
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
    /**
     * Measures a clip's length in seconds, rounded to one decimal place, on a player of its own
     * that it releases, so a clip that is playing goes on. prepare() is synchronous, so the call
     * blocks until the source is ready: showVoiceDuration runs it off the main thread. If any of
     * the caught exceptions occurs, duration stays 0.0 and the method returns 0.0.
     */
    private double getVoiceDuration(String audioUrl){

        // Stays 0.0 when an exception is thrown before getDuration runs, so a failed clip is
        // reported as 0.0 seconds.
        double  duration=0.0;
        MediaPlayer player=new MediaPlayer();
        try {
            String url;
            if(!audioUrl.startsWith("http://")){
                url="http://file.media-host.example/"+audioUrl;
            }else {
                url=audioUrl;
            }
            player.setDataSource(url);
            // If the source cannot be prepared, the exception skips getDuration and goes to the
            // matching catch block.
            player.prepare();
            //初始化等待并获得audio文件的播放时长
            duration = player.getDuration();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }catch (SecurityException e) {
            e.printStackTrace();
        }catch (IllegalStateException e) {
            e.printStackTrace();
        }catch (IOException e) {
            e.printStackTrace();
        }finally {
            // Runs on success and on every caught failure, so each measurement frees its own
            // player.
            player.release();
        }

        // Converts milliseconds to seconds and rounds half up to one decimal place. For example,
        // 75230 ms gives 75.23, which rounds to 75.2, and 75260 ms gives 75.3.
        return new BigDecimal(duration / 1000.0).setScale(1,BigDecimal.ROUND_HALF_UP).doubleValue();

    }

    /**
     * Read once when the activity object is built, from the current account. The grab request
     * sends it as the user taking the order.
     */
    String userId= CaiboApp.getInstance().getCurrentAccount().userId;


    private String[] musicNames = {"music1", "music2", "music3", "music4"};           //音频名称集合

    /**
     * Tag used by the Log.i calls that print the detail and grab replies.
     */
    public static final String TAG = LogUtils.makeLogTag(ConsultationDetailActivity.class);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks the @Bind ids up
        // in this inflated view tree.
        setContentView(R.layout.activity_consultation_detail);
        getSupportActionBar().setTitle("咨询详情");


        // Fills every @Bind field. Any view access before this line would find null fields.
        ButterKnife.bind(this);
        Intent intent=getIntent();

        // Each extra is read only when present. A missing extra keeps the field's default: "" for
        // orderId and flag, and null for interrogationItem.
        if(intent.hasExtra("orderid")){
            orderId=intent.getStringExtra("orderid");
        }
        if(intent.hasExtra("flag")){
            flag=intent.getStringExtra("flag");
        }
        if(intent.hasExtra("data")){
            interrogationItem=(InterrogationListItemData.InterrogationItem)intent.getSerializableExtra("data");
        }

        MyAdapter adapter=new MyAdapter();
        FullyLinearLayoutManager manager=new FullyLinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);   //设置布局的排列为垂直排列
        // Tells the RecyclerView that adapter changes do not change its own size, so updates need
        // no layout pass of the parent.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);



            // Shown before the request starts. Both the reply callback and the ErrorAction below
            // dismiss it.
            showProgress("正在加载，请稍后...");
            // subscribe takes the detail request, a callback for the reply, and an ErrorAction for
            // failures.
            subscribe(appClient.getOnlineInterrogationDetail(orderId),
                    new Action1<OnlineInterrogationDetailData>() {
                        @Override
                        public void call(OnlineInterrogationDetailData onlineInterrogationDetailData) {
                            Log.i(TAG,"咨询详情 = "+onlineInterrogationDetailData.toString());
                            // "0000" is the success code. Any other code dismisses the progress
                            // and shows the server's message as a toast.
                            if(onlineInterrogationDetailData.getCode().equals("0000")){
                                // A success with no data fills nothing, but the progress is still
                                // dismissed further down.
                                if(onlineInterrogationDetailData.getData()!=null){
                                    final OnlineInterrogationDetailData.DataEntity dataEntity =onlineInterrogationDetailData.getData();
                                    GlideUtil.loadImage(context,dataEntity.getUserHeadpicUrl(),ivUserHead,-1);
                                    tvUserName.setText(dataEntity.getUserRealName());
                                    tvOrderNo.setText("预约号:"+dataEntity.getOrderId());
                                    String dateAppoint = dataEntity.getCreateTime();
                                    // Date.parse turns the createTime string into epoch
                                    // milliseconds. The result is then formatted with the year,
                                    // month and day pattern and shown after the publish-time
                                    // label.
                                    long startTime = Date.parse(dateAppoint);
                                    Date d_start = new Date(startTime);
                                    SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
                                    String publishTimeContent = format.format(d_start);
                                    tvPublishTime.setText("发布时间:"+publishTimeContent);
                                    String userSex = dataEntity.getUserSex();
                                    // "0" means male. Any other value, including null, shows
                                    // female. Patient sex uses the same rule.
                                    if("0".equals(userSex)){
                                        tvUserSex.setText("男");
                                    }else{
                                        tvUserSex.setText("女");
                                    }
                                    // An empty or null age shows a blank label. A value such as
                                    // "35" shows "35岁".
                                    tvUserAge.setText(TextUtils.isEmpty(dataEntity.getUserAge())?"":dataEntity.getUserAge()+"岁");
                                    tvPatientContent.setText("为"+dataEntity.getRelationship()+"预约");
                                    if("0".equals(dataEntity.getSex())){
                                        tvPatientSex.setText("男");
                                    }else{
                                        tvPatientSex.setText("女");
                                    }

                                    tvPatientType.setText(dataEntity.getDepartmentName());
                                    tv_patient_age.setText(dataEntity.getAge()+"岁");
                                    tvDiseaseContent.setText(dataEntity.getDiseaseDesc());
                            /**设置评分与评价***/
                                    if(TextUtils.isEmpty(dataEntity.getEvaluationContent())&&TextUtils.isEmpty(dataEntity.getPublicEvaluation())){
                                        ll_evaluation.setVisibility(View.GONE);
                                    }else{
                                        ll_evaluation.setVisibility(View.VISIBLE);
                                        rbPatientEvaluation.setRating(Float.valueOf(dataEntity.getStarCount()));
                                    }

                                    // An empty comment leaves the label with whatever text the
                                    // layout gives it.
                                    if(!TextUtils.isEmpty(dataEntity.getEvaluationContent())){
                                        tvUserComment.setText(dataEntity.getEvaluationContent());
                                    }
                                    // An empty amount shows "￥0.0". A value such as "12.5" shows
                                    // "￥12.5".
                                    if(!StringUtil.isEmpty(dataEntity.getRewardAmount())){
                                        tvUserTips.setText("￥"+dataEntity.getRewardAmount());
                                    }else{
                                        tvUserTips.setText("￥0.0");
                                    }
                                    if(!StringUtil.isEmpty(dataEntity.getPublicEvaluation())){
                                        String publicEvaluation=dataEntity.getPublicEvaluation();
                                        FlowLayout flowLayout=ll_publicEvalution;
                                        // Chips are added only while the flow layout has no
                                        // children, so the same evaluation is never added a second
                                        // time.
                                        if(flowLayout.getChildCount()<=0){
                                            if (!StringUtil.isEmpty(publicEvaluation)) {
                                                if(publicEvaluation.contains(",")){
                                                    // Each comma-separated item becomes one chip. For
                                                    // example, "friendly,patient" gives two chips, and a
                                                    // value with no comma gives one chip through the
                                                    // else branch.
                                                    String[] split=publicEvaluation.split(",");
                                                    for(int i=0;i<split.length;i++){
                                                        // Inflated with the flow layout as parent but not
                                                        // attached, so the chip gets its layout params
                                                        // before addView adds it.
                                                        TextView tv1= (TextView) LayoutInflater.from(context)
                                                                .inflate(R.layout.flowlayout_tv,
                                                                        flowLayout, false);
                                                        tv1.setText(split[i]);
                                                        flowLayout.addView(tv1);
                                                        flowLayout.requestLayout();          //从添加的地方重新布局
                                                    }
                                                }else{
                                                    TextView tv1= (TextView) LayoutInflater.from(context)
                                                            .inflate(R.layout.flowlayout_tv,
                                                                    flowLayout, false);
                                                    tv1.setText(publicEvaluation);
                                                    flowLayout.addView(tv1);
                                                    flowLayout.requestLayout();          //从添加的地方重新布局
                                                }
                                            }
                                        }
                                    }
                                    /**图片部分**/
                                    final String url1 = dataEntity.getPic1(); //图片1
                                    final String url2 = dataEntity.getPic2(); //图片2
                                    final String url3 = dataEntity.getPic3(); //图片3
                                    final String url4 = dataEntity.getPic4(); //图片4

                                    // The page only shows pictures, so every delete icon is hidden
                                    // before the frames are filled.
                                    img_default.setVisibility(View.GONE);
                                    img_delete_one.setVisibility(View.GONE);
                                    img_delete_two.setVisibility(View.GONE);
                                    img_delete_three.setVisibility(View.GONE);
                                    img_delete_four.setVisibility(View.GONE);
                                    // The whole check-data area depends on the first picture
                                    // alone. When pic1 is empty the area is GONE, even if frames
                                    // two to four are made VISIBLE inside it.
                                    if (!TextUtils.isEmpty(url1)) {
                                        ll_check_data.setVisibility(View.VISIBLE);
                                        img_one_fl.setVisibility(View.VISIBLE);
                                        // Glide shows the given drawable until the picture loads.
                                        GlideUtil.loadImage(getApplicationContext(), url1, img_one, R.drawable.chat_default_avater);
                                        img_one.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Opens the full-size view of the URL captured when
                                                // this listener was made.
                                                CaiboSetting.showBigPicture(context, url1);
                                            }
                                        });

                                    }else{
                                        ll_check_data.setVisibility(View.GONE);
                                    }
                                    // Pictures two to four follow the same steps as picture one,
                                    // but they do not change the visibility of the check-data
                                    // area.
                                    if (!TextUtils.isEmpty(url2)) {
                                        img_two_fl.setVisibility(View.VISIBLE);
                                        GlideUtil.loadImage(getApplicationContext(), url2, img_two, R.drawable.chat_default_avater);
                                        img_two.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                CaiboSetting.showBigPicture(context, url2);
                                            }
                                        });
                                    }
                                    if (!TextUtils.isEmpty(url3)) {
                                        img_three_fl.setVisibility(View.VISIBLE);
                                        GlideUtil.loadImage(getApplicationContext(), url3, img_three, R.drawable.chat_default_avater);
                                        img_three.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                CaiboSetting.showBigPicture(context, url3);
                                            }
                                        });
                                    }
                                    if (!TextUtils.isEmpty(url4)) {
                                        img_four_fl.setVisibility(View.VISIBLE);
                                        GlideUtil.loadImage(getApplicationContext(), url4, img_four, R.drawable.chat_default_avater);
                                        img_four.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                CaiboSetting.showBigPicture(context, url4);
                                            }
                                        });
                                    }
                                    /*****语音部分*****/
                                    final String[] urlM={dataEntity.getVoice1(),dataEntity.getVoice2(),dataEntity.getVoice3(),dataEntity.getVoice4()};
                                    if(!TextUtils.isEmpty(dataEntity.getVoice1())){

                                        // The voice area is made VISIBLE only in this branch, so
                                        // it depends on the first clip being present.
                                        ll_voice.setVisibility(View.VISIBLE);
                                        // Clips of 60 s or more are labelled 60'. For example,
                                        // 75.2 shows "60'" and 42.0 shows "42.0'". The label is
                                        // filled once the clip is measured.
                                        showVoiceDuration(() -> getVoiceDuration(urlM[0]), voice_1_time);
                                        voice_1.setVisibility(View.VISIBLE);
                                        voice_1_time.setVisibility(View.VISIBLE);
                                        // Child 0 of the voice area is clip 1's button. Showing it
                                        // and giving it a listener makes the clip playable.
                                        ll_voice.getChildAt(0).setVisibility(View.VISIBLE);
                                        ll_voice.getChildAt(0).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Builds a new player if the field was released and
                                                // set to null.
                                                if(mediaPlayer==null){
                                                    mediaPlayer=new MediaPlayer();
                                                }
                                                try {
                                                    // Returns the shared player to its idle state, so a
                                                    // clip that is playing stops and a new data source
                                                    // can be set.
                                                    mediaPlayer.reset();
                                                    String url;
                                                    if(!urlM[0].startsWith("http://")){
                                                        url="http://file.media-host.example/"+urlM[0];
                                                    }else {
                                                        url=urlM[0];
                                                    }
                                                    mediaPlayer.setDataSource(url);
                                                    // Playback starts only once asynchronous preparation
                                                    // finishes.
                                                    mediaPlayer.setOnPreparedListener(MediaPlayer::start);
                                                    // Prepares in the background, so the click does not
                                                    // block the main thread while the stream loads.
                                                    mediaPlayer.prepareAsync();
                                                } catch (IllegalArgumentException e) {
                                                    e.printStackTrace();
                                                }catch (SecurityException e) {
                                                    e.printStackTrace();
                                                }catch (IllegalStateException e) {
                                                    e.printStackTrace();
                                                }catch (IOException e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                        });

                                    }
                                    // Clip 2 follows the same steps as clip 1 with index 1. It
                                    // does not change the visibility of the voice area itself.
                                    if(!TextUtils.isEmpty(dataEntity.getVoice2())){
                                        showVoiceDuration(() -> getVoiceDuration(urlM[1]), voice_2_time);
                                        voice_2.setVisibility(View.VISIBLE);
                                        voice_2_time.setVisibility(View.VISIBLE);
                                        ll_voice.getChildAt(1).setVisibility(View.VISIBLE);
                                        ll_voice.getChildAt(1).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if(mediaPlayer==null){
                                                    mediaPlayer=new MediaPlayer();
                                                }
                                                try {
                                                    mediaPlayer.reset();
                                                    String url;
                                                    if(!urlM[1].startsWith("http://")){
                                                        url="http://file.media-host.example/"+urlM[1];
                                                    }else {
                                                        url=urlM[1];
                                                    }
                                                    mediaPlayer.setDataSource(url);
                                                    mediaPlayer.setOnPreparedListener(MediaPlayer::start);
                                                    mediaPlayer.prepareAsync();
                                                } catch (IllegalArgumentException e) {
                                                    e.printStackTrace();
                                                }catch (SecurityException e) {
                                                    e.printStackTrace();
                                                }catch (IllegalStateException e) {
                                                    e.printStackTrace();
                                                }catch (IOException e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                        });
                                    }
                                    // Clip 3 uses index 2 for the URL, the time label and the
                                    // voice-area child.
                                    if(!TextUtils.isEmpty(dataEntity.getVoice3())){
                                        showVoiceDuration(() -> getVoiceDuration(urlM[2]), voice_3_time);
                                        voice_3.setVisibility(View.VISIBLE);
                                        voice_3_time.setVisibility(View.VISIBLE);
                                        ll_voice.getChildAt(2).setVisibility(View.VISIBLE);
                                        ll_voice.getChildAt(2).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if(mediaPlayer==null){
                                                    mediaPlayer=new MediaPlayer();
                                                }
                                                try {
                                                    mediaPlayer.reset();
                                                    String url;
                                                    if(!urlM[2].startsWith("http://")){
                                                        url="http://file.media-host.example/"+urlM[2];
                                                    }else {
                                                        url=urlM[2];
                                                    }
                                                    mediaPlayer.setDataSource(url);
                                                    mediaPlayer.setOnPreparedListener(MediaPlayer::start);
                                                    mediaPlayer.prepareAsync();
                                                } catch (IllegalArgumentException e) {
                                                    e.printStackTrace();
                                                }catch (SecurityException e) {
                                                    e.printStackTrace();
                                                }catch (IllegalStateException e) {
                                                    e.printStackTrace();
                                                }catch (IOException e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                        });
                                    }
                                    // Clip 4 uses index 3 for the URL, the time label and the
                                    // voice-area child.
                                    if(!TextUtils.isEmpty(dataEntity.getVoice4())){
                                        showVoiceDuration(() -> getVoiceDuration(urlM[3]), voice_4_time);
                                        voice_4.setVisibility(View.VISIBLE);
                                        voice_4_time.setVisibility(View.VISIBLE);
                                        ll_voice.getChildAt(3).setVisibility(View.VISIBLE);
                                        ll_voice.getChildAt(3).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if(mediaPlayer==null){
                                                    mediaPlayer=new MediaPlayer();
                                                }
                                                try {
                                                    mediaPlayer.reset();
                                                    String url;
                                                    if(!urlM[3].startsWith("http://")){
                                                        url="http://file.media-host.example/"+urlM[3];
                                                    }else {
                                                        url=urlM[3];
                                                    }
                                                    mediaPlayer.setDataSource(url);
                                                    mediaPlayer.setOnPreparedListener(MediaPlayer::start);
                                                    mediaPlayer.prepareAsync();
                                                } catch (IllegalArgumentException e) {
                                                    e.printStackTrace();
                                                }catch (SecurityException e) {
                                                    e.printStackTrace();
                                                }catch (IllegalStateException e) {
                                                    e.printStackTrace();
                                                }catch (IOException e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                        });
                                    }
                                    // Homepage mode turns the button into a grab action for this
                                    // order.
                                    if("homepage".equals(flag)){
                                        tv_user_chat.setVisibility(View.VISIBLE);
                                        tv_user_chat.setText("抢  答");
                                        tv_user_chat.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Action "0" is what the reply handler checks before
                                                // finishing the page.
                                                final String action="0";
                                                showProgress("正在加载，请稍后...");
//            抢答
                                                ErrorAction error = new ErrorAction(ConsultationDetailActivity.this){
                                                    @Override
                                                    public void showError(Throwable e) {
                                                        super.showError(e);
                                                        dismissProgress();
                                                    }
                                                };
                                                // The order id comes from the detail reply and
                                                // userId from the current account.
                                                subscribe(appClient.inquiryGrabOrIgnore(dataEntity.getOrderId(),
                                                                userId,action),
                                                        new Action1<InquiryGrabOrIgnoreData>() {
                                                            @Override
                                                            public void call(InquiryGrabOrIgnoreData inquiryGrabOrIgnoreData) {
                                                                // Dismissed first, so the dialog closes whatever
                                                                // code comes back.
                                                                dismissProgress();
                                                                Log.i(TAG, "查询问诊订单抢约、忽略接口 = " + inquiryGrabOrIgnoreData.toString());
                                                                if(inquiryGrabOrIgnoreData.getCode().equals("0000")){
                                                                    // A successful grab closes this page.
                                                                    if("0".equals(action)){
                                                                        finish();
                                                                    }
                                                                    dismissProgress();
                                                                }else{
                                                                    // A non-success code keeps the page open and shows
                                                                    // the server's message.
                                                                    showToast(inquiryGrabOrIgnoreData.getMessage());
                                                                }
                                                            }
                                                        },error);

                                            }
                                        });

                                        // Hides the evaluation and the reward in homepage mode,
                                        // which overrides the visibility set earlier from the
                                        // data.
                                        ll_evaluation.setVisibility(View.GONE);
                                        rlReward.setVisibility(View.GONE);

                                    }else if("unhandle".equals(flag)){
                                        // Unhandled mode opens a live chat with the patient.
                                        tv_user_chat.setVisibility(View.VISIBLE);
                                        tv_user_chat.setText("聊  天");
                                        tv_user_chat.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Receiver data comes from interrogationItem, so
                                                // this mode needs the "data" extra.
                                                ChatRongYunData chatRongYunData = new ChatRongYunData();
                                                chatRongYunData.setReciverUserId(interrogationItem.getPatient_user_id());
                                                chatRongYunData.setReciverUserHeadPic(interrogationItem.getUser_head_pic());
                                                chatRongYunData.setOrderId(interrogationItem.getOrder_id());
                                                chatRongYunData.setReciverUserName(interrogationItem.getReal_name());
                                                //保存问诊订单
                                                CaiboSetting.saveChatRongYunData(context, chatRongYunData);
                                                // A private chat is only started when the RongIM
                                                // instance, its client and DemoContext all exist.
                                                // Otherwise a reconnect is requested with the
                                                // receiver's id.
                                                if (RongIM.getInstance() != null && DemoContext.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {

                                                    RongIM.getInstance().startPrivateChat(context, interrogationItem.getPatient_user_id(), chatRongYunData.getReciverUserName());

                                                } else {
                                                    reconnect("key_from_inquiry_provider",chatRongYunData.getReciverUserId());
                                                }
                                            }
                                        });

                                        // Repeats the earlier evaluation check, because this mode
                                        // leaves the section visible when there is content.
                                        if(TextUtils.isEmpty(dataEntity.getEvaluationContent())&&TextUtils.isEmpty(dataEntity.getPublicEvaluation())){
                                            ll_evaluation.setVisibility(View.GONE);
                                        }else{
                                            ll_evaluation.setVisibility(View.VISIBLE);
                                        }

                                        // The reward row is hidden for an empty amount or the
                                        // exact string "0.0". Any other text, such as "5", shows
                                        // it.
                                        if(StringUtil.isEmpty(dataEntity.getRewardAmount())||dataEntity.getRewardAmount().equals("0.0")){
                                            rlReward.setVisibility(View.GONE);
                                        }else{
                                            rlReward.setVisibility(View.VISIBLE);
                                        }

                                    }else if("handle".equals(flag)){
                                        // Handled mode labels the button as the chat record but
                                        // opens the same private chat as the unhandled mode.
                                        tv_user_chat.setVisibility(View.VISIBLE);
                                        tv_user_chat.setText("聊天记录");
                                        tv_user_chat.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                ChatRongYunData chatRongYunData = new ChatRongYunData();
                                                chatRongYunData.setReciverUserId(interrogationItem.getPatient_user_id());
                                                chatRongYunData.setReciverUserHeadPic(interrogationItem.getUser_head_pic());
                                                chatRongYunData.setOrderId(interrogationItem.getOrder_id());
                                                chatRongYunData.setReciverUserName(interrogationItem.getReal_name());
                                                //保存问诊订单
                                                CaiboSetting.saveChatRongYunData(context, chatRongYunData);
                                                // Uses the same rule as the unhandled branch: it
                                                // starts the chat when RongIM, its client and
                                                // DemoContext exist, and reconnects otherwise.
                                                if (RongIM.getInstance() != null && DemoContext.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {

                                                    RongIM.getInstance().startPrivateChat(context, interrogationItem.getPatient_user_id(), chatRongYunData.getReciverUserName());

                                                } else {
                                                    reconnect("key_from_inquiry_provider",chatRongYunData.getReciverUserId());
                                                }
                                            }
                                        });

                                        // Same evaluation visibility rule as the unhandled mode.
                                        if(TextUtils.isEmpty(dataEntity.getEvaluationContent())&&TextUtils.isEmpty(dataEntity.getPublicEvaluation())){
                                            ll_evaluation.setVisibility(View.GONE);
                                        }else{
                                            ll_evaluation.setVisibility(View.VISIBLE);
                                        }

                                        // Same reward rule as the unhandled mode: the row is
                                        // hidden for an empty amount or "0.0".
                                        if(StringUtil.isEmpty(dataEntity.getRewardAmount())||dataEntity.getRewardAmount().equals("0.0")){
                                            rlReward.setVisibility(View.GONE);
                                        }else{
                                            rlReward.setVisibility(View.VISIBLE);
                                        }

                                    }

                                }

                                // Reached after any successful code, whether or not data was
                                // present.
                                dismissProgress();
                            }else{
                                dismissProgress();
                                showToast(onlineInterrogationDetailData.getMessage());
                            }

                        }
                    },new ErrorAction(this){
                        @Override
                        public void showError(Throwable throwable) {
                            super.showError(throwable);
                            dismissProgress();
                        }
                    }
            );



    }

    @Override
    protected void onDestroy() {
        // Releases the shared player and sets it to null once the activity is gone.
        super.onDestroy();
        if(mediaPlayer!=null){
            mediaPlayer.release();
            mediaPlayer=null;
        }

    }

    /**
     * The reply list: the detail brings no replies, so it shows no rows.
     */
    class MyAdapter extends RecyclerView.Adapter{


        @Override
        public int getItemCount() {
            // With zero items, onBindViewHolder and onCreateViewHolder are never called for this
            // list.
            return 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent for its layout params but not attached; the RecyclerView
            // adds it itself.
            View view= LayoutInflater.from(context).inflate(R.layout.item_consultation_reply, parent, false);
            return new ViewHolder(view);
        }

        /**
         * Holds only the item view and binds no child views.
         */
        class ViewHolder extends RecyclerView.ViewHolder{

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }



}
