/*
 * Runs the main screen: the checked button of a radio group picks which of four lazily created
 * fragments fills main_content via switchFragment. onCreate restores the stored doctor status and
 * queues a server check-in, starts a one-time city fix when none is stored, and sets up the image
 * loader and status popup. It then branches on the user's review status to choose a tab, a review
 * dialog or a version check. Status choices from the popup reach the server through reportOnline
 * or goOffline and land in setDoctorStatus, whose soundEnabled flag gates the sound for push
 * alerts handled in onEventMainThread.
 */
package com.sylevo.cp365.ui.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.sylevo.cp365.CaiboApp;
import com.sylevo.cp365.R;
import com.sylevo.cp365.caibodata.MakeAppointmentDetailData;
import com.sylevo.cp365.caibodata.ResultData;
import com.sylevo.cp365.caibodata.UpdateData;
import com.sylevo.cp365.callback.ICallBack;
import com.sylevo.cp365.dialog.ReviewfailedDialog;
import com.sylevo.cp365.dialog.ReviewingDialog;
import com.sylevo.cp365.network.AppClient;
import com.sylevo.cp365.network.ErrorAction;
import com.sylevo.cp365.service.apn.ServiceManager;
import com.sylevo.cp365.service.apn.ShowAlertEvnet;
import com.sylevo.cp365.ui.fragment.HomeFragments;
import com.sylevo.cp365.ui.fragment.MyAppointFragment;
import com.sylevo.cp365.ui.fragment.PatientFragment;
import com.sylevo.cp365.ui.fragment.PersonCenterFragment;
import com.sylevo.cp365.util.CaiboSetting;
import com.sylevo.cp365.util.LogUtils;
import com.sylevo.cp365.util.MGPatchDownloadUtil;
import com.sylevo.cp365.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;

import org.linphone.mediastream.Log;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * currentStatus, online and soundEnabled form the screen's working status state and change only in
 * setDoctorStatus, while the stored "doctor_status" value carries the status across launches.
 */
public class MainActivity extends BaseActivity {

    public static final String TAG = LogUtils.makeLogTag(MainActivity.class);

    @Bind(R.id.maintab_rgroup)
    public RadioGroup mGroup;

    @Bind(R.id.maintab_rbtn_home)
    RadioButton rbtn_home;

    @Bind(R.id.maintab_rbtn_appointment)
    public RadioButton rbtn_appointment;

    @Bind(R.id.maintab_rbtn_demander)
    RadioButton btn_demander;

    @Bind(R.id.maintab_rbtn_mine)
    RadioButton rbtn_mine;

    @Bind(R.id.main_guide_rl)
    RelativeLayout rl_main_guide;

    @Bind(R.id.update_img)
    ImageView updateImg;

    @Bind(R.id.main_content)
    FrameLayout mainContent;

    @Bind(R.id.view_line_top)
    View viewLineTop;

    @Bind(R.id.iv_dot_status)
    ImageView ivDotStatus;

    @Bind(R.id.tv_dot_status)
    TextView tvDotStatus;

    @Bind(R.id.ll_user_status)
    LinearLayout llUserStatus;

    @Bind(R.id.rl_message)
    RelativeLayout rl_message;

    @Bind(R.id.rl_message_number)
    public RelativeLayout rl_message_number;

    @Bind(R.id.tv_message_number)
    public TextView tv_message_number;

    @Bind(R.id.make_appointment_ll_selector)
    public LinearLayout make_appointment_ll_selector;
    @Bind(R.id.make_appointment_tv_not_handle)
    public TextView make_appointment_tv_not_handle;
    @Bind(R.id.make_appointment_tv_have_handle)
    public TextView make_appointment_tv_have_handle;
    @Bind(R.id.toolbar_actionbar)
    Toolbar toolbarActionbar;

    @Bind(R.id.bottom_love_ll)
    LinearLayout bottomLoveLl;

    @Bind(R.id.love_img)
    ImageView loveImg;

    /**
     * Read at the end of onCreate to decide whether to queue another check-in; it becomes false
     * only through setDoctorStatus(13).
     */
    private boolean online = true;
    /**
     * True only in status 11; onEventMainThread plays the alert sound only while it is set.
     */
    private boolean soundEnabled = true;

    private String defaultValue = "0";
    /**
     * Resolved once when the class loads; the image loader's disk cache lives in a hidden folder
     * below it.
     */
    private static final File appDirectory = new File(Environment.getExternalStorageDirectory() + "/doctorcare");
    private static final File imageCacheDirectory = new File(appDirectory, ".imageloaderCache");

    // fragment
    HomeFragments homeFragment;
    public MyAppointFragment appointFragment;
    PatientFragment patientFragment;
    PersonCenterFragment personFragment;
    /**
     * The fragment last passed to switchFragment; it is the one hidden and removed on the next
     * switch.
     */
    Fragment currentFragment;
    private int tabFlag = 0;
    /**
     * Set to 0 by the home tab and 1 by the mine tab; the appointment and patient tabs leave the
     * previous value.
     */
    int pageIndex = 0;

    String userId = "";
    public boolean isReady = false;

    /**
     * Copied from the user info in onCreate; "2" is the verified case, while "1" and "-1" open the
     * review dialogs.
     */
    private String userStatus;

    ReviewingDialog reviewingDialog;
    ReviewfailedDialog reviewFailedDialog;

