/*
 * Acts as the splash screen that decides where the app opens. onCreate goes fullscreen, loads any
 * stored city code, starts BackGroundService, sends the device registration call until one
 * succeeds, repeats it after a version change, and posts autoLogin to splashHandler two seconds
 * later. autoLogin either goes straight to openNextScreen or logs in with the stored token, saves
 * the returned account, and routes by user type and status to the next screen, a review dialog, or
 * the phone-login step. Both handlers exist before any routing is posted, and onDestroy clears
 * them so nothing routes from a destroyed screen.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;

import com.sylevo.cp365.CaiboApp;
import com.sylevo.cp365.R;
import com.sylevo.cp365.caibodata.Account;
import com.sylevo.cp365.caibodata.AuthCodeData;
import com.sylevo.cp365.caibodata.LoginData;
import com.sylevo.cp365.caibodata.UserInfo;
import com.sylevo.cp365.callback.ICallBack;
import com.sylevo.cp365.dialog.ReviewinitialDialog;
import com.sylevo.cp365.network.ErrorAction;
import com.sylevo.cp365.network.exception.SecurityThrowable;
import com.sylevo.cp365.service.BackGroundService;
import com.sylevo.cp365.service.apn.ServiceManager;
import com.sylevo.cp365.util.CaiboSetting;
import com.sylevo.cp365.util.DefaultEncryption;
import com.sylevo.cp365.util.LogUtils;
import com.sylevo.cp365.util.VphoneUtil.UserInfoUtil;

import rx.functions.Action1;

public class StartActivity extends BaseActivity {
    @Bind(R.id.gif_imgview)
    ImageView gifImg;
    /**
     * Built lazily the first time a status "0" user arrives and reused afterwards; its callback
     * dismisses it before leaving for another screen.
     */
    ReviewinitialDialog reviewDialog;
    /**
     * Created in onCreate on the main thread, so openNextScreen and onDestroy depend on onCreate
     * having run; whatever thread calls openNextScreen, including callbacks started from the
     * worker thread in authLoginActivityByPhone, the routing itself runs on the main thread.
     */
    Handler delayHandler;
    /**
     * Version name stored after the last successful registration; it is read with the running
     * version as default, so a missing key never triggers the version-change call.
     */
    String savedVersion;
    /**
     * Stays empty unless a non-empty CITYCODE is stored; it is sent along with the token login.
     */
    String cityCode = "";
    private Context context = this;

    /**
     * Waits 3000 ms on delayHandler, then routes. The DummyActivity branch records isDummy so it
     * happens once, and unlike the other branch it does not finish this activity.
     */
    void openNextScreen() {
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The first start shows DummyActivity, later starts go on to login or main
                if (CaiboSetting.getBoolean(StartActivity.this, "isDummy", false)) {

                    // isLogin is read when the delayed task runs, not when openNextScreen was
                    // called.
                    if (!CaiboApp.getInstance().isLogin()) {
                        Intent intent = new Intent(StartActivity.this, LoginActivity.class);
                        StartActivity.this.startActivity(intent);
                    } else {
                        Intent intent = new Intent(StartActivity.this, MainActivity.class);

                        StartActivity.this.startActivity(intent);
                    }
                    // Both the signed-in and signed-out paths finish this activity, so back does
                    // not return to the splash.
                    StartActivity.this.finish();


                } else {
                    Intent intent = new Intent(StartActivity.this, DummyActivity.class);
                    startActivity(intent);
                    CaiboSetting.putBoolean(StartActivity.this, "isDummy", true);
                }
            }
        }, 3000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flags are set before setContentView inflates the splash layout.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_start);
        if (!TextUtils.isEmpty(CaiboSetting.getString(this, "CITYCODE", ""))) {
            cityCode = CaiboSetting.getString(this, "CITYCODE", "");
        }
        // BackGroundService is started on every launch, before any login outcome is known.
        startService(new Intent(this, BackGroundService.class));
        delayHandler = new Handler();
        // isFirstUse turns true only after a "0000" reply, so a failed or errored registration is
        // retried on each later start.
        if(!CaiboSetting.getBoolean(this,"isFirstUse",false)){
            LogUtils.log("TAG","--oncreate----doInsertMacCode----------");
            doInsertMacCode();
        }
        savedVersion = CaiboSetting.getString(this, "isVersionUpdate", CaiboApp.getInstance().getVersionName());
        // A stored version that differs from the running one re-sends the registration. Example:
        // stored "1.0", running "1.1"; a "0000" reply stores "1.1", any other code writes "1.0"
        // back so the next start tries again, and a network error changes nothing.
        if(!savedVersion.equals(CaiboApp.getInstance().getVersionName())){
            subscribe(appClient.insertMacCode(), new Action1<AuthCodeData>() {
                @Override
                public void call(AuthCodeData authCodeData) {
                    if (authCodeData.getCode().equals("0000")) {
                        CaiboSetting.putString(StartActivity.this, "isVersionUpdate",
                                CaiboApp.getInstance().getVersionName());
                    } else {
                        CaiboSetting.putString(StartActivity.this, "isVersionUpdate", savedVersion);
                    }
                }
            }, new ErrorAction(this));
            // isfirstlogin is set as soon as a version change is seen, without waiting for the
            // reply.
            CaiboSetting.putBoolean(this,"isfirstlogin",true);
        }
        // autoLogin starts after 2000 ms; with the 3000 ms inside openNextScreen, a launch without
        // a token leaves the splash after about five seconds.
        splashHandler.sendEmptyMessageDelayed(0, 2000);
    }

    /**
     * Created with the activity object; any message it receives, whatever its what value, runs
     * autoLogin.
     */
    Handler splashHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            autoLogin();
        }
    };

    // Logs in with the stored token, or moves on when there is none
    private void autoLogin() {
        // With no stored token the network call is skipped and routing follows after the 3000 ms
        // delay.
        if (CaiboApp.getInstance().getToken() == null) {
            openNextScreen();
        } else {
            LogUtils.log("TAG", "-------TOKEN-SQL-------");
            try {
                // The token bytes are encrypted with DefaultEncryption before sending; an
                // exception thrown while building the request is caught below and falls back to
                // openNextScreen.
                subscribe(appClient.loginByToken(DefaultEncryption.encrypt(
                        CaiboApp.getInstance().getToken().getBytes(), "TOKEN_KEY_PLACEHOLDER"), cityCode),
                        new Action1<LoginData>() {
                            @Override public void call(LoginData loginData) {
                                // Only code "0000" counts as success; the session id is stored
                                // before the user is examined, so it is set even when the user
                                // type is later rejected.
                                if ("0000".equals(loginData.getCode())) {
                                    CaiboApp.getInstance().setSessionId(loginData.getSessionId());
                                    UserInfo user = loginData.getUser();
                                    // Only userType "1" continues. Any other type is unbound from
                                    // push, shown a toast and sent to the login screen.
                                    if (loginData.getUser().getUserType().equals("1")) {
                                        // The saved Account copies the basic user fields; nickName
                                        // is always blank, and the detail fields are filled only
                                        // when a user detail is returned.
                                        Account account = new Account();
                                        account.userId = user.getUserId() + "";
                                        account.userMobile = user.getUserMobile();
                                        account.nickName = "";
                                        account.trueName = user.getUserRealName();
                                        account.userType = user.getUserType();
                                        account.userName = user.getUserName();
                                        account.userIdCardNo = user.getUserIdCardNo();
                                        account.userStatus = user.getUserStatus();
                                        if (null != loginData.getUserInfoDetail()) {
                                            account.hospitalName = loginData.getUserInfoDetail().getHospitalName();
                                            account.firstDepartmentId = loginData.getUserInfoDetail().getFirstDepartmentId();
                                            account.secondDepartmentId =
                                                    loginData.getUserInfoDetail()
                                                            .getSecondDepartmentId();
                                            account.firstDepartmentName = loginData.getUserInfoDetail().getFirstDepartmentName();
                                            // A null profession name or skilled symptom is stored
                                            // as an empty string; the other detail fields are
                                            // copied as returned.
                                            account.professionName =
                                                    loginData.getUserInfoDetail()
                                                            .getProfessionName()
                                                            == null ? "" :
                                                            loginData.getUserInfoDetail()
                                                                    .getProfessionName();
                                            account.secondDepartmentName = loginData.getUserInfoDetail().getSecondDepartmentName();
                                            account.hospital = loginData.getUserInfoDetail().getHospital();
                                            account.departmentsId = loginData.getUserInfoDetail().getDepartmentsId();
                                            account.skilledSymptom =
                                                    loginData.getUserInfoDetail()
                                                            .getSkilledSymptom()
                                                            == null ? "" :
                                                            loginData.getUserInfoDetail()
                                                                    .getSkilledSymptom();
                                            account.overallHeadImg = loginData.getUserInfoDetail().getOverallHeadImg();
                                            account.roleProfessionCode = loginData.getUserInfoDetail().getRoleProfessionCode();
                                            // userPartId is read from the user object but, like
                                            // the detail fields, is set only when a user detail
                                            // exists.
                                            account.userPartId = user.getUserPartId();
                                        }
                                        // userAccountStatus is copied whether or not a detail was
                                        // returned.
                                        account.userAccountStatus =
                                                user.getUserAccountStatus();

                                        // This reads the previously stored account (if any), so it
                                        // must run before saveAccount overwrites it. It fires only
                                        // when the status changes to "2".
                                        if (loginData.getUser().getUserStatus().equals("2") &&
                                                (CaiboApp.getInstance().getAccount() == null ||
                                                !CaiboApp.getInstance().getAccount().userStatus.equals("2"))) {
                                            CaiboSetting.putBoolean(StartActivity.this, "isneedshowverifydialog", false);
                                        }

                                        accountManager.saveAccount(account);

                                        // Status "2" runs the phone login on a worker thread,
                                        // which reaches openNextScreen whether it succeeds or
                                        // fails, and binds the push account with the user id and
                                        // real name without waiting for it. Any other status
                                        // unbinds push first.
                                        if (loginData.getUser().getUserStatus().equals("2")
                                                ) {
                                            authLoginActivityByPhone(
                                                    account.userId);
                                            new ServiceManager(
                                                    CaiboApp.getContext())
                                                    .bindAccount(account.userId,
                                                            account.trueName);
                                        } else {
                                            new ServiceManager(
                                                    CaiboApp.getContext()).unbindAccount();
                                            if (loginData.getUser()
                                                    .getUserStatus()
                                                    .equals("0")) {
                                                // Status "0" never calls openNextScreen, so this
                                                // screen stays until a dialog action: 9 opens
                                                // CompleteInfoActivity and 10 opens MainActivity,
                                                // both dismissing the dialog and finishing; 11 dials
                                                // and leaves the dialog open.
                                                if (reviewDialog == null) {
                                                    reviewDialog =
                                                            new ReviewinitialDialog(
                                                                    StartActivity.this,
                                                                    new ICallBack() {
                                                                        @Override
                                                                        public final void onCallBack(
                                                                                int actionId,
                                                                                Object... datas) {
                                                                            if (actionId == 9) {
                                                                                reviewDialog.dismiss();
                                                                                Intent intent =
                                                                                        new Intent(
                                                                                                StartActivity.this,
                                                                                                CompleteInfoActivity.class);
                                                                                startActivity(
                                                                                        intent);
                                                                                StartActivity.this.finish();
                                                                            } else if (actionId == 10) {
                                                                                reviewDialog.dismiss();
                                                                                Intent intent =
                                                                                        new Intent(
                                                                                                StartActivity.this,
                                                                                                MainActivity.class);
                                                                                startActivity(intent);
                                                                                StartActivity.this.finish();
                                                                            } else if(actionId == 11){
                                                                                // datas[0] is parsed as the URI for ACTION_CALL,
                                                                                // which places the call directly and needs the
                                                                                // CALL_PHONE permission.
                                                                                String phoneNotify =
                                                                                        datas[0].toString();
                                                                                Intent phone =
                                                                                        new Intent(
                                                                                                Intent.ACTION_CALL);
                                                                                phone.setData(
                                                                                        Uri.parse(
                                                                                                phoneNotify));
                                                                                startActivity(
                                                                                        phone);
                                                                            }
                                                                        }
                                                                    });
                                                }

                                                reviewDialog.show();
                                            } else {
                                                // Statuses other than "0" and "2" continue through
                                                // the normal delayed routing.
                                                openNextScreen();
                                            }
                                        }
                                    } else {
                                        new ServiceManager(
                                                CaiboApp.getContext()).unbindAccount();
                                        showToast("请用医生账号登录");
                                        startActivity(new Intent(StartActivity.this, LoginActivity.class));
                                        finish();
                                    }
                                } else {
                                    // A failure code unbinds push, shows the server message, and
                                    // still routes on, where the stored login state picks the
                                    // screen.
                                    new ServiceManager(
                                            CaiboApp.getContext()).unbindAccount();
                                    showToast(loginData.getMessage());
                                    openNextScreen();
                                }
                            }
                        }, new ErrorAction(StartActivity.this) {
                            // ErrorAction's own handling runs first; any error other than
                            // SecurityThrowable then continues to openNextScreen, while a
                            // SecurityThrowable leaves routing undone here.
                            @Override public void call(Throwable throwable) {
                                super.call(throwable);
                                if (!(throwable instanceof SecurityThrowable)) {
                                    openNextScreen();
                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
                openNextScreen();
            }
        }
    }

    /**
     * Runs UserInfoUtil.login on a new thread; success and failure both end in openNextScreen, so
     * the next screen opens either way.
     */
    private void authLoginActivityByPhone(final String userId) {
        new Thread() {
            @Override
            public void run() {
                UserInfoUtil.login(userId, new UserInfoUtil.LoginListener() {
                    @Override
                    public void onFail() {
                        openNextScreen();
                    }

                    @Override
                    public void onSuccess() {
                        openNextScreen();
                    }
                });
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This drops a pending autoLogin and openNextScreen, so no screen opens after this one is
        // destroyed.
        splashHandler.removeCallbacksAndMessages(null);
        delayHandler.removeCallbacksAndMessages(null);
    }



    /**
     * Sends the device registration, once per start until it succeeds; the error handler only
     * defers to ErrorAction, so a failed call leaves isFirstUse false and is retried on the next
     * launch.
     */
    private void doInsertMacCode(){
        LogUtils.log("TAG", "--doInsertMacCode----");
        subscribe(appClient.insertMacCode(), new Action1<AuthCodeData>() {
            @Override
            public void call(AuthCodeData authCodeData) {
                if(authCodeData.getCode().equals("0000")){
                    LogUtils.log("TAG", "--doInsertMacCode-call---");
                    CaiboSetting.putBoolean(StartActivity.this, "isFirstUse", true);

                }
                else{
                    LogUtils.log("TAG", "--doInsertMacCode-else---");
                    CaiboSetting.putBoolean(StartActivity.this, "isFirstUse", false);
                }
            }
        }, new ErrorAction(this){
            @Override
            public void call(Throwable throwable) {
                super.call(throwable);
            }
        });
    }
}
