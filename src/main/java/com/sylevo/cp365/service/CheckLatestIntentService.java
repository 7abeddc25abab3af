/*
 * Uploads the signed-in user's saved position and city, and refreshes that saved position with a
 * Baidu location fix. Each intent is handled on the IntentService worker thread. It posts setup
 * and start of a LocationClient to the main thread, then reads the saved longitude, latitude, city
 * and city code at once without waiting, so the upload uses values an earlier fix wrote. The inner
 * listener writes those four settings when a fix arrives, and stops the client after one good fix
 * or two failed ones.
 */
package com.sylevo.cp365.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.sylevo.cp365.CaiboApp;
import com.sylevo.cp365.caibodata.Account;
import com.sylevo.cp365.di.component.CheckLatestIntentServiceComponent;
import com.sylevo.cp365.di.component.DaggerCheckLatestIntentServiceComponent;
import com.sylevo.cp365.di.module.CheckNewIntentServiceModule;
import com.sylevo.cp365.network.AppClient;
import com.sylevo.cp365.util.CaiboSetting;
import com.sylevo.cp365.util.LogUtils;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CheckLatestIntentService extends IntentService {


    public static final String TAG = LogUtils.makeLogTag(CheckLatestIntentService.class);
    LocationClient locationClient = null;
    MyLocationListenner locationListener = null;
    String province = "";
    CheckLatestIntentServiceComponent component;

    @Inject
    AppClient appClient;

    public CheckLatestIntentService() {
        // The tag also names the worker thread on which the IntentService handles intents.
        super(TAG);
        // Building the component needs the application's AppComponent, so CaiboApp must already
        // exist; inject fills appClient before any intent is handled.
        component = DaggerCheckLatestIntentServiceComponent.builder().appComponent(CaiboApp.getInstance().getAppComponent()).checkNewIntentServiceModule(new CheckNewIntentServiceModule(this)).build();
        component.inject(this);
        LogUtils.log(TAG, "start");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The LocationClient is created, registered and started on the main thread, while the rest
        // of this method goes on at once on the worker thread.
        Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                LogUtils.log(TAG, "initMap");
                // The client and listener are created once per service object and then reused;
                // start() is issued for every intent handled, with a fresh failure count.
                if (locationListener == null || locationClient == null) {
                    locationListener = new MyLocationListenner();
                    locationClient = new LocationClient(CaiboApp.getInstance());
                    locationClient.registerLocationListener(locationListener);
                    LocationClientOption option = new LocationClientOption();
                    option.setOpenGps(true);
                    option.setIsNeedAddress(true);
                    option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
                    option.setCoorType("bd09ll");//返回的定位结果是百度经纬度
                    option.setScanSpan(1000);//设置发起定位请求的间隔时间为1000ms
                    locationClient.setLocOption(option);
                }
                locationListener.failureCount = 0;
                locationClient.start();
            }
        });

        // With no signed-in account nothing is uploaded, though the location request above has
        // already been posted.
        Account account = CaiboApp.getInstance().getCurrentAccount();
        if (account != null) {
            String longitude = CaiboSetting.getString(this, "LONGTITUDE");
            String latitude = CaiboSetting.getString(this, "LATITUDE");
            String city = CaiboSetting.getString(this, "CITY", "");
            String cityCode = CaiboSetting.getString(this, "CITYCODE", "");
            // All six of these values must be non-empty; the optional profession, hospital and
            // department fields are sent as empty strings when null instead.
            if (!TextUtils.isEmpty(account.userPartId) && !TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(cityCode) && !TextUtils.isEmpty(account.userStatus)) {
                // Only a user status of exactly "2" leads to an upload.
                if (account.userStatus.equals("2")) {
                    // The request runs on a new thread, and its result or error is only logged,
                    // with no retry.
                    appClient.reportLocation(account.userId, longitude, latitude, account.userPartId, account.roleProfessionCode != null ? account.roleProfessionCode : "", account.hospital != null ? account.hospital : "", account.departmentsId != null ? account.departmentsId : "", cityCode, city).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread()).subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object result) {
                            LogUtils.log(TAG, String.valueOf(result));
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            LogUtils.log(TAG, throwable.toString());
                        }
                    });
                    // This runs right after subscribing, so the app is told whether or not the
                    // upload later succeeds.
                    CaiboApp.getInstance().onLocationUploaded();
                }
            }
        }
    }


    /**
     * As an inner class, the listener stops the outer service's locationClient and writes its
     * province field.
     */
    public class MyLocationListenner implements BDLocationListener {
        public int failureCount = 0;

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A fix counts as good only when neither coordinate equals Double.MIN_VALUE.
            if (location != null && location.getLatitude() != Double.MIN_VALUE && location.getLongitude() != Double.MIN_VALUE) {

                String coor = String.format("纬度：%f 经度：%f", location.getLatitude(), location.getLongitude());
                if (!TextUtils.isEmpty(String.valueOf(location.getLongitude()))) {
                    CaiboSetting.putString(CaiboApp.getInstance(), "LONGTITUDE", String.valueOf(location.getLongitude()));
                }
                if (!TextUtils.isEmpty(String.valueOf(location.getLatitude()))) {
                    CaiboSetting.putString(CaiboApp.getInstance(), "LATITUDE", String.valueOf(location.getLatitude()));
                }
                LogUtils.log(TAG, coor);
                String city_name = location.getCity();
                String city_code = location.getCityCode();
                // City name and code are each saved only when present, so a fix without them keeps
                // the values saved before.
                if (!TextUtils.isEmpty(city_name)) {
                    CaiboSetting.putString(CaiboApp.getInstance(), "CITY", city_name);
                }
                if (!TextUtils.isEmpty(city_code)) {
                    CaiboSetting.putString(CaiboApp.getInstance(), "CITYCODE", city_code);
                }
                LogUtils.log(TAG, "-----city_code-------" + city_code);
                province = location.getProvince();
                // One good fix is enough: the count is cleared and the repeated one-second
                // requests stop.
                failureCount = 0;
                locationClient.stop();
            } else {
                // Example: two bad callbacks in a row, about two seconds apart at the one-second
                // span, bring the count to 2 and stop the client; a good fix in between resets it
                // to 0.
                failureCount++;
                if (failureCount == 2) {
                    locationClient.stop();
                }
            }
        }

    }

}
