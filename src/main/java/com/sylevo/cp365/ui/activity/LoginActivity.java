package com.sylevo.cp365.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.sylevo.cp365.R;
import com.sylevo.cp365.caibodata.QQUserInfo;
import com.sylevo.cp365.caibodata.ThirdLoginData;
import com.sylevo.cp365.customview.MyAutoCompleteTextView;
import com.sylevo.cp365.dialog.ReviewinitialDialog;
import com.sylevo.cp365.util.CaiboSetting;
import com.sylevo.cp365.util.HuaweiUtil;
import com.sylevo.cp365.util.StringUtil;
import com.sylevo.cp365.util.Util;
import com.sylevo.o2o.health_care.provider.special_for_nurse.wxapi.wxutil.WeixinUtil;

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

    String username = "";
    String password = "";
    public QQAuth mQQAuth;
    private Tencent mTencent;
    BaseUiListener mIUiListener;
    private IWXAPI api;

    private String cityCode = "";
    public  static  final String  wechatState= UUID.randomUUID()+"wechat_login_byapp";
    BroadcastReceiver wechatReceiver;
    WeixinUtil wu;
    String userStatus = "";

    public Context context;

    @OnClick(R.id.login_callphone)
    public void callPhone(final View v) {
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
        if (!TextUtils.isEmpty(CaiboSetting.getString(this, "CITYCODE", "")))
            cityCode = CaiboSetting.getString(this, "CITYCODE", "");

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wu= new WeixinUtil(this, api);
        wechatReceiver = new LoginActivity$5(this);
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("com.sylevo.o2o.health_care.provider.special_for_nurse.weixinauth.RECEIVER_ACTION");
        context.registerReceiver(wechatReceiver, intentfilter);


        mQQAuth = QQAuth.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",context);
        mIUiListener = new BaseUiListener();

        //获取，如存在,则填进
        String lastLogin = CaiboSetting.getString(this, "lastAccout_loginname", "");
        if (!StringUtil.isEmpty((Object) lastLogin)) {
            loginEtUsername.setText(CaiboSetting.getString(this, "lastAccout_loginname", ""));
        }
    }

    @Override
    protected void onDestroy() {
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
        if (!StringUtil.isMobileNumber(username)) {
            showToast("请输入正确的手机号");
            return;
        } else if (StringUtil.isEmpty((Object) password)) {
            showToast("请输入密码");
            return;
        } else if (Util.checkPassword(password) != 0) {
            showToast("密码不符合规则");
            return;
        }

        showProgress("正在登录，请稍后...");
        subscribe(appClient.login(username, password, cityCode), new LoginActivity$2(this), new LoginActivity$3(this, this));
    }

    /**
     * 登录后跳转：userStatus为"0"时弹出审核提示框，否则进入主页
     */
    public final void routeAfterLogin() {
        if (userStatus.equals("0")) {
            if (reviewDialog == null) {
                reviewDialog = new ReviewinitialDialog(this, new LoginActivity$4(this));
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
        subscribe(appClient.getRongToken(userId, userName, headImg), new LoginActivity$8(this, headImg, userName, userId),
                new LoginActivity$9(this, this));
    }

    ReviewinitialDialog reviewDialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode为0：完善资料页返回；其他：QQ登录回调
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        } else {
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
            String strUrl = String.format(getString(R.string.wechat_api_url) + "/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code",
                    "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET", params[0]);
            HttpGet myget = new HttpGet(strUrl);
            myget.getParams().getParameter("true");
            HttpClient mhttpget = new DefaultHttpClient();
            HttpResponse response;
            try {
                response = mhttpget.execute(myget);
                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    InputStream is = response.getEntity().getContent();
                    BufferedReader br = new BufferedReader(new InputStreamReader(is));
                    StringBuffer sb = new StringBuffer(result);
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
            return requestAccessToken(params);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (!s.equals("error") && !s.equals("exception")) {
                try {
                    JSONObject json = new JSONObject(s);
                    json.optString("access_token");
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
            String result = response.toString();
            Gson gson = new Gson();

            QQUserInfo loginData = gson.fromJson(result, QQUserInfo.class);
            thirdPartyLogin(loginData.getOpenid(), "1");//QQ第三方登录 type 1

        }

        @Override
        public void onCancel() {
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
        if (Tencent.a(this)) {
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
        if (openId != null)
            subscribe(appClient.thirdLogin(openId,type,cityCode), new LoginActivity$6(this), new LoginActivity$7(this, this));
    }

    /** BoundPhoneActivity's answer: go on as a third-party sign-in does. */
    public void onEventMainThread(ThirdLoginData thirdLoginData) {
        new LoginActivity$6(this).call(thirdLoginData);
    }

    @OnClick(R.id.login_third_huawei)
    void huaweiLogin(){

        HuaweiUtil.init(this, new LoginActivity$1(this));
        HuaweiUtil.login();
    }

}
