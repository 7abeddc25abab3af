/*
 * Signs a user in either with a mobile number and password or through a third-party identity
 * (WeChat, QQ or the HuaweiUtil path), then sets up the session and chat connection before leaving
 * the screen. Password login goes from appClient to LoginResultAction, and third-party openIds go
 * through thirdPartyLogin to ThirdLoginResultAction. Both result actions save an Account, start or
 * stop the push service and call connectRongIM, whose connect callbacks all end in
 * routeAfterLogin. routeAfterLogin reads the userStatus field set by the result actions to choose
 * between the review dialog and MainActivity.
 */
package com.sylevo.cp365.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.tencent.connect.auth.QQAuth;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.sylevo.cp365.CaiboApp;
import com.sylevo.cp365.R;
import com.sylevo.cp365.caibodata.Account;
import com.sylevo.cp365.caibodata.BaseData;
import com.sylevo.cp365.caibodata.LoginData;
import com.sylevo.cp365.caibodata.QQUserInfo;
import com.sylevo.cp365.caibodata.RongTokenData;
import com.sylevo.cp365.caibodata.ThirdLoginData;
import com.sylevo.cp365.caibodata.ThirdLoginUnboundData;
import com.sylevo.cp365.caibodata.UserInfo;
import com.sylevo.cp365.callback.ICallBack;
import com.sylevo.cp365.customview.MyAutoCompleteTextView;
import com.sylevo.cp365.dialog.ReviewinitialDialog;
import com.sylevo.cp365.network.ErrorAction;
import com.sylevo.cp365.network.exception.ThirdLoginErrorThrowable;
import com.sylevo.cp365.service.apn.ServiceManager;
import com.sylevo.cp365.util.CaiboSetting;
import com.sylevo.cp365.util.HuaweiUtil;
import com.sylevo.cp365.util.StringUtil;
import com.sylevo.cp365.util.Util;
import com.sylevo.o2o.health_care.provider.special_for_nurse.wxapi.wxutil.WeixinUtil;

