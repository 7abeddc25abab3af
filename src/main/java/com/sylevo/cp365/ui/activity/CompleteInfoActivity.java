/*
 * Runs a three-step profile-completion wizard: a basic-info fragment, a type picker, then an
 * employment-info fragment chosen by employedType. Each fragment is stacked onto R.id.main_content
 * with a back-stack entry. Fragments write answers into the shared userData map, employedType and
 * certificatePics. These are saved as JSON in CaiboSetting under keys ending in the user id, so
 * onCreate can restore a draft. At the same time the Baidu location client fills in province and
 * city, and step 3 will not submit without them. Submitting uploads each certificate picture and
 * collects its URL, then uploads the head picture and sends every field through verifyUserInfo; on
 * success the account is marked and MainActivity opens.
 */
package com.sylevo.cp365.ui.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sylevo.cp365.CaiboApp;
import com.sylevo.cp365.R;
import com.sylevo.cp365.caibodata.UploadPicData;
import com.sylevo.cp365.caibodata.VerifyUserInfo;
import com.sylevo.cp365.network.ErrorAction;
import com.sylevo.cp365.ui.fragment.CompleteInfoStep1Fragment;
import com.sylevo.cp365.ui.fragment.EmployedInfoAccompanyingFragment;
import com.sylevo.cp365.ui.fragment.EmployedInfoCareFragment;
import com.sylevo.cp365.ui.fragment.EmployedInfoDoctorFragment;
import com.sylevo.cp365.ui.fragment.EmployedInfoForeignExpertsFragment;
import com.sylevo.cp365.ui.fragment.EmployedInfoNurseFragment;
import com.sylevo.cp365.ui.fragment.WhichTypeIamFragment;
import com.sylevo.cp365.util.CaiboSetting;
import com.sylevo.cp365.util.LogUtils;
import com.sylevo.cp365.util.StringUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CompleteInfoActivity extends BaseActivity {
    public static final String TAG = LogUtils.makeLogTag(CompleteInfoActivity.class);
    @Bind(R.id.completeInfo_btn_nextstep)
    Button nextstep;
    @Bind(R.id.completeinfo_title)
    TextView completeinfotitletv;
    @Bind(R.id.completeinfo_city)
    TextView completeinfocitytv;
    @Bind(R.id.progressBar)
    ProgressBar mProgressBar;
    @Bind(R.id.completeinfo_project_tv)
    TextView tvproject;
    /**
     * Answers gathered across all steps, keyed by names such as "userrealname" or "hospital".
     * Created in onCreate and possibly replaced there by the restored draft. Fragments reach it
     * through getUserData and putUserData.
     */
    HashMap<String, String> userData;
    /**
     * Picture references passed to appClient.uploadPic at step 3. setCertificatePics replaces the
     * whole list, and onCreate may replace it with the saved draft.
     */
    ArrayList<String>       certificatePics  = new ArrayList<>();
    /**
     * URLs returned by the certificate uploads. It is cleared at the start of each submit so a
     * retry after a failed upload does not keep URLs from the earlier attempt.
     */
    ArrayList<String>       uploadedPicUrls  = new ArrayList<>();
    private String projectListUrl = "http://m.portal.example/project-list.shtml";
    private String dzsyProjectUrl = "http://m.portal.example/project-dzsy.shtml";
    private String pdpzProjectUrl = "http://m.portal.example/project-pdpz.shtml";
    /**
     * Written only when the location SDK reports the city itself. The reverse-geocode path saves
     * whatever earlier value it holds, which starts as "".
     */
    String   cityCode         = "";
    /**
     * 定位客户端
     */
    LocationClient         locationClient = null;
    /**
     * 监听定位
     */
    MyLocationListenner         locationListener = null;
    /**
     * city and province are filled by MyLocationListenner; step 3 refuses to submit while either
     * is empty.
     */
    String   city             = "";
    String   province         = "";
    private CompleteInfoStep1Fragment        step1Fragment;
    private WhichTypeIamFragment             whichTypeFragment;
    /**
     * 护士执业资格证信息
     */
    private EmployedInfoNurseFragment        nurseFragment;
    /**
     * 护工执业资格证信息
     */
    private EmployedInfoCareFragment careFragment;
    /**
     * 陪护执业证书和培训证书信息
     */
    private EmployedInfoAccompanyingFragment accompanyingFragment;
    /**
     * 外籍专家执业资格证信息
     */
    private EmployedInfoForeignExpertsFragment   foreignExpertsFragment;
    /**
     * 医生执业资格证信息
     */
    private EmployedInfoDoctorFragment doctorFragment;
    /**
     * Values 1 to 5 pick the doctor, nurse, accompanying, care or foreign-experts fragment in
     * goToNextStep. Any other value adds no fragment, yet the step still advances to 3.
     */
    int employedType = 0;
    /**
     * Current wizard page, 1 to 3 as the navigation methods move it. It is mirrored into the
     * progress bar and also decides which camera results reach step1Fragment.
     */
    private int step = 1;

    /**
     * The JSON written here is what parseUserData reads back in onCreate.
     */
    public static String mapToJson(HashMap<String, String> userData) {
        Gson gson = new Gson();
        return gson.toJson(userData);
    }

    /**
     * The fragment is added rather than replaced, so earlier steps stay underneath and reappear
     * when the back stack is popped. Each call adds one back-stack entry, which onStep uses to
     * find the top fragment.
     */
    private void showFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.main_content, fragment);
        ft.addToBackStack(null).commit();
    }

    private static String listToJson(ArrayList arrayList) {
        Gson gson = new Gson();
        return gson.toJson(arrayList);
    }

    /**
     * At step 1 it opens MainActivity, sets RESULT_OK and falls through to finish(). Steps 2 and 3
     * pop one fragment and return early, so the activity stays open.
     */
    final void goToPreviousStep() {
        completeinfocitytv.setVisibility(View.GONE);
        tvproject.setVisibility(View.GONE);

        if (step == 1) {
            startActivity(new Intent(this, MainActivity.class));
            setResult(RESULT_OK);
        } else if (step == 2) {
            completeinfotitletv.setText("完善信息");
            step -= 1;
            nextstep.setVisibility(View.VISIBLE);
            nextstep.setText("下一步");
            // Because showFragment used add, popping removes the type picker and leaves
            // step1Fragment showing again.
            getSupportFragmentManager().popBackStack();
            updateProgress();
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            return;
        } else if (step == 3) {
            step -= 1;
            completeinfocitytv.setVisibility(View.VISIBLE);
            completeinfotitletv.setText("我是");
            getSupportFragmentManager().popBackStack();
            updateProgress();
            nextstep.setVisibility(View.GONE);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The draft is saved again when leaving the employment page, so edits made there
            // survive a restart.
            CaiboSetting.putString(this, "completeinfozhichengpic"+CaiboApp.getInstance().getAccount().userId, listToJson(certificatePics));
            CaiboSetting.putString(this, "completeinfouserdata"+CaiboApp.getInstance().getAccount().userId, mapToJson(userData));
            return;
        }
        finish();
    }

    /**
     * Finds the top fragment at index (back-stack count − 1) in the manager's fragment list.
     * Example: at step 3 three entries have been pushed (step 1, picker, employment page), so
     * index 2 is the employment fragment. Whatever fragment sits there must implement
     * OnButtonClick, or the cast throws ClassCastException.
     */
    @OnClick(R.id.completeInfo_btn_nextstep)
    public void onStep() {
        OnButtonClick fragment = (OnButtonClick) getSupportFragmentManager().getFragments()
                .get(getSupportFragmentManager().getBackStackEntryCount() - 1);
        fragment.submit();
    }

    /**
     * Implemented by the step fragments. The next-step button calls submit() on whichever of them
     * is on top.
     */
    public interface OnButtonClick {
        void submit();
    }

    /**
     * The progress value is simply the step number, so it moves 1 → 2 → 3 with the wizard.
     */
    private void updateProgress() {
        mProgressBar.setProgress(step);
    }

    /**
     * Uploads the head picture first, then passes the returned URL into verifyUserInfo through
     * flatMap. Both requests run on the io scheduler and the result is handled on the main thread.
     * Every userData lookup that is null is sent as "", except nickName, which is passed
     * unchanged.
     */
    final void submitVerifyInfo() {
        //上传用户头像，拿到头像的url再提交审核信息
        Observable<UploadPicData> uploadPicData = appClient.uploadPic(userData.get("userheadpicurl"));
        uploadPicData.flatMap(new Func1<UploadPicData, Observable<VerifyUserInfo>>() {
            @Override
            public Observable<VerifyUserInfo> call(UploadPicData uploadPicData) {
                String url = uploadPicData.getUrl();
                // A trailing comma on registerHospital is cut off. For example "A,B," is sent as
                // "A,B", while "A,B" and "" pass through unchanged.
                return appClient.verifyUserInfo(CaiboApp.getInstance().getAccount().userId, userData.get("userrealname")==null?"":userData.get("userrealname"), userData.get("useridcard")==null?"":userData.get("useridcard"),
                        userData.get("usersex")==null?"":userData.get("usersex"), TextUtils.isEmpty(url)?"":url, userData.get("userpartid")==null?"":userData.get("userpartid"),
                        userData.get("userzhicheng")==null?"":userData.get("userzhicheng"), userData.get("userfuwu")==null?"":userData.get("userfuwu"), TextUtils.isEmpty(province)?"":province,
                        TextUtils.isEmpty(city)?"":city, userData.get("hospital")==null?"":userData.get("hospital"),
                        (userData.get("registerHospital") != null && userData.get("registerHospital").length() > 0) ? (userData.get("registerHospital").endsWith(",") ?
                                userData.get("registerHospital").substring(0, userData.get("registerHospital").length() - 1) : userData.get("registerHospital")) : "",
                        userData.get("department")==null?"":userData.get("department"),
                        userData.get("treatment")==null?"":userData.get("treatment"),userData.get("treatmentName")==null?"":userData.get("treatmentName"),
                        userData.get("goodat")==null?"":userData.get("goodat"),
                        userData.get("edubackground")==null?"":userData.get("edubackground"),userData.get("winning")==null?"":userData.get("winning"),
                        TextUtils.isEmpty(joinUploadedPicUrls())?"":joinUploadedPicUrls(), userData.get("experienced")==null?"":userData.get("experienced"),
                        userData.get("company")==null?"":userData.get("company"),userData.get("nativePlace")==null?"":userData.get("nativePlace"),
                        userData.get("address")==null?"":userData.get("address"), userData.get("addressLatitudeLongitude")==null?"":userData.get("addressLatitudeLongitude"),
                        userData.get("nickName"));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Action1<VerifyUserInfo>() {
              @Override
              public void call(VerifyUserInfo userVerifyInfo) {
                  dismissProgress();
                  // A code of "0000" counts as accepted. The account row gets userStatus "1",
                  // RESULT_OK is set, and MainActivity replaces this screen. Any other code shows
                  // the server message and leaves the wizard at step 3.
                  if (userVerifyInfo.getCode().equals("0000")) {
                      Intent mainIntent = new Intent(CompleteInfoActivity.this,
                                                         MainActivity.class);
                      ContentValues values = new ContentValues();
                      values.put("userStatus", "1");
                      accountManager.updateAccount(CaiboApp.getInstance().getAccount().userId, values);
                      setResult(RESULT_OK);
                      startActivity(mainIntent);
                      finish();
                  } else {
                      showToast(userVerifyInfo.getMessage());
                  }
              }
          }, new ErrorAction(this) {
              // Lets the base ErrorAction report the error first, then hides the progress dialog
              // so the user can try again.
              @Override
              public void showError(Throwable throwable) {
                  super.showError(throwable);
                  dismissProgress();
              }

              @Override
              public void call(Object throwable) {
                  showError((Throwable) throwable);
              }
          });
    }

    /**
     * Returns the live map rather than a copy, so fragments that change it change the activity's
     * data directly.
     */
    public final HashMap<String, String> getUserData() {
        return userData;
    }

    public final void setEmployedType(int type) {
        employedType = type;
    }

    /**
     * Stores the caller's list itself, so later changes to it by the caller are seen at upload
     * time.
     */
    public final void setCertificatePics(ArrayList<String> pics) {
        certificatePics = pics;
    }

    /**
     * Moves forward from the current step. Step 1 shows the type picker, step 2 shows the
     * employment page, and step 3 validates location and submits.
     */
    public final void goToNextStep() {
        // Both labels are hidden on every call. Only the step 1 branch shows the city again, for
        // the picker page.
        completeinfocitytv.setVisibility(View.GONE);
        tvproject.setVisibility(View.GONE);

        if (step == 1) {
            completeinfocitytv.setVisibility(View.VISIBLE);
            // The next-step button is hidden on the picker page, so nothing but the picker can
            // advance the wizard from there.
            nextstep.setVisibility(View.GONE);
            completeinfotitletv.setText("我是");
            if (whichTypeFragment == null) {
                whichTypeFragment = new WhichTypeIamFragment();
            }
            showFragment(whichTypeFragment);
            step += 1;
            updateProgress();
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else if (step == 2) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            nextstep.setVisibility(View.VISIBLE);
            nextstep.setText("提交审核");
            //从业信息
            completeinfotitletv.setText("从业信息");
            // Chooses the employment fragment from the type set by setEmployedType. Each fragment
            // is created once and reused if the user goes back and forward again.
            switch (employedType) {
                case 1:
                    //医生
                    if (doctorFragment == null) {
                        doctorFragment = EmployedInfoDoctorFragment.newInstance();
                    }
                    showFragment(doctorFragment);
                    break;
                case 2:
                    if (nurseFragment == null) {
                        nurseFragment = EmployedInfoNurseFragment.newInstance();
                    }
                    showFragment(nurseFragment);
                    break;
                case 3:
                    if (accompanyingFragment == null) {
                        accompanyingFragment = EmployedInfoAccompanyingFragment.newInstance();
                    }
                    showFragment(accompanyingFragment);
                    break;
                case 4:
                    if (careFragment == null) {
                        careFragment = EmployedInfoCareFragment.newInstance();
                    }
                    showFragment(careFragment);
                    break;
                case 5:
                    if (foreignExpertsFragment == null) {
                        foreignExpertsFragment = EmployedInfoForeignExpertsFragment.newInstance();
                    }
                    showFragment(foreignExpertsFragment);
                    break;
            }
            // The draft is saved before the step counter moves, so the picker choice and step-1
            // answers are stored even if the app stops on the employment page.
            CaiboSetting.putString(this, "completeinfozhichengpic"+CaiboApp.getInstance().getAccount().userId, listToJson(certificatePics));
            CaiboSetting.putString(this, "completeinfouserdata"+CaiboApp.getInstance().getAccount().userId, mapToJson(userData));
            step += 1;
            updateProgress();
        } else if (step == 3) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The submission needs province and city from the location listener. Without them it
            // stops here and shows a toast, leaving step at 3.
            if (StringUtil.isEmpty(province) || StringUtil.isEmpty(city)) {
                showToast("获取定位失败，不能提交审核数据，请检查GPS权限，并重新定位");
                return;
            }
            showProgress("正在提交数据，请稍后...");
            LogUtils.log(TAG, ((certificatePics.size()) + ""));
            uploadedPicUrls.clear();
            showProgress("请稍后");
            // With pictures, each one is uploaded and every returned URL is added to
            // uploadedPicUrls. submitVerifyInfo runs only from onCompleted, after all uploads
            // succeed. Any upload error ends the stream, so nothing is submitted and the progress
            // dialog is hidden. Without pictures the data is submitted straight away.
            if (certificatePics.size() > 0) {
               Observable.from(certificatePics).
                       flatMap(new Func1<String, Observable<UploadPicData>>() {
                           @Override
                           public Observable<UploadPicData> call(String pic) {
                               return appClient.uploadPic(pic);
                           }
                       }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                       .subscribe(new Action1<UploadPicData>() {
                           @Override
                           public void call(UploadPicData uploadPicData) {
                               LogUtils.log(TAG, "uploadPicSuccess");
                               uploadedPicUrls.add(uploadPicData.getUrl());
                           }
                       }, new ErrorAction(this) {
                           @Override
                           public void showError(Throwable throwable) {
                               super.showError(throwable);
                               dismissProgress();
                           }

                           @Override
                           public void call(Object throwable) {
                               showError((Throwable) throwable);
                           }
                       }, new Action0() {
                           @Override
                           public void call() {
                               LogUtils.log(TAG, "complete");
                               submitVerifyInfo();
                           }
                       });
            } else {
                submitVerifyInfo();
            }
        }
    }

    /**
     * Leaves one entry per key holding the newest value.
     */
    public final void putUserData(String key, String value) {
        if (userData.containsKey(key)) {
            userData.remove(key);
        }
        userData.put(key, value);
    }

    /**
     * Joins the uploaded URLs, putting a comma after each non-empty one and skipping empty ones.
     * For example ["a", "", "b"] becomes "a,b,", and an empty list gives "".
     */
    public final String joinUploadedPicUrls() {
        Iterator<String> iterator = uploadedPicUrls.iterator();
        String joined = "";
        while (iterator.hasNext()) {
            String url = iterator.next();
            joined += (url.equals("") ? "" : (url + ","));
        }
        return joined;
    }

    @Override
    protected void onCreate(Bundle saved) {
        super.onCreate(saved);
        setContentView(R.layout.activity_complete_info);
        if (userData == null) {
            userData = new HashMap<>();
        }
        putUserData("userId", CaiboApp.getInstance().getAccount().userId);
        // Storing the one-entry map here means the parse below always reads saved JSON, never an
        // empty setting.
        if (StringUtil.isEmpty(CaiboSetting.getString(this, "completeinfouserdata"+CaiboApp.getInstance().getAccount().userId, ""))) {
            CaiboSetting.putString(this, "completeinfouserdata"+CaiboApp.getInstance().getAccount().userId, mapToJson(userData));
        }
        if (!StringUtil.isEmpty(CaiboSetting.getString(this, "completeinfozhichengpic"+CaiboApp.getInstance().getAccount().userId, ""))) {
            certificatePics = parseCertificatePics(CaiboSetting.getString(this, "completeinfozhichengpic"+CaiboApp.getInstance().getAccount().userId, ""));
        }
        if(parseUserData(CaiboSetting.getString(this, "completeinfouserdata"+CaiboApp.getInstance().getAccount().userId, "")).size()>1){
            if(userData.get("userId").equals(CaiboApp.getInstance().getAccount().userId)){
                userData = parseUserData(CaiboSetting.getString(this, "completeinfouserdata"+CaiboApp.getInstance().getAccount().userId, ""));
            }
        }
        //定位监听
        locationListener = new MyLocationListenner();
        //定位客户端
        locationClient = new LocationClient(this);
        // The listener is registered before start(), so the first fix is not missed. With a scan
        // span of 1000 ms the client keeps reporting until the listener stops it after one valid
        // fix.
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        //打开Gps
        option.setOpenGps(true);
        //设置返回地址信息
        option.setIsNeedAddress(true);
        //设置定位信息中返回高精度定位
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //设置定位信息中的坐标系
        option.setCoorType("bd09ll");
        //设置定位的扫描周期
        option.setScanSpan(1000);
        //设置定位参数
        locationClient.setLocOption(option);
        locationClient.start();

        // The wizard opens at step 1 with the up arrow hidden.
        completeinfotitletv.setText("基本信息");
        step1Fragment = new CompleteInfoStep1Fragment();
        showFragment(step1Fragment);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // The toolbar navigation closes the activity directly. Unlike the back key, it skips
        // goToPreviousStep and its draft saving.
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Step 1 starts the camera (100) and gallery (101) through this activity: hand the result on.
        if ((requestCode == 100 || requestCode == 101) && step == 1) {
            step1Fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        if (locationClient != null) {
            locationClient.stop();
            //取消注册监听接口
            locationClient.unRegisterLocationListener(locationListener);
            if (locationClient.isStarted()) {
                locationClient.stop();
            }
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && step == 5) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            goToPreviousStep();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null location or Double.MIN_VALUE coordinates are treated as no fix; the client
            // keeps locating until a valid one arrives.
            if (location == null
                    || location.getLatitude() == Double.MIN_VALUE
                    || location.getLongitude() == Double.MIN_VALUE) {
                showToast("定位失败,请打开定位功能");
                return;
            }
            //收到一次有效定位结果后停止定位
            locationClient.stop();
            String.format("纬度：%f 经度：%f", location.getLatitude(), location.getLongitude());
            // 保存纬度 经度
            CaiboSetting.putString(CaiboApp.getInstance(), "LONGTITUDE", String.valueOf(location.getLongitude()));
            CaiboSetting.putString(CaiboApp.getInstance(), "LATITUDE", String.valueOf(location.getLatitude()));

            // A missing city or a missing province alone is enough to send the lookup through the
            // geocoder.
            if (StringUtil.isEmpty(location.getCity()) || StringUtil.isEmpty(location.getProvince())) {
                // A new GeoCoder is created for each fix that needs the lookup.
                GeoCoder mGeoCoder = GeoCoder.newInstance();
                // 通过经纬度反查城市和省份
                ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
                reverseGeoCodeOption.location(new LatLng(location.getLatitude(), location.getLongitude()));
                mGeoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                    @Override
                    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                    }

                    @Override
                    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                        // This runs asynchronously; until it returns, or when it finds no address,
                        // city and province stay empty and step 3 refuses to submit.
                        ReverseGeoCodeResult.AddressComponent addressDetail = reverseGeoCodeResult.getAddressDetail();
                        if (addressDetail == null) {
                            return;
                        }
                        // The reverse-geocode result updates city, province and the city label,
                        // but not cityCode.
                        city = addressDetail.city;
                        province = addressDetail.province;
                        completeinfocitytv.setText(city);
                        if (!TextUtils.isEmpty(city)) {
                            CaiboSetting.putString(CaiboApp.getInstance(), "CITY", city);
                        }

                        if (!TextUtils.isEmpty(cityCode)) {
                            CaiboSetting.putString(CaiboApp.getInstance(), "CITYCODE", cityCode);
                        }
                    }
                });
                mGeoCoder.reverseGeoCode(reverseGeoCodeOption);
            } else {
                //保存城市
                city = location.getCity();
                cityCode = location.getCityCode();
                if (!TextUtils.isEmpty(city)) {
                    CaiboSetting.putString(CaiboApp.getInstance(), "CITY", city);
                }

                if (!TextUtils.isEmpty(cityCode)) {
                    CaiboSetting.putString(CaiboApp.getInstance(), "CITYCODE", cityCode);
                }

                LogUtils.log(TAG, "-----city_code-------" + cityCode);
                // province is set last in this branch, after city and cityCode have been saved.
                province = location.getProvince();
                completeinfocitytv.setText(city);
            }
        }
    }

    /**
     * Turns the JSON saved by listToJson back into a list of strings for certificatePics.
     */
    public final ArrayList parseCertificatePics(String certificatePics) {
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        Gson gson = new Gson();
        return gson.fromJson(certificatePics, type);
    }

    /**
     * Turns the JSON saved by mapToJson back into the string map used for userData.
     */
    public final HashMap<String, String> parseUserData(String userData) {
        Type type = new TypeToken<HashMap<String, String>>() {
        }.getType();
        Gson gson = new Gson();
        return gson.fromJson(userData, type);
    }
}