    private RelativeLayout onlineView;
    private RelativeLayout muteView;
    private RelativeLayout offlineView;
    private RelativeLayout rootView;
    PopupWindow statusPopup;
    /**
     * Static, so it outlives a single activity instance; starting at 0 makes the first back press
     * always show the exit hint.
     */
    private static long lastBackPressTime = 0;

    // handler
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            reportOnline();
        }
    };
    /**
     * Created only when onCreate starts a city fix, so it stays null otherwise; the listener stops
     * it after the first usable fix.
     */
    LocationClient locationClient = null;
    MyLocationListenner locationListener = null;


    /**
     * Filled from storage in onCreate and overwritten by MyLocationListenner when a fix arrives.
     */
    String city = "";
    String cityCode = "";
    private String professionCode = "", hospitalName = "", partId = "", departmentId = "";

    /**
     * Holds the status read from storage in onCreate; live changes go to currentStatus instead.
     */
    private int doctorStatus = 11;

    // 上线成功后要切换到的状态：0 在线，1 静音
    int targetStatus = 0;

    /**
     * Applies a status code on screen and in storage. 11 is online with sound, 12 is online but
     * muted, and 13 is offline with online cleared. Both 12 and 13 disable the alert sound. Any
     * other code changes nothing. The value is stored under "doctor_status" so the next onCreate
     * can restore it.
     */
    private void setDoctorStatus(int status) {
        switch (status) {
            case 11:
                currentStatus = 11;
                online = true;
                CaiboSetting.putInt(MainActivity.this, "doctor_status", 11);
                ivDotStatus.setImageResource(R.drawable.home_on_line);
                tvDotStatus.setText("在线");
                soundEnabled = true;
                break;
            case 12:
                currentStatus = 12;
                online = true;
                CaiboSetting.putInt(MainActivity.this, "doctor_status", 12);
                ivDotStatus.setImageResource(R.drawable.home_mute);
                tvDotStatus.setText("静音");
                soundEnabled = false;
                break;
            case 13:
                online = false;
                currentStatus = 13;
                CaiboSetting.putInt(MainActivity.this, "doctor_status", 13);
                ivDotStatus.setImageResource(R.drawable.home_off_line);
                tvDotStatus.setText("离线");
                soundEnabled = false;
                break;
        }
    }

    // 上报位置并上线
    private void reportOnline() {
        // The coordinates come from what MyLocationListenner stored; before any fix they are empty
        // strings and are sent as such.
        String longtitude = CaiboSetting.getString(MainActivity.this, "LONGTITUDE", "");
        String latitude = CaiboSetting.getString(MainActivity.this, "LATITUDE", "");
        // Only verified users (status "2") check in; without user info, or with another status,
        // the method does nothing at all.
        if (CaiboApp.getInstance().getUserInfo() != null) {
            if (CaiboApp.getInstance().getUserInfo().userStatus.equals("2")) {
                WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
                String wifiIp;
                if (wifiManager.isWifiEnabled()) {
                    int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
                    wifiIp = (ipAddress & 0xff) + "." + (ipAddress >> 8 & 0xff) + "." + (ipAddress >> 16 & 0xff) + "."
                            + (ipAddress >> 24 & 0xff);
                } else {
                    wifiIp = "";
                }
                String ip = wifiIp;
                if (TextUtils.isEmpty(ip)) {
                    ip = getLocalIpAddress();
                    if (TextUtils.isEmpty(ip)) {
                        ip = "0.0.0.0";
                    }
                }
                // 发消息
                subscribe(
                        appClient.goOnline(userId, getPhoneDeviceId(), longtitude, latitude, ip),
                        new Action1<ResultData>() {
                            @Override
                            public void call(ResultData rd) {
                                dismissProgress();
                                // Only the "0000" result code changes state, and only for
                                // targetStatus 0 or 1; any other code leaves the status as it was
                                // and shows no message.
                                if ("0000".equals(rd.getCode())) {
                                    if (targetStatus == 1) {
                                        // 静音
                                        setDoctorStatus(12);
                                    } else if (targetStatus == 0) {
                                        // 在线
                                        setDoctorStatus(11);
                                    }
                                }
                            }
                        },
                        new ErrorAction(MainActivity.this) {
                            @Override
                            public void showError(Throwable e) {
                                // 登录失效时父类登出并打开登录页，网络等错误只提示
                                super.showError(e);
                                dismissProgress();
                            }
                        });
            }
        }
    }

    /**
     * 获取设备IMEI号
     */
    final String getPhoneDeviceId() {
        // getDeviceId is read twice, once to test and once to return; when it is null or empty the
        // build serial is sent instead.
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (!TextUtils.isEmpty(tm.getDeviceId())) {
            return tm.getDeviceId();
        } else {
            return Build.SERIAL;
        }
    }


    /**
     * Walks every interface and address in enumeration order and returns the first address that is
     * not loopback, which may be an IPv6 literal. Returns null when no such address exists or the
     * interface list cannot be read.
     */
    static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddress = intf.getInetAddresses(); enumIpAddress.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddress.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
        }
        return null;
    }

    public final void setTabFlag() {
        tabFlag = 1;
    }

    /**
     * 切换fragment
     */
    public final void switchFragment(Fragment target) {
        // Does nothing when target is already current, so checking the same tab again is a no-op.
        if ((currentFragment == null) || currentFragment != target) {
            final FragmentManager fm = getSupportFragmentManager();
            final FragmentTransaction transaction = fm.beginTransaction();

            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }

            // A fragment not yet attached is added into main_content; one still attached is only
            // shown.
            if (!target.isAdded()) {
                LogUtils.log(TAG, "add fragment " + target);
                transaction.add(R.id.main_content, target);
            } else {
                LogUtils.log(TAG, "show fragment " + target);
                transaction.show(target);
            }

            // The outgoing fragment is removed in the same transaction, so when its tab is chosen
            // again the cached instance takes the add path above.
            if (currentFragment != null) {
                transaction.remove(currentFragment);
            }

            // currentFragment is updated before commit, which is applied asynchronously, so the
            // next call already sees the new target.
            currentFragment = target;
            transaction.commit();
        }
    }

    /**
     * Only delegates; onEventMainThread uses it for alerts that carry no payload.
     */
    @Override
    public void showAlertDialog(String msg, String title) {
        super.showAlertDialog(msg, title);
    }

    /**
     * Shows loveImg and fades it out over 1500 ms; the duration set below replaces the one in the
     * animation resource. When the fade ends, the image is hidden again and the appointment tab is
     * checked, which switches fragments through the tab listener.
     */
    public final void showLoveAnimation() {
        loveImg.setVisibility(View.VISIBLE);
        Animation alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.alphaexit);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                loveImg.setVisibility(View.GONE);
                rbtn_appointment.setChecked(true);
            }
        });
        alphaAnimation.setDuration(1500);
        loveImg.setAnimation(alphaAnimation);
    }

    /**
     * Hides the first-login guide overlay; the view binder routes taps on main_guide_rl here.
     */
    @OnClick(R.id.main_guide_rl)
    void clickMainGuide() {
        rl_main_guide.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled, so results for code 9999 from showOrderDetail do nothing
        // here, and resultCode is never read. Each recognised "from" value checks a tab, which
        // switches fragments via the tab listener, then refreshes the home fragment. For example,
        // "pz" behaves exactly like "doc_home". Unknown values change nothing.
        if (requestCode == 1) {
            if (data != null) {
                if (data.hasExtra("from")) {
                    String from = data.getStringExtra("from");
                    if (!TextUtils.isEmpty(from)) {
                        if (from.equals("doc_home")) {
                            mGroup.check(R.id.maintab_rbtn_home);
                            homeFragment.refresh();
                        } else if (from.equals("doc_demander")) {
                            mGroup.check(R.id.maintab_rbtn_demander);
                            homeFragment.refresh();
                        } else if (from.equals("pz")) {
                            mGroup.check(R.id.maintab_rbtn_home);
                            homeFragment.refresh();
                        } else if (from.equals("doc_appoint")) {
                            mGroup.check(R.id.maintab_rbtn_appointment);
                            homeFragment.refresh();
                        }
                    }
                }
            }
        }
    }

    // MessageCenterActivity reopens this (single) screen with the tab it wants in "from"
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // resultCode plays no part, so RESULT_OK only fills the argument; the new intent's "from"
        // extra decides the tab.
        onActivityResult(1, RESULT_OK, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 补丁更新
        MGPatchDownloadUtil patchDownloadUtil = new MGPatchDownloadUtil(this);
        patchDownloadUtil.startDownload();

        setContentView(R.layout.activity_main);

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        /* 请求服务器 */
        doctorStatus = CaiboSetting.getInt(this, "doctor_status");
        if (doctorStatus != 13) {
            handler.sendEmptyMessage(0);
            if (doctorStatus == 12) {
                // 静音状态
                targetStatus = 1;
            }
        } else {
            setDoctorStatus(13);
        }

        // 城市
        city = CaiboSetting.getString(this, "CITY", "");
        cityCode = CaiboSetting.getString(this, "CITYCODE", "");

        // 职称代码
        if (!TextUtils.isEmpty(CaiboApp.getInstance().getUserInfo().roleProfessionCode)) {
            professionCode = CaiboApp.getInstance().getUserInfo().roleProfessionCode;
        }
        // 医院
        if (!TextUtils.isEmpty(CaiboApp.getInstance().getUserInfo().hospital)) {
            hospitalName = CaiboApp.getInstance().getUserInfo().hospital;
        }
        // 病区
        if (!TextUtils.isEmpty(CaiboApp.getInstance().getUserInfo().userPartId)) {
            partId = CaiboApp.getInstance().getUserInfo().userPartId;
        }
        // 科室
        if (!TextUtils.isEmpty(CaiboApp.getInstance().getUserInfo().departmentsId)) {
            departmentId = CaiboApp.getInstance().getUserInfo().departmentsId;
        }

        // gpsPromptShown keeps the prompt to one showing per activity instance.
        if (!isLocationEnabled(this)) {
            if (!gpsPromptShown) {
                showOpenGps(this);
                gpsPromptShown = true;
            }
        }

        // 定位
        if (TextUtils.isEmpty(city) && TextUtils.isEmpty(cityCode)) {
            if (!cityLocated) {
                // Observing on the main thread posts the setup to the main looper, so the location
                // client is created after this onCreate pass rather than inside it.
                Observable
                        .just(1)
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {

                    @Override
                    public void call(Object o) {
                        LogUtils.log(TAG, "initMap");

                        // 定位初始化
                        locationListener = new MyLocationListenner();
                        // The application context is passed, so the client does not hold this
                        // activity.
                        locationClient = new LocationClient(CaiboApp.getInstance());
                        locationClient.registerLocationListener(locationListener);
                        LocationClientOption option = new LocationClientOption();
                        option.setOpenGps(true);
                        // Address lookup is needed because the listener stores the fix's city and
                        // city code. The repeating 1000 ms scan ends when the listener stops the
                        // client after one usable fix.
                        option.setIsNeedAddress(true);
                        // 设置定位模式
                        option.setLocationMode(LocationClientOption.LocationMode.Device_Sensors);
                        // 返回百度经纬度坐标
                        option.setCoorType("bd09ll");
                        // 设置发起定位请求的间隔时间为1000ms
                        option.setScanSpan(1000);
                        locationClient.setLocOption(option);
                        locationClient.start();
                    }
                });
            }
        }

        // 判断是否要显示更新提醒
        if (!CaiboSetting.getBoolean(this, "hasupdate")) {
            updateImg.setVisibility(View.VISIBLE);
        } else {
            updateImg.setVisibility(View.GONE);
        }

        userId = CaiboApp.getInstance().getUserInfo().userId;

        // The loader is a process-wide singleton, so this configuration runs only once per process
        // and later instances reuse it.
        if (!ImageLoader.getInstance().isInited()) {
            // 初始化图片加载器
            DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_avatar_small)
                    .showImageForEmptyUri(R.drawable.default_avatar_small).showImageOnFail(R.drawable.default_avatar_small).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
            // Disk cache file names are MD5 hashes, the newest queued request is loaded first
            // (LIFO), and the memory cache holds weak references.
            ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(this).denyCacheImageMultipleSizesInMemory()
                    .defaultDisplayImageOptions(defaultOptions)
                    .discCacheFileNameGenerator(new Md5FileNameGenerator())
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .memoryCache(new WeakMemoryCache());


            // The hidden cache folder is created up front because the unlimited disk cache is
            // pointed at it.
            if (!imageCacheDirectory.exists()) {
                imageCacheDirectory.mkdirs();
            }
            ImageLoaderConfiguration configuration = config.discCache(new UnlimitedDiskCache(imageCacheDirectory)).build();
            ImageLoader.getInstance().init(configuration);
        }
        // Checking a radio button arrives here, whether from a tap or from mGroup.check or
        // setChecked elsewhere. Each case sets the toolbar and header widgets for its tab, creates
        // its fragment on first use and hands it to switchFragment.
        mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.maintab_rbtn_home:
                        getSupportActionBar().setTitle("医护到家");
                        // The status pill appears on the home tab only for verified users; every
                        // other tab hides it.
                        if (CaiboApp.getInstance().getUserInfo() != null) {
                            if (CaiboApp.getInstance().getUserInfo().userStatus.equals("2"))
                                llUserStatus.setVisibility(View.VISIBLE);
                        }

                        rl_message.setVisibility(View.GONE);
                        make_appointment_ll_selector.setVisibility(View.GONE);
                        invalidateOptionsMenu();

                        if (homeFragment == null) {
                            homeFragment = new HomeFragments();
                        }

                        pageIndex = 0;

                        switchFragment(homeFragment);
                        break;
                    case R.id.maintab_rbtn_appointment:
                        llUserStatus.setVisibility(View.GONE);
                        rl_message.setVisibility(View.GONE);
                        make_appointment_ll_selector.setVisibility(View.VISIBLE);
                        // The appointment tab always resets the selector to its left-hand look:
                        // left background, make_appointment_tv_have_handle green and
                        // make_appointment_tv_not_handle white.
                        make_appointment_ll_selector.setBackgroundResource(R.drawable.icon_make_appointment_left_select);
                        make_appointment_tv_have_handle.setTextColor(getResources().getColor(R.color.text_all_green));
                        make_appointment_tv_not_handle.setTextColor(getResources().getColor(R.color.text_all_white));
                        getSupportActionBar().setTitle("");

                        if (appointFragment == null) {
                            appointFragment = new MyAppointFragment();
                        }
                        switchFragment(appointFragment);
                        break;
                    case R.id.maintab_rbtn_demander:
                        llUserStatus.setVisibility(View.GONE);
                        rl_message.setVisibility(View.GONE);
                        make_appointment_ll_selector.setVisibility(View.GONE);

                        getSupportActionBar().setTitle("患者");
                        if (patientFragment == null) {
                            patientFragment = new PatientFragment();
                        }
                        switchFragment(patientFragment);
                        break;
                    case R.id.maintab_rbtn_mine:
                        llUserStatus.setVisibility(View.GONE);
                        rl_message.setVisibility(View.VISIBLE);
                        make_appointment_ll_selector.setVisibility(View.GONE);

                        // The message icon's listener is set again each time this tab is chosen;
                        // it opens the message center.
                        rl_message.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(MainActivity.this, MessageCenterActivity.class);
                                startActivity(intent);
                            }
                        });
                        getSupportActionBar().setTitle("我的");
                        invalidateOptionsMenu();

                        // pageIndex is 1 only while the mine tab is the latest of home and mine to
                        // be chosen.
                        pageIndex = 1;
                        if (personFragment == null) {
                            personFragment = new PersonCenterFragment();
                        }
                        switchFragment(personFragment);
                        break;
                }
            }
        });

        // 引导页面
        if (CaiboSetting.getBoolean(this, "isfirstlogin", true)) {
            rl_main_guide.setVisibility(View.VISIBLE);
            CaiboSetting.putBoolean(this, "isfirstlogin", false);
        }

        // The status popup is built once here. Its three options and its root view all share
        // statusClickListener, which dispatches on view id.
        View statusView = LayoutInflater.from(this).inflate(R.layout.activity_home_status_set_layout, null);
        onlineView = (RelativeLayout) statusView
                .findViewById(R.id.home_status_online);
        muteView = (RelativeLayout) statusView
                .findViewById(R.id.home_status_mute);
        offlineView = (RelativeLayout) statusView
                .findViewById(R.id.home_status_offline);
        rootView = (RelativeLayout) statusView
                .findViewById(R.id.rl_root);

        onlineView.setOnClickListener(statusClickListener);
        muteView.setOnClickListener(statusClickListener);
        offlineView.setOnClickListener(statusClickListener);
        rootView.setOnClickListener(statusClickListener);

        // MATCH_PARENT on both axes makes the popup cover the screen, and the last argument makes
        // it focusable, so it takes input while shown.
        statusPopup = new PopupWindow(statusView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Tapping the status pill toggles the popup through the same listener.
        llUserStatus.setOnClickListener(statusClickListener);

        userStatus = CaiboApp.getInstance().getUserInfo().userStatus;

        // Checking a tab here fires the tab listener, so verified users land on home and everyone
        // else on the mine tab.
        if (userStatus.equals("2")) {
            //认证成功
            //默认选择首页
            rbtn_home.setChecked(true);


            // 是否已显示认证成功提示
            if (!CaiboSetting.getBoolean(MainActivity.this, "isneedshowverifydialog")) {
                CaiboSetting.putBoolean(MainActivity.this, "isneedshowverifydialog", true);
                startActivity(new Intent(MainActivity.this, AuthenticationOkActivity.class));
            } else {
                final String version = CaiboApp.getInstance().getVersionName();
                // Cleared before the request, so the back key works until the server demands an
                // update.
                updateRequired = false;
                //请求版本更新
                subscribe(appClient.checkUpdate(version), new Action1<UpdateData>() {
                    @Override
                    public void call(final UpdateData data) {
                        // isUpdate "0" hides the badge and stores true, "2" forces the update
                        // dialog, and any other value stores false and shows the badge.
                        String code = data.getCode();
                        if (code.equals("0000")) {
                            if (data != null) {
                                if (data.getIsUpdate().equals("0")) {
                                    // 不需要更新
                                    updateImg.setVisibility(View.GONE);
                                    CaiboSetting.putBoolean(MainActivity.this,
                                            "hasupdate", true);
                                } else if (data.getIsUpdate().equals("2")) {
                                    // 需要更新
                                    updateRequired = true;

                                    StringBuilder ub = new StringBuilder();
                                    ub.append("当前版本:" + CaiboApp.getInstance().getVersionName());
                                    ub.append(",发现新版本");
                                    if (!TextUtils.isEmpty(data.getVersion())) {
                                        ub.append(":" + data.getVersion());
                                    }

                                    // Release notes are numbered from 1, each followed by a line
                                    // break; for example, notes "A" and "B" append "1.A", a line
                                    // break, "2.B" and a line break after the version text.
                                    if (data.getInfo() != null) {
                                        int i = 0;
                                        for (UpdateData.UpdateInfo info : data.getInfo()) {
                                            i++;
                                            ub.append(i).append(".");
                                            ub.append(info.getLine()).append("\n");
                                        }
                                    }
                                    // The dialog cannot be cancelled and has only the update
                                    // button, and updateRequired blocks the back key meanwhile, so
                                    // updating is the only way forward.
                                    new AlertDialog.Builder(MainActivity.this)
                                            .setTitle("软件更新")
                                            .setMessage(ub.toString())
                                            .setPositiveButton("立即更新",
                                                    new DialogInterface.OnClickListener() {

                                                        @Override
                                                        public void onClick(
                                                                DialogInterface dialog,
                                                                int which) {
                                                            updateRequired = false;
                                                            String url = data
                                                                    .getAdd();
                                                            // The file name is the part of the URL after the
                                                            // last slash, so a URL ending in "/app.apk" saves as
                                                            // "app.apk"; with no slash, the whole URL is used.
                                                            String fileName = url
                                                                    .substring(url
                                                                            .lastIndexOf("/") + 1);

                                                            File publicFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "sylevo");
                                                            File file = new File(publicFile, fileName);
                                                            if (file.exists()) {
                                                                file.delete();
                                                            } else {
                                                                try {
                                                                    file.createNewFile();
                                                                } catch (IOException e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }

                                                            DownloadManager downloadManager = (DownloadManager) getSystemService(
                                                                    Context.DOWNLOAD_SERVICE);
                                                            DownloadManager.Request request;
                                                            request = new DownloadManager.Request(
                                                                    Uri.parse(url));

                                                            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "sylevo/" + fileName); // API 29+: a standard folder

                                                            // Marked as an APK, with a notification shown during
                                                            // the download and kept after it completes.
                                                            request.setMimeType("application/vnd.android.package-archive");

                                                            request.setNotificationVisibility(
                                                                    DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                                            // Once queued, the download is carried by the system
                                                            // download service, so the activity finishes and the
                                                            // process exits right after enqueueing.
                                                            downloadManager
                                                                    .enqueue(request);

                                                            // 退出
                                                            MainActivity.this
                                                                    .finish();
                                                            System.exit(0);
                                                        }
                                                    })
                                    .setCancelable(false).show();
                                } else {
                                    CaiboSetting.putBoolean(MainActivity.this,
                                            "hasupdate", false);
                                    updateImg.setVisibility(View.VISIBLE);
                                }
                            } else {
                                showToast("检测失败");
                            }
                        }
                    }
                }, new ErrorAction(this) {
                    @Override
                    public void showError(Throwable throwable) {
                        super.showError(throwable);
                    }
                });
            }

        } else {
            // Unverified users land on the mine tab. Status "1" shows the pending dialog and "-1"
            // the failed dialog; any other value shows neither.
            rbtn_mine.setChecked(true);

            if (userStatus.equals("1")) {
                //待审核
                if (reviewingDialog == null)
                    reviewingDialog = new ReviewingDialog(MainActivity.this, new ICallBack() {
                        @Override
                        public final void onCallBack(final int flag, final Object... args) {
                            if (flag == 8) {
                                final String phoneUri = args[0].toString();
                                final Intent callIntent = new Intent(Intent.ACTION_CALL);
                                callIntent.setData(Uri.parse(phoneUri));
                                startActivity(callIntent);
                                return;
                            } else if (flag == 0) {
                                reviewingDialog.dismiss();
                                return;
                            }
                        }
                    });
                reviewingDialog.show();
            } else if (userStatus.equals("-1")) {
                //审核失败
                if (reviewFailedDialog == null) {
                    // Same callback contract, except that flag 0 also opens CompleteInfoActivity
                    // and finishes this screen.
                    reviewFailedDialog = new ReviewfailedDialog(MainActivity.this, new ICallBack() {
                        @Override
                        public final void onCallBack(final int flag, final Object... args) {
                            if (flag == 8) {
                                final String phoneUri = args[0].toString();
                                final Intent callIntent = new Intent(Intent.ACTION_CALL);
                                callIntent.setData(Uri.parse(phoneUri));
                                startActivity(callIntent);
                                return;
                            } else if (flag == 0) {
                                reviewFailedDialog.dismiss();
                                Intent intent = new Intent(MainActivity.this, CompleteInfoActivity.class);
                                startActivity(intent);
                                finish();
                                return;
                            }
                        }
                    });
                }
                reviewFailedDialog.show();
            }

        }

        // online is still true unless the stored status 13 was applied above, in which case no
        // check-in is queued here.
        if (online) {
            handler.sendEmptyMessage(0);
        }

    }

    /**
     * Dispatches taps from the status popup and the status pill by view id. Choosing online or
     * mute records the wanted state in targetStatus. From offline, that takes a goOnline request
     * via reportOnline, while moving between online and mute only changes local state.
     */
    private View.OnClickListener statusClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.home_status_online:
                    targetStatus = 0;
                    if (statusPopup != null && statusPopup.isShowing()) {
                        statusPopup.dismiss();
                    }

                    // From 13, the server is asked to check in, and its success applies
                    // targetStatus 0. From 12, the switch is local. At 11, nothing happens beyond
                    // closing the popup.
                    if (currentStatus == 13) {
                        reportOnline();
                    } else if (currentStatus == 12) {
                        setDoctorStatus(11);
                    }
                    break;
                case R.id.home_status_mute:
                    // Mute is offered only to verified users; for anyone else the tap is ignored
                    // and the popup stays open.
                    if (CaiboApp.getInstance().getUserInfo() != null) {
                        if (CaiboApp.getInstance().getUserInfo().userStatus.equals("2")) {
                            targetStatus = 1;
                            if (statusPopup != null && statusPopup.isShowing()) {
                                statusPopup.dismiss();
                            }

                            if (currentStatus == 13) {
                                reportOnline();
                            } else if (currentStatus == 11) {
                                setDoctorStatus(12);
                            }
                        }
                    }

                    break;
                case R.id.home_status_offline:

                    if (statusPopup != null && statusPopup.isShowing()) {
                        statusPopup.dismiss();
                    }

                    // Going offline always asks the server first and applies 13 only on a "0000"
                    // reply; otherwise the server message is shown and the status stays.
                    if (currentStatus != 13) {
                        showProgress("正在加载，请稍后...");
                        subscribe(
                                appClient.goOffline(userId, getPhoneDeviceId()),
                                new Action1<ResultData>() {
                                    @Override
                                    public void call(ResultData rd) {
                                        dismissProgress();

                                        if ("0000".equals(rd.getCode())) {
                                            setDoctorStatus(13);

                                        } else {
                                            showToast(rd.getMessage());
                                        }
                                    }
                                },
                                new ErrorAction(MainActivity.this) {
                                    @Override
                                    public void showError(Throwable e) {
                                        super.showError(e);
                                        dismissProgress();
                                    }
                                });
                    }
                    break;
                // A tap on the popup's root view, outside the three options, only closes it.
                case R.id.rl_root:
                    if (statusPopup != null && statusPopup.isShowing()) {
                        statusPopup.dismiss();
                    }
                    break;
                case R.id.ll_user_status:
                    if (statusPopup != null && statusPopup.isShowing()) {
                        statusPopup.dismiss();
                    } else if (statusPopup != null && !statusPopup.isShowing()) {
                        statusPopup.showAsDropDown(viewLineTop);
                    }
                    break;
            }
        }
    };

    /**
     * Set by the location listener once a fix is accepted; onCreate checks it before starting a
     * fix.
     */
    private boolean cityLocated = false;

    /**
     * Keeps the first usable fix: the coordinates that reportOnline sends, and the city data that
     * lets later launches skip locating.
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Without a logged-in user, fixes are ignored and the client keeps scanning.
            if (null == CaiboApp.getInstance().getUserInfo()) {
                return;
            }
            // A coordinate equal to Double.MIN_VALUE is treated as no fix, so the client keeps
            // running and tries the next scan.
            if (location.getLatitude() == Double.MIN_VALUE || location.getLongitude() == Double.MIN_VALUE) {
                return;
            }
            // 停止定位
            locationClient.stop();

            if (location == null)
                return;
            String.format("纬度：%f 经度：%f", Double.valueOf(location.getLatitude()),
                    Double.valueOf(location.getLongitude()));

            // Coordinates are stored as decimal strings under the same keys reportOnline reads.
            if (!TextUtils.isEmpty(String.valueOf(location.getLongitude()))) {
                CaiboSetting.putString(CaiboApp.getInstance(), "LONGTITUDE", String.valueOf(location.getLongitude()));
            }
            if (!TextUtils.isEmpty(String.valueOf(location.getLatitude()))) {
                CaiboSetting.putString(CaiboApp.getInstance(), "LATITUDE", String.valueOf(location.getLatitude()));
            }

            city = location.getCity();
            cityCode = location.getCityCode();
            // cityLocated and the stored city and code keep onCreate from starting another fix, in
            // this instance or on later launches.
            cityLocated = true;
            if (!TextUtils.isEmpty(city)) {
                CaiboSetting.putString(CaiboApp.getInstance(), "CITY", city);
            }

            if (!TextUtils.isEmpty(cityCode)) {
                CaiboSetting.putString(CaiboApp.getInstance(), "CITYCODE", cityCode);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Handles an incoming push alert: an optional sound, a mark-read, and then either a plain
     * dialog when there is no payload or a dialog whose confirm button routes by the JSON payload
     * in the "uri" extra. The "message" extra serves as both the dialog body and the detail
     * content.
     */
    public void onEventMainThread(ShowAlertEvnet event) {
        Intent intent = event.getIntent();
        String body = intent.getStringExtra("message");
        String title = intent.getStringExtra("title");
        final String packetId = intent.getStringExtra("packetId");
        final String from = intent.getStringExtra("from");
        final String content = intent.getStringExtra("message");
        final String time = intent.getStringExtra("createTime");
        final String json = intent.getStringExtra("uri");

        // The sound plays only in status 11, since mute and offline clear soundEnabled; a new
        // player is created for each alert from the raw resource.
        if (soundEnabled) {
            MediaPlayer alertPlayer = MediaPlayer.create(this,
                    Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.alert_sound));
            alertPlayer.start();
        }

        final ServiceManager serviceManager = new ServiceManager(this);
        // The alert is marked read as soon as it arrives, whatever the user then does with the
        // dialog.
        serviceManager.markRead(packetId, from);

        LogUtils.log("Notification", json);
        // Without a payload, the alert goes through the base class dialog and nothing is routed.
        if (json == null || json.length() == 0) {
            showAlertDialog(body, title);
            serviceManager.markRead(packetId, from);
            return;
        }
        // The payload is read as a flat string-to-string map; missing keys fall back to empty
        // strings below.
        HashMap paramsMap = new Gson()
                .fromJson(json, new TypeToken<HashMap<String, String>>() { }.getType());

        String msg_type = "";
        if (paramsMap.get("msg_type") != null) {
            msg_type = paramsMap.get("msg_type").toString();
        }
        // A system002 or system003 message logs the user out at once, before the dialog shows, and
        // its confirm button then opens the login screen.
        if (msg_type.equals("system002") || msg_type.equals("system003")) {
            CaiboApp.getInstance().logout();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(title)
                .setMessage(body)
                .setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Marked read again on confirm; cancel only dismisses.
                        serviceManager.markRead(packetId, from);

                        dialog.dismiss();
                        // The payload is parsed again from the same string, so this handler does
                        // not depend on the map built above.
                        HashMap paramsMap = new Gson()
                                .fromJson(json, new TypeToken<HashMap<String, String>>() { }.getType());


                        String orderType = "";
                        if (paramsMap.get("orderType") != null) {
                            orderType = paramsMap.get("orderType").toString();
                        }

                        String msg_id = "";
                        if (paramsMap.get("msg_id") != null) {
                            msg_id = paramsMap.get("msg_id").toString();
                        }

                        String msg_type = "";
                        if (paramsMap.get("msg_type") != null) {
                            msg_type = paramsMap.get("msg_type").toString();
                        }

                        String orderId = "";
                        if (paramsMap.get("orderId") != null) {
                            orderId = paramsMap.get("orderId").toString();
                        }

                        String url = "";
                        if (paramsMap.get("url") != null) {
                            url = paramsMap.get("url").toString();
                        }


                        // Routing order matters: orderType "1" wins over msg_type. A doctor004
                        // order message with orderType "1" therefore goes through showOrderDetail,
                        // which handles doctor004 itself, while doctor004 without it just shows
                        // and refreshes home. An order without an id does nothing.
                        if (orderType.equals("1")) {
                            // 订单消息
                            if (orderId.length() > 0) {
                                showOrderDetail(orderId, msg_type);
                            }
                        } else if (msg_type.equals("doctor004")) {
                            mGroup.check(R.id.maintab_rbtn_home);
                            homeFragment.refresh();
                        } else if (orderType.equals("0")) {
                            mGroup.check(R.id.maintab_rbtn_demander);

                        } else if (orderType.equals("2")) {
                            Intent intent = new Intent(MainActivity.this,MessageDetailActivity.class);
                            intent.putExtra("msgId",msg_id);
                            intent.putExtra("orderType",orderType);
                            intent.putExtra("orderId",orderId);
                            intent.putExtra("msgType",msg_type);
                            intent.putExtra("content",content);
                            intent.putExtra("time",time);
                            startActivity(intent);
                        } else if (orderType.equals("3")) {
                            if (!StringUtil.isEmpty(url)) {
                                Intent intent = new Intent(MainActivity.this, CompleteInfoProjectIntroductionActivity.class);
                                intent.putExtra("projectUrl", url);
                                startActivity(intent);
                            }
                        } else {
                            if (msg_type.equals("system002") || msg_type.equals("system003")) {
                                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(intent);
                                finish();
                            } else if (msg_type.equals("system004")) {
                                mGroup.check(R.id.maintab_rbtn_demander);
                            }
                        }
                    }
                });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    // 获取订单详情并跳转
    private void showOrderDetail(final String orderId, final String msgType) {
        showProgress("获取定单详情");

        subscribe(appClient.getAppointmentDetail(orderId, "1"), new Action1<MakeAppointmentDetailData>() {
            @Override
            public void call(MakeAppointmentDetailData bean) {
                dismissProgress();
                String code = bean.getCode();
                // A code other than "0000" shows the server message instead.
                if (code.equals("0000")) {
                    String orderRoleType = bean.getData().getRoleType();
                    if (orderRoleType.equals("003") || orderRoleType.equals("004") || orderRoleType.equals("005")) {
                        if (msgType.equals("doctor004")) {
                            // Home is checked only when it is not already the checked tab, and the
                            // refresh runs either way.
                            if (mGroup.getCheckedRadioButtonId() != R.id.maintab_rbtn_home) {
                                mGroup.check(R.id.maintab_rbtn_home);
                            }
                            homeFragment.refresh();
                        } else if (orderRoleType.equals("003")) {
                            Intent intent = new Intent(MainActivity.this, MakeAppointmentDetailActivity.class);
                            intent.putExtra("orderid", orderId);
                            intent.putExtra("flag", "homepage");
                            startActivityForResult(intent, 9999);
                        } else {
                            Intent intent = new Intent(MainActivity.this, HyOrderDetailNewActivity.class);
                            intent.putExtra("orderid", orderId);
                            intent.putExtra("flag", "homepage");
                            startActivityForResult(intent, 9999);
                        }
                    } else if (orderRoleType.equals("001")) {
                        Intent intent = new Intent(MainActivity.this, MakeAppointmentDetailActivity.class);
                        intent.putExtra("orderid", orderId);
                        intent.putExtra("flag", "homepage");
                        startActivityForResult(intent, 9999);
                    } else if (orderRoleType.equals("002")) {
                        Intent intent = new Intent(MainActivity.this, MakeAppointmentDetailActivity.class);
                        intent.putExtra("orderid", orderId);
                        intent.putExtra("flag", "homepage");
                        startActivityForResult(intent, 9999);
                    } else if (orderRoleType.equals("006")) {
                        Intent intent = new Intent(MainActivity.this, HycOrderDetailActivity.class);
                        intent.putExtra("orderid", orderId);
                        intent.putExtra("flag", "homepage");
                        startActivityForResult(intent, 9999);
                    }

                } else {
                    showToast(bean.getMessage());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                showToast(e.getLocalizedMessage());
            }
        });
    }

    /**
     * True while a mandatory update dialog is up; onKeyDown then swallows the back key.
     */
    boolean updateRequired = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Tests the event's own key code; every other key goes to the base class.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
            if (updateRequired) {
                //当前版本过低 需要强更
                return true;
            }

            // Back must be pressed twice within 2000 ms to leave. A press at 10000 ms shows the
            // hint, and one at 11500 ms (1500 ms later) exits. One at 12500 ms (2500 ms later)
            // would only show the hint again and restart the window.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                showToast(this.getString(R.string.double_click_exit));
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
                // Leaving finishes the activity and also ends the process.
                System.exit(0);
            }
            return true;

        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * The live status code that statusClickListener compares against; it starts at 11 and changes
     * only through setDoctorStatus.
     */
    int currentStatus = 11;
    /**
     * Per instance, so each new MainActivity may show the location prompt again.
     */
    private boolean gpsPromptShown = false;

    @Override
    protected void onResume() {
        super.onResume();
        AppClient.getInstance().resume();
        Log.i("WQQ", "activityResume");

        // 判断是否要显示更新提醒
        if (!CaiboSetting.getBoolean(this, "hasupdate")) {
            updateImg.setVisibility(View.VISIBLE);
        } else {
            updateImg.setVisibility(View.GONE);
        }

        // Without a login, the login screen opens and this screen finishes on every return to it.
        if (CaiboApp.getInstance().isLogin() == false) {
            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
            startActivity(intent);
            finish();
        }

    }
}