import io.rong.app.DemoContext;
import io.rong.app.RongCloudEvent;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class LoginActivity extends BaseActivity {
    @Bind(R.id.login_et_username)
    MyAutoCompleteTextView loginEtUsername;
    @Bind(R.id.login_et_password)
    MyAutoCompleteTextView loginEtPassword;
    @Bind(R.id.login_tv_forgetpassword)
            TextView loginTvForgetpassword;
    @Bind(R.id.login_btn_confirm)
            Button loginBtnConfirm;
    @Bind(R.id.login_btn_register)
            Button loginBtnRegister;
    @Bind(R.id.login_third_qq)
            ImageView loginThirdQQ;
    @Bind(R.id.login_third_wechat)
            ImageView loginThirdWechat;

    /**
     * Filled from the text fields on every login click, so they always hold the last submitted
     * values.
     */
    String username = "";
    String password = "";
    public QQAuth mQQAuth;
    private Tencent mTencent;
    BaseUiListener mIUiListener;
    private IWXAPI api;

    /**
     * Stays "" unless the CITYCODE setting is non-empty; it is sent with both the password and the
     * third-party login requests.
     */
    private String cityCode = "";
    /**
     * Static, so the random value is made once when the class loads and is shared by every
     * instance; it is sent as the state of each WeChat auth request.
     */
    public  static  final String  wechatState= UUID.randomUUID()+"wechat_login_byapp";
    BroadcastReceiver wechatReceiver;
    WeixinUtil weixinUtil;
    /**
     * Empty by default; the result actions copy the server's user status here only when the user
     * is not fully verified, and routeAfterLogin consumes and resets a "0".
     */
    String userStatus = "";

    public Context context;

    @OnClick(R.id.login_callphone)
    public void callPhone(final View v) {
        // ACTION_CALL places the call directly instead of opening the dialer, which needs the
        // CALL_PHONE permission on Android.
        Intent it = new Intent(Intent.ACTION_CALL);
        it.setData(Uri.parse("tel:4000-000-000"));
        startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        //ActionBar隐藏返回键
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        context = this;
        // The stored value replaces the "" default only when it is non-empty.
        if (!TextUtils.isEmpty(CaiboSetting.getString(this, "CITYCODE", "")))
            cityCode = CaiboSetting.getString(this, "CITYCODE", "");

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        weixinUtil= new WeixinUtil(this, api);
        // The receiver is registered here and unregistered in onDestroy; it receives the broadcast
        // that carries the WeChat auth code.
        wechatReceiver = new WechatAuthReceiver(this);
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("com.sylevo.o2o.health_care.provider.special_for_nurse.weixinauth.RECEIVER_ACTION");
        context.registerReceiver(wechatReceiver, intentfilter);


        mQQAuth = QQAuth.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",context);
        // This listener is the one onActivityResult hands QQ results to; doQQLogin passes its own
        // separate instance to mQQAuth.login.
        mIUiListener = new BaseUiListener();

        //获取，如存在,则填进
        String lastLogin = CaiboSetting.getString(this, "lastAccout_loginname", "");
        if (!StringUtil.isEmpty(lastLogin)) {
            // Prefills the number saved by the result actions under lastAccout_loginname on the
            // last successful login.
            loginEtUsername.setText(CaiboSetting.getString(this, "lastAccout_loginname", ""));
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver before super.onDestroy so it cannot outlive the activity.
        if (wechatReceiver != null) {
            unregisterReceiver(wechatReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.login_tv_forgetpassword)
    public void forgetPassword( View view) {
        //忘记密码
        Intent intent = new Intent(LoginActivity.this, FindPasswordConfirmActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.login_btn_confirm)
    public void login( View view) {
        //用户登录
        username = loginEtUsername.getText().toString();
        password = loginEtPassword.getText().toString();
        // Checks run in order and the first failure toasts and returns, so no request is sent; for
        // example "123" with an empty password reports the phone number, not the password, and any
        // non-zero result from Util.checkPassword rejects the password.
        if (!StringUtil.isMobileNumber(username)) {
            showToast("请输入正确的手机号");
            return;
        } else if (StringUtil.isEmpty(password)) {
            showToast("请输入密码");
            return;
        } else if (Util.checkPassword(password) != 0) {
            showToast("密码不符合规则");
            return;
        }

        // This progress is dismissed by LoginResultAction.call on a response or
        // LoginErrorAction.showError on failure.
        showProgress("正在登录，请稍后...");
        subscribe(appClient.login(username, password, cityCode), new LoginResultAction(this), new LoginErrorAction(this, this));
    }

    /**
     * 登录后跳转：userStatus为"0"时弹出审核提示框，否则进入主页
     */
    public final void routeAfterLogin() {
        // With status "0" the dialog is shown and the field reset to "", so the next call (from
        // the dialog's flag 10) goes to MainActivity; any other value, including "", opens
        // MainActivity and finishes this screen.
        if (userStatus.equals("0")) {
            // The dialog is created lazily on first need and reused afterwards.
            if (reviewDialog == null) {
                reviewDialog = new ReviewinitialDialog(this, new ReviewDialogCallBack(this));
            }
            reviewDialog.show();

            userStatus = "";
        } else {
            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 获取融云token并连接
     */
    void connectRongIM(String userId, String userName, String headImg) {
        // The token comes from appClient; on success RongTokenAction stores it and connects, while
        // a failure goes only to RongTokenErrorAction.
        subscribe(appClient.getRongToken(userId, userName, headImg), new RongTokenAction(this, headImg, userName, userId),
                new RongTokenErrorAction(this, this));
    }

    /**
     * Null until routeAfterLogin first sees status "0"; ReviewDialogCallBack dereferences it, and
     * that callback only runs from the dialog itself.
     */
    ReviewinitialDialog reviewDialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode为0：完善资料页返回；其他：QQ登录回调
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        } else {
            // Every other request code is handed to the Tencent SDK, which reports to
            // mIUiListener; the progress shown here is dismissed in onCancel, onError or by the
            // third-party login result.
            showProgress("加载中...");
            Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 微信授权成功后获取access_token和openid
     */
    public class WechatAuthAsyncTask extends AsyncTask<String, Void, String> {

        /**
         * 用code换取access_token和openid
         */
        private String requestAccessToken(String... params) {
            String line = "";
            String result = "";
            // The auth code passed to execute is the third format argument.
            String strUrl = String.format(getString(R.string.wechat_api_url) + "/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code",
                    "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET", params[0]);
            HttpGet httpGet = new HttpGet(strUrl);
            httpGet.getParams().getParameter("true");
            HttpClient httpClient = new DefaultHttpClient();
            HttpResponse response;
            try {
                response = httpClient.execute(httpGet);
                // A non-200 status yields "error" and an I/O failure "exception"; onPostExecute
                // treats these two strings as failures.
                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    InputStream is = response.getEntity().getContent();
                    BufferedReader br = new BufferedReader(new InputStreamReader(is));
                    StringBuffer sb = new StringBuffer(result);
                    // Lines are joined without separators, which keeps a JSON body intact.
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }
                    result = sb.toString();
                    is.close();
                    br.close();
                } else {
                    result = "error";
                }
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                result = "exception";
            } catch (IOException e) {
                e.printStackTrace();
                result = "exception";
            }
            return result;
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs on a background thread because Android forbids network calls on the main
            // thread.
            return requestAccessToken(params);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // onPostExecute runs on the main thread; on either failure string, or if parsing
            // fails, no login request is sent.
            if (!s.equals("error") && !s.equals("exception")) {
                try {
                    JSONObject json = new JSONObject(s);
                    json.optString("access_token");
                    // optString returns "" when openid is absent, so thirdPartyLogin receives ""
                    // rather than null and still sends a request.
                    String openId = json.optString("openid");
                    thirdPartyLogin(openId, "0");//微信第三方登录 type 0
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            showProgress("正在登录，请稍后...");
            // The SDK response's string form is parsed as JSON into QQUserInfo to obtain the
            // openid.
            String result = response.toString();
            Gson gson = new Gson();

            QQUserInfo loginData = gson.fromJson(result, QQUserInfo.class);
            thirdPartyLogin(loginData.getOpenid(), "1");//QQ第三方登录 type 1

        }

        @Override
        public void onCancel() {
            // Cancel and error both end the progress shown in onActivityResult.
            Toast.makeText(LoginActivity.this, "cancel", Toast.LENGTH_SHORT).show();
            dismissProgress();
        }

        @Override
        public void onError(UiError error) {
            Toast.makeText(LoginActivity.this, error.toString(), Toast.LENGTH_SHORT).show();
            dismissProgress();
        }
    }

    @OnClick(R.id.login_third_qq)
    public void doQQLogin() {
        // Nothing happens when SSO login is unsupported; when a session is already valid, the
        // click logs out instead of starting a login.
        if (mTencent.isSupportSSOLogin(this)) {
            if (!mQQAuth.isSessionValid()) {
                BaseUiListener listener = new BaseUiListener();
                mQQAuth.login(this, "all", listener);
            } else {
                mQQAuth.logout(this);
            }
        }
    }

    @OnClick(R.id.login_third_wechat)
    public void doWechatLogin() {
        // The request carries scope snsapi_userinfo and wechatState; the resulting code arrives
        // later through the broadcast caught by WechatAuthReceiver.
        if (WeixinUtil.isWeixinInstalled(context)) {

            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = wechatState;
            api.sendReq(req);

        } else {
            showToast("未安装微信");
        }
    }

    @OnClick(R.id.login_btn_register)
    public void register(final View v) {
        startActivity(new Intent(this, RegisterActivity.class));
    }

    public final void thirdPartyLogin(final String openId, String type) {
        // Callers pass type "0" from the WeChat task, "1" from the QQ listener and "2" from
        // HuaweiLoginHandler; a null openId sends no request.
        if (openId != null)
            subscribe(appClient.thirdLogin(openId,type,cityCode), new ThirdLoginResultAction(this), new ThirdLoginErrorAction(this, this));
    }

    /** BoundPhoneActivity's answer: go on as a third-party sign-in does. */
    public void onEventMainThread(ThirdLoginData thirdLoginData) {
        new ThirdLoginResultAction(this).call(thirdLoginData);
    }

    @OnClick(R.id.login_third_huawei)
    void huaweiLogin(){

        // The handler is created on the main thread here, so its handleMessage runs on the main
        // thread as well.
        HuaweiUtil.init(this, new HuaweiLoginHandler(this));
        HuaweiUtil.login();
    }

    static class HuaweiLoginHandler extends Handler {
        final LoginActivity activity;

        HuaweiLoginHandler(LoginActivity loginactivity) {
            this.activity = loginactivity;

        }

        @Override
        public void handleMessage(Message msg) {
            // Only messages with what 10000 are handled; the user info is read from the message
            // bundle under the key "UserInfo", and any other message is ignored.
            if (msg.what == 10000) {
                HuaweiUtil.UserInfo userinfo = (HuaweiUtil.UserInfo) msg.getData().get("UserInfo");

                this.activity.thirdPartyLogin(userinfo.openId, "2");
            }

        }
    }

    /**
     * Handles the password login response: on success it fills and saves the Account, sets the
     * session and token, and starts the chat connection that later routes the user.
     */
    static class LoginResultAction implements Action1<LoginData> {
        final LoginActivity activity;

        LoginResultAction(LoginActivity loginactivity) {
            this.activity = loginactivity;

        }

        @Override
        public void call(LoginData loginData) {
            activity.dismissProgress();
            // "0000" is the only success code; the constant-first equals also tolerates a null
            // code. Any other code stops the push service and shows the server's message.
            if ("0000".equals(loginData.getCode())) {
                UserInfo user = loginData.getUser();
                CaiboApp.getInstance().setSessionId(loginData.getSessionId());
                // Only userType "1" continues; any other type stops the push service and leaves
                // the user on this screen with no message.
                if (loginData.getUser().getUserType().equals("1")) {
                    Account account = new Account();
                    account.userId =  user.getUserId() + "";
                    account.userMobile = user.getUserMobile();
                    account.nickName = "";
                    account.trueName = user.getUserRealName();
                    account.userType = user.getUserType();
                    account.userName = user.getUserName();
                    account.userIdCardNo = user.getUserIdCardNo();
                    account.userStatus = user.getUserStatus();
                    // The detail block is optional; professionName and skilledSymptom are turned
                    // from null into "", and userPartId is copied only when the block exists.
                    if (loginData.getUserInfoDetail() != null) {
                        account.hospitalName = loginData.getUserInfoDetail().getHospitalName();
                        account.firstDepartmentId = loginData.getUserInfoDetail().getFirstDepartmentId();
                        account.secondDepartmentId = loginData.getUserInfoDetail().getSecondDepartmentId();
                        account.firstDepartmentName = loginData.getUserInfoDetail().getFirstDepartmentName();
                        account.professionName = loginData.getUserInfoDetail().getProfessionName() == null ? "" : loginData.getUserInfoDetail().getProfessionName();
                        account.secondDepartmentName = loginData.getUserInfoDetail().getSecondDepartmentName();
                        account.hospital = loginData.getUserInfoDetail().getHospital();
                        account.departmentsId = loginData.getUserInfoDetail().getDepartmentsId();
                        account.skilledSymptom = loginData.getUserInfoDetail().getSkilledSymptom() == null ? "" : loginData.getUserInfoDetail().getSkilledSymptom();
                        account.overallHeadImg = loginData.getUserInfoDetail().getOverallHeadImg();
                        account.roleProfessionCode = loginData.getUserInfoDetail().getRoleProfessionCode();
                        account.userPartId = user.getUserPartId();

                    }
                    account.userAccountStatus = user.getUserAccountStatus();
                    CaiboApp.getInstance().setToken(loginData.getToken());
                    activity.accountManager.saveAccount(account);
                    // current_account records which saved account is active, and
                    // lastAccout_loginname is read back by onCreate to prefill the number.
                    CaiboSetting.putString(activity, "current_account", account.userId);
                    CaiboSetting.putString(activity, "lastAccout_loginname", account.userMobile); //收集此次登录的用户名，下次自动填充
                    // Example: status "2" with verify "1" starts the push service and leaves
                    // userStatus at "", so routing opens MainActivity; status "0" stops the
                    // service and sets userStatus "0", so routing shows the review dialog. Both
                    // branches connect to RongIM.
                    if (loginData.getUser().getUserStatus().equals("2") && loginData.getIsVerifyUserInfo().equals("1")) {
                        new ServiceManager(CaiboApp.getContext()).startService(account.userId, account.nickName);
                        activity.connectRongIM(account.userId, account.userName, account.overallHeadImg);
                    } else {
                        new ServiceManager(CaiboApp.getContext()).stopService();
                        activity.userStatus = loginData.getUser().getUserStatus();
                        activity.connectRongIM(account.userId, account.userName, account.overallHeadImg);
                    }
                    CaiboApp.getInstance().onLoginSuccess();

                } else {
                    new ServiceManager(CaiboApp.getContext()).stopService();
                }
            } else {
                new ServiceManager(CaiboApp.getContext()).stopService();
                activity.showToast(loginData.getMessage());
            }

        }
    }

    /**
     * Shows the error through ErrorAction, then stops the push service and ends the progress shown
     * by login.
     */
    static class LoginErrorAction extends ErrorAction {
        final LoginActivity activity;

        LoginErrorAction(LoginActivity loginactivity, Context context) {
            super(context);
            this.activity = loginactivity;
        }

        @Override
        public void showError(Throwable throwable) {
            super.showError(throwable);
            new ServiceManager(CaiboApp.getContext()).stopService();
            activity.dismissProgress();

        }

    }

    /**
     * Handles the review dialog's buttons by flag; any flag other than 9, 10 or 11 is ignored.
     */
    static class ReviewDialogCallBack implements ICallBack {
        final LoginActivity activity;

        ReviewDialogCallBack(LoginActivity loginactivity) {
            this.activity = loginactivity;

        }

        @Override
        public final void onCallBack(int flag, Object... args) {
            if (flag == 9) {
                // Flag 9 opens CompleteInfoActivity with request code 0, which onActivityResult
                // checks; flag 10 routes again, which now reaches MainActivity because userStatus
                // was reset.
                activity.reviewDialog.dismiss();
                Intent completeInfoIntent = new Intent(activity, CompleteInfoActivity.class);
                activity.startActivityForResult(completeInfoIntent, 0);
            } else if (flag == 10) {
                activity.reviewDialog.dismiss();
                activity.routeAfterLogin();
            } else if (flag == 11) {
                // The whole first argument is parsed as the call Uri, unlike callPhone, which
                // builds its own tel: Uri.
                String phoneNumber = args[0].toString();
                Intent it = new Intent(Intent.ACTION_CALL);
                it.setData(Uri.parse(phoneNumber));
                activity.startActivity(it);
            }
        }
    }

    /**
     * Turns the WeChat auth broadcast into an access token request; the inner task is created
     * through activity.new because it is a non-static inner class.
     */
    static class WechatAuthReceiver extends BroadcastReceiver {
        final LoginActivity activity;

        WechatAuthReceiver(LoginActivity loginactivity) {
            this.activity = loginactivity;

        }

        @Override
        public void onReceive(Context context, Intent intent) {
            activity.showProgress("正在登录，请稍后...");
            // The "code" extra becomes params[0] of the task.
            String code = intent.getStringExtra("code");
            activity.new WechatAuthAsyncTask().execute(code);

        }
    }

    /**
     * Same flow as LoginResultAction for third-party responses, except that a non-"0000" code only
     * dismisses the progress.
     */
    static class ThirdLoginResultAction implements Action1<ThirdLoginData> {
        final LoginActivity activity;

        ThirdLoginResultAction(LoginActivity loginactivity) {
            this.activity = loginactivity;

        }

        @Override
        public void call(ThirdLoginData thirdLoginData) {
            activity.dismissProgress();
            if ("0000".equals(thirdLoginData.getCode())){
                CaiboApp.getInstance().setSessionId(thirdLoginData.getSessionId());

                if (thirdLoginData.getUser().getUserType().equals("1")) {
                    UserInfo user = thirdLoginData.getUser();
                    Account account = new Account();
                    account.userId = user.getUserId() + "";
                    account.userMobile = user.getUserMobile();
                    account.nickName = "";
                    account.trueName = user.getUserRealName();
                    account.userType = user.getUserType();
                    account.userName = user.getUserName();
                    account.userIdCardNo = user.getUserIdCardNo();
                    account.userStatus = user.getUserStatus();

                    if (null != thirdLoginData.getUserInfoDetail()) {
                        account.hospitalName = thirdLoginData.getUserInfoDetail().getHospitalName();
                        account.firstDepartmentId = thirdLoginData.getUserInfoDetail().getFirstDepartmentId();
                        account.secondDepartmentId = thirdLoginData.getUserInfoDetail().getSecondDepartmentId();
                        account.firstDepartmentName = thirdLoginData.getUserInfoDetail().getFirstDepartmentName();
                        account.professionName = thirdLoginData.getUserInfoDetail().getProfessionName() == null ? "" : thirdLoginData.getUserInfoDetail().getProfessionName();
                        account.secondDepartmentName = thirdLoginData.getUserInfoDetail().getSecondDepartmentName();
                        account.hospital = thirdLoginData.getUserInfoDetail().getHospital();
                        account.departmentsId = thirdLoginData.getUserInfoDetail().getDepartmentsId();
                        account.skilledSymptom = thirdLoginData.getUserInfoDetail().getSkilledSymptom() == null ? "" : thirdLoginData.getUserInfoDetail().getSkilledSymptom();
                        account.overallHeadImg = thirdLoginData.getUserInfoDetail().getOverallHeadImg();
                        account.roleProfessionCode = thirdLoginData.getUserInfoDetail().getRoleProfessionCode();

                        account.userPartId = user.getUserPartId();
                    }

                    account.userAccountStatus = user.getUserAccountStatus();

                    CaiboApp.getInstance().setToken(thirdLoginData.getToken());
                    activity.accountManager.saveAccount(account);
                    CaiboSetting.putString(activity, "current_account", account.userId);
                    CaiboSetting.putString(activity, "lastAccout_loginname", account.userMobile); //收集此次登录的用户名，下次自动填充
                    // Same branching as the password login: only status "2" with verify "1" starts
                    // the push service and leaves userStatus empty.
                    if (thirdLoginData.getUser().getUserStatus().equals("2") && thirdLoginData.getIsVerifyUserInfo().equals("1")) {
                        new ServiceManager(CaiboApp.getContext()).startService(account.userId, account.nickName);
                        activity.connectRongIM(account.userId, account.userName, account.overallHeadImg);
                    } else {
                        new ServiceManager(CaiboApp.getContext()).stopService();

                        activity.userStatus = thirdLoginData.getUser().getUserStatus();

                        activity.connectRongIM(account.userId, account.userName, account.overallHeadImg);
                    }
                    CaiboApp.getInstance().onLoginSuccess();
                } else {
                    new ServiceManager(CaiboApp.getContext()).stopService();
                }
            }

        }
    }

    /**
     * Replaces ErrorAction's display entirely, since it does not call super.showError.
     */
    static class ThirdLoginErrorAction extends ErrorAction {
        final LoginActivity activity;

        ThirdLoginErrorAction(LoginActivity loginactivity, Context context) {
            super(context);
            this.activity = loginactivity;
        }

        @Override
        public void showError(Throwable throwable) {
            if (throwable instanceof ThirdLoginErrorThrowable) {
                // The throwable's message is a JSON body; code "0205" opens BoundPhoneActivity
                // with the source and id from that body, and its ThirdLoginData result comes back
                // through onEventMainThread.
                BaseData baseData = new Gson().fromJson(String.valueOf(throwable.getMessage()), BaseData.class);
                if (baseData.getCode().equals("0205")) {
                    ThirdLoginUnboundData data = new Gson().fromJson(String.valueOf(throwable.getMessage()), ThirdLoginUnboundData.class);
                    Intent intent = BoundPhoneActivity.createIntent(activity, "0",
                            data.getThirdLoginSource(), data.getThirdLoginId());
                    activity.startActivity(intent);
                } else {
                    activity.showToast(baseData.getMessage());
                    // Any other failure shows its message and calls HuaweiUtil.logout; either way
                    // the push service is stopped and the progress dismissed.
                    HuaweiUtil.logout();

                }
            } else {
                activity.showToast(throwable.getMessage());
                HuaweiUtil.logout();
            }
            new ServiceManager(activity.getApplicationContext()).stopService();
            activity.dismissProgress();
        }
    }

    /**
     * Keeps the user's id, name and portrait URL from connectRongIM so they can be stored and used
     * once the token arrives.
     */
    static class RongTokenAction implements Action1<RongTokenData> {
        final LoginActivity activity;
        final String portraitUrl;
        final String userName;
        final String userId;

        RongTokenAction(LoginActivity loginactivity, String overallHeadImg, String userName, final String userId) {
            this.activity = loginactivity;
            this.portraitUrl = overallHeadImg;
            this.userName = userName;
            this.userId = userId;

        }

        @Override
        public void call(RongTokenData data) {

            Log.i("RongIM RongTokenData :", data.getToken());

            // apply updates the preferences in memory at once and writes them to disk in the
            // background.
            SharedPreferences.Editor editor = DemoContext.getInstance().getSharedPreferences().edit();
            editor.putString("DEMO_TOKEN", data.getToken());
            editor.putString("DEMO_USER_PORTRAIT", this.portraitUrl);
            editor.putString("DEMO_USER_NAME", this.userName);

            editor.apply();

            // Connecting needs the token just stored; its outcome goes to RongConnectCallback.
            RongIM.connect(data.getToken(), new RongConnectCallback(this));
        }

        /**
         * Each of the three outcomes ends in routeAfterLogin, so a failed chat connection still
         * moves the user on.
         */
        static class RongConnectCallback extends RongIMClient.ConnectCallback {
            final RongTokenAction outer;

            RongConnectCallback(RongTokenAction tokenAction) {
                this.outer = tokenAction;
            }

            @Override
            public void onTokenIncorrect() {
                Log.i("RongIM onToken :", "111");
                outer.activity.routeAfterLogin();
            }

            @Override
            public void onSuccess(String userid) {
                Log.i("RongIM onSuccess :", userid);

                // The cached user infos are cleared and then reloaded, in that order.
                DemoContext.getInstance().deleteUserInfos();
                DemoContext.getInstance().loadAllUserInfos();

                SharedPreferences.Editor editor = DemoContext.getInstance().getSharedPreferences().edit();

                editor.putString("DEMO_USERID", outer.userId);
                editor.apply();

                Uri portrait = Uri.parse("");
                // TextUtils.isEmpty covers both null and "", and either one keeps the empty Uri.
                if (!TextUtils.isEmpty(outer.portraitUrl)) {
                    portrait = Uri.parse(outer.portraitUrl);
                }

                io.rong.imlib.model.UserInfo userInfo = new io.rong.imlib.model.UserInfo(outer.userId, outer.userName, portrait);
                RongIM.getInstance().setCurrentUserInfo(userInfo);
                RongIM.getInstance().setMessageAttachedUserInfo(true);

                // Event listeners are initialised only after a successful connect and before
                // routing.
                RongCloudEvent.init(outer.activity.getApplicationContext());
                RongCloudEvent.getInstance().setOtherListener();
                outer.activity.routeAfterLogin();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.i("RongIM onError :", String.valueOf(errorCode));
                outer.activity.routeAfterLogin();
            }
        }
    }

    /**
     * Only delegates to ErrorAction's display; this path neither dismisses progress nor calls
     * routeAfterLogin.
     */
    static class RongTokenErrorAction extends ErrorAction {
        final LoginActivity activity;

        RongTokenErrorAction(LoginActivity loginactivity, Context context) {
            super(context);
            this.activity = loginactivity;

        }

        @Override
        public void showError(Throwable throwable) {
            super.showError(throwable);

        }
    }
}
