/*
 * Base activity that screens extend to get dependency injection, a toolbar, progress dialogs and
 * network calls. onCreate builds the Dagger activity component that fills appClient and
 * accountManager, registers with EventBus and reads display metrics. setContentView then wires the
 * toolbar's back navigation and binds the optional loading, error and refresh views. subscribe
 * runs an Observable off the main thread and delivers results on it, and it closes the dialogs. On
 * failure it shows the network-error panel, whose refresh label resubscribes; all subscriptions
 * sit in a composite that onDestroy unsubscribes. reconnect and getRongTokenMethod connect the
 * RongIM chat client with a saved or newly fetched token.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.sylevo.cp365.CaiboApp;
import com.sylevo.cp365.R;
import com.sylevo.cp365.customview.ImageLogoAnimationDialog;
import com.sylevo.cp365.customview.MDProgressDialog;
import com.sylevo.cp365.di.component.ActivityComponent;
import com.sylevo.cp365.di.component.DaggerActivityComponent;
import com.sylevo.cp365.di.module.ActivityModule;
import com.sylevo.cp365.dialog.AlarmDialog;
import com.sylevo.cp365.events.CloseActivityEvent;
import com.sylevo.cp365.network.AppClient;
import com.sylevo.cp365.network.ErrorAction;
import com.sylevo.cp365.network.exception.SecurityThrowable;
import com.sylevo.cp365.util.AccountManager;
import com.sylevo.cp365.util.HtmlFontUtil;
import com.sylevo.cp365.util.LogUtils;
import com.sylevo.cp365.util.StringUtil;
import com.sylevo.cp365.util.Util;

import de.greenrobot.event.EventBus;

import io.rong.app.DemoContext;
import io.rong.app.RongCloudEvent;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import javax.inject.Inject;

import rx.Observable;
import rx.android.app.AppObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BaseActivity extends AppCompatActivity {
    static final String TAG = LogUtils.makeLogTag(BaseActivity.class);
    private ActivityComponent activityComponent;
    private Toolbar toolbar;
    /**
     * One Toast is kept and reused, so a new message replaces the text on screen instead of
     * queueing another toast behind it.
     */
    private Toast toast;
    /**
     * Created on the first showProgress and reused after that; dismissProgress only acts once it
     * exists.
     */
    private MDProgressDialog progressDialog;
    /**
     * These four views are optional because not every subclass layout contains them; they stay
     * null until setContentView binds them.
     */
    @Nullable
    @Bind(R.id.include_ll_loading) LinearLayout ll_loading;
    @Nullable
    @Bind(R.id.include_ll_network_error) LinearLayout ll_network_error;
    @Nullable
    @Bind(R.id.network_error_refresh) TextView tvRefresh;
    @Nullable
    @Bind(R.id.swiperefreshlayout) SwipeRefreshLayout mSwipeRefreshLayout;
    HtmlFontUtil htmlFontUtil;
    /**
     * Callback run by the confirm button of showAlertDialog, so a screen can reload after the user
     * acknowledges a message.
     */
    public interface Freash{
        public void refresh();
    }
    Freash freashCallback;
    private ImageLogoAnimationDialog imageLogoDialog;
    //是否处于刷新状态
    public boolean refreshing = false;

    /**
     * Filled by activityComponent.inject in onCreate, so it is null until super.onCreate has run.
     */
    @Inject public AppClient appClient;

    @Inject AccountManager accountManager;

    float density;

    public DisplayMetrics displayMetrics;

    public void setFreashCallback(Freash freashCallback) {
        this.freashCallback = freashCallback;
    }

    private void initActivityGraph() {
        // The activity component is built on the application-wide component from CaiboApp, plus a
        // module that holds this activity; inject then assigns the @Inject fields.
        activityComponent = DaggerActivityComponent.builder().appComponent(CaiboApp.getInstance().getAppComponent()).activityModule(new ActivityModule
                (this)).build();
        activityComponent.inject(this);
    }

    private void initDensity() {
        // sp2px reads displayMetrics, so it only works after onCreate has called this method.
        displayMetrics = getResources().getDisplayMetrics();
        htmlFontUtil = new HtmlFontUtil();
        density = displayMetrics.density;
    }

    /**
     * Returns true when either the GPS or the network location provider is enabled; only when both
     * are off does it return false.
     */
    public static final boolean isLocationEnabled(final Context context) {
        LocationManager locationManager
                =(LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // 判断GPS或网络定位是否开启
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            return true;
        }
        return false;
    }

    /**
     * Holds every subscription made through subscribe so onDestroy can cancel them together; use
     * getCompositeSubscription to add to it.
     */
    CompositeSubscription compositeSubscription = new CompositeSubscription();

    /**
     * Null or empty messages are ignored. Otherwise the shared toast gets the new text and is
     * shown again.
     */
    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            if (toast == null) {
                toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
            }
            toast.setText(msg);
            toast.show();
        }
    }

    /** The account form's checks, as the login screen makes them: a mobile number, then the password rule. */
    boolean checkMobileAndPassword(String mobile, String password) {
        if (!StringUtil.isMobileNumber(mobile)) {
            showToast("请输入正确的手机号");
            return false;
        } else if (Util.checkPassword(password) != 0) {
            showToast("密码不符合规则");
            return false;
        }
        return true;
    }

    /**
     * The confirm button calls freashCallback.refresh and dismisses the dialog when a callback is
     * set.
     */
    public void showAlertDialog(String msg, String title) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(msg)
                .setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int id) {
                        if (freashCallback != null) {
                            freashCallback.refresh();
                            dialog.dismiss();
                        }
                    }
                }).show();
    }

    /**
     * A null observable is treated as "not logged in": errorAction gets a SecurityThrowable at
     * once and no request runs. Otherwise the observable is bound to this activity, subscribed on
     * a new thread and observed on the main thread. Every value and the error first dismiss both
     * the progress dialog and the logo dialog, then go to the caller's actions.
     */
    public <T> void subscribe(Observable<T> observable, Action1<T> onNext, Action1<Throwable>
            errorAction) {
        if (observable == null) {
            errorAction.call(new SecurityThrowable("您还未登录"));
        } else {
            // getCompositeSubscription is used rather than the field, so a composite that was
            // already unsubscribed is replaced before the new subscription is added.
            getCompositeSubscription().add(AppObservable.bindActivity(this, observable)
                    .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread
                            ()).subscribe(s -> {
                        dismissProgress();
                        dismissImageLogoDialog();
                        onNext.call(s);
                    }, throwable -> {
                        dismissProgress();
                        dismissImageLogoDialog();
                        // errorAction gets the failure; it is also passed on so the error
                        // panel's retry can reuse it.
                        errorAction.call(throwable);
                        // The same observable and actions are handed over so the error panel's
                        // refresh can repeat the whole call.
                        handleNetworkError(throwable, observable, onNext, errorAction);
                    }));
        }
    }

    /**
     * Adds the fragment only when the container is empty, so running this again, for example after
     * the fragment manager restores its fragments, does not stack a second copy.
     */
    protected void addFragment(int container, Fragment fragment) {
        if (getSupportFragmentManager().findFragmentById(container) == null) {
            LogUtils.log(TAG, "addfragment: " + fragment);
            FragmentTransaction ts = getSupportFragmentManager().beginTransaction();
            ts.add(container, fragment);
            ts.commit();
        }
    }

    /**
     * An empty message shows nothing. The dialog can be cancelled with back or by touching outside
     * it.
     */
    public void showProgress(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            if (progressDialog == null) {
                progressDialog = new MDProgressDialog(this);
            }
            progressDialog.setMessage(msg);
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }
    }

    /**
     * Multiplies by the font-scaled density and truncates; for example 14 sp at scaledDensity 2.5
     * gives 35 px, and 15 sp gives 37 (37.5 truncated).
     */
    protected int sp2px(int spValue) {
        final float fontScale = displayMetrics.scaledDensity;
        return (int) (spValue * fontScale);
    }

    /**
     * Measures a voice clip off the main thread, then shows its length in the label on the main
     * thread. Clips of 60 s or more are labelled 60'; for example, 42.0 shows "42.0'".
     */
    protected void showVoiceDuration(final Func0<Double> measure, final TextView label) {
        new Thread(() -> {
            final double duration = measure.call();
            // The label is set through runOnUiThread because the measurement runs on a plain
            // background thread.
            runOnUiThread(() -> label.setText((duration < 60 ? duration : "60") + "'"));
        }).start();
    }

    protected void closeLoading() {
        if (ll_loading != null) {
            ll_loading.setVisibility(View.GONE);
        }
    }

    /**
     * Sends an analytics event with a label to MobclickAgent, tied to this activity's context.
     */
    protected void doMobClick(final String event, final String label) {
        MobclickAgent.onEvent(this, event, label);
    }

    /**
     * Looks the toolbar up lazily and installs it as the support action bar once it is found. It
     * returns null when the layout has no toolbar and looks again on the next call.
     */
    public Toolbar getToolbar() {
        if (toolbar == null) {
            toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
            // Sets the Toolbar as the support action bar
            if (toolbar != null) {
                setSupportActionBar(toolbar);
            }
        }
        return toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivityGraph();
        EventBus.getDefault().register(this);
        initDensity();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        if (getToolbar() != null) {
            // The toolbar's navigation icon finishes the activity, and the up indicator is
            // replaced with the app's back icon.
            getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeAsUpIndicator(R.drawable.icon_toolbar_back);
            }
        }
        ButterKnife.bind(this);
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        }
    }


    /**
     * The logo animation dialog is created once and reused. subscribe dismisses it when a request
     * completes or fails.
     */
    public void showImageLogoDialog() {
        if (imageLogoDialog == null) {
            imageLogoDialog = new ImageLogoAnimationDialog(this);
        }
        imageLogoDialog.setCancelable(true);
        imageLogoDialog.show();
    }

    public void showOpenGps(final Context con) {
        // Shows an AlarmDialog whose confirm button opens the system location settings; the cancel
        // button is labelled but gets no listener here.
        AlarmDialog aDialog = new AlarmDialog(con, 1, new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                Intent callGPSSettingIntent = new Intent(
                        android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(callGPSSettingIntent);

            }
        } , "定位服务未开启", "要想收到预约需开启定位服务。");
        aDialog.setConfirmText("去设置");
        aDialog.setCancelText("暂不");
        aDialog.show();
    }

    /**
     * Does nothing when no progress dialog has been created yet.
     */
    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    /**
     * Fetches an IM token for the user, then connects with it. On success it reloads cached user
     * infos and saves the token under "DEMO_TOKEN" and userId under "DEMO_USERID". source must not be null.
     */
    public void getRongTokenMethod(String userId, String userName, String userUrl, String source,
            String targetId) {
        // The token request goes through subscribe, so a failure also shows the network-error
        // panel and its retry. The ErrorAction subclass only delegates to its parent.
        subscribe(appClient.getRongToken(userId, userName, userUrl), rongResult -> {

            RongIM.connect(rongResult.getToken(), new RongIMClient.ConnectCallback() {

                /**
                 * Token 错误
                 */
                @Override public void onTokenIncorrect() {
                    Log.i("RongIM onToken :", "111");
                }

                /**
                 * 连接融云成功
                 * @param userid 当前 token 对应的用户 id
                 */
                @Override public void onSuccess(String userid) {

                    Log.i("RongIM onSuccess :", userid);

                    // Cached user infos are cleared and reloaded after connecting, then the user
                    // id and token are saved so reconnect can reuse the token next time.
                    DemoContext.getInstance().deleteUserInfos();
                    DemoContext.getInstance().loadAllUserInfos();
                    SharedPreferences.Editor editor =
                            DemoContext.getInstance().getSharedPreferences().edit();
                    editor.putString("DEMO_USERID", userId);
                    editor.putString("DEMO_TOKEN", rongResult.getToken());
                    editor.apply();

                    RongCloudEvent.getInstance().setOtherListener();
                    // Only when the caller came from the inquiry-provider flow does a successful
                    // connect open a private chat with targetId.
                    if (source.equals("key_from_inquiry_provider")) {
                        RongIM.getInstance()
                                .startPrivateChat(BaseActivity.this,
                                        targetId, null);
                    }
                }

                /**
                 * 连接融云失败
                 * @param errorCode 错误码
                 */
                @Override public void onError(RongIMClient.ErrorCode errorCode) {
                    Log.i("RongIM onError :", String.valueOf(errorCode));

                }
            });
        }, new ErrorAction(this) {

            @Override public void showError(Throwable e) {
                super.showError(e);
            }
        });
    }

    /**
     * Replaces the composite when it is null or when it is unsubscribed, so new subscriptions never
     * go into the old container.
     */
    public CompositeSubscription getCompositeSubscription() {
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
        } else if (compositeSubscription.isUnsubscribed()) {
            compositeSubscription = new CompositeSubscription();
        }
        return compositeSubscription;
    }

    public void dismissImageLogoDialog() {
        if (imageLogoDialog != null) {
            imageLogoDialog.dismiss();
        }
    }

    /**
     * Only acts when the layout has the error panel. Each failure sets a new click listener, so
     * the refresh label hides the panel and resubscribes with the latest failed call only.
     */
    public <T> void handleNetworkError(Throwable e, Observable<T> observable, Action1<T> next,
            Action1<Throwable> errorAction) {
        if (ll_network_error != null) {
            ll_network_error.setVisibility(View.VISIBLE);
            tvRefresh.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    ll_network_error.setVisibility(View.GONE);
                    subscribe(observable, next, errorAction);
                }
            });
        }
    }

    /**
     * A user counts as logged in exactly when CaiboApp holds a current user.
     */
    public boolean isLogin() {
        if (CaiboApp.getInstance().getCurrentUser() == null) {
            return false;
        }
        return true;
    }


    /**
     * Unlike addFragment, this always commits and replaces whatever fragment is in the container.
     */
    protected void replaceFragment(int container, Fragment fragment) {

        FragmentTransaction ts = getSupportFragmentManager().beginTransaction();
        ts.replace(container, fragment);
        ts.commit();
    }

    public void setIsRefreash(boolean isRefreash) {
        this.refreshing = isRefreash;
    }

    public boolean isRefreash() {
        return refreshing;
    }

    /**
     * Unregistering from EventBus and cancelling the subscriptions before super.onDestroy keeps
     * events and late responses from reaching a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * EventBus delivers this event to every BaseActivity registered between onCreate and
     * onDestroy, so one posted CloseActivityEvent finishes all of them.
     */
    public void onEvent(CloseActivityEvent event) {
        this.finish();
    }


    protected void showLoading() {
        if (ll_loading != null) {
            ll_loading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * onPause and onResume are reported in pairs so MobclickAgent can time each screen.
     */
    @Override protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    /**
     * The Handler uses the looper of the thread that builds the activity; reconnect posts to it to
     * leave the chat callback's thread.
     */
    Handler imHandler = new Handler(new Handler.Callback() {
        @Override public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:

                    break;
            }
            return false;
        }
    });

    /**
     * The string "default" marks that no token is saved; then a token is fetched for the current
     * user. Both branches need CaiboApp to hold a current user, and source must not be null.
     */
    public void reconnect(String source, String targetId) {
        SharedPreferences sharedPreferences = DemoContext.getInstance().getSharedPreferences();

        String token = sharedPreferences.getString("DEMO_TOKEN", "default");

        if (token.equals("default")) {

            getRongTokenMethod(CaiboApp.getInstance().getCurrentUser().userId, CaiboApp.getInstance().getCurrentUser().userName,
                    CaiboApp.getInstance().getCurrentUser().overallHeadImg, source, targetId);

        } else {

            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                // A rejected saved token triggers a new fetch. The user fields are read here and
                // the fetch is posted through imHandler, so getRongTokenMethod and its subscribe
                // run on the handler's thread and not on whatever thread delivers the callback.
                @Override public void onTokenIncorrect() {
                    Log.e(TAG, "---onTokenIncorrect--");
                    String id = CaiboApp.getInstance().getCurrentUser().userId;
                    String userName = CaiboApp.getInstance().getCurrentUser().userName;
                    String userUrl = CaiboApp.getInstance().getCurrentUser().overallHeadImg;
                    Message msg = new Message();
                    msg.what = 1;
                    imHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            getRongTokenMethod(id, userName, userUrl, source, targetId);
                        }
                    });
                }

                // After a successful reconnect the other chat listeners are set, and for the
                // inquiry-provider source the private chat with targetId is opened, as in
                // getRongTokenMethod.
                @Override public void onSuccess(String s) {
                    Log.i(TAG, "---onSuccess--" + s);
                    if (RongCloudEvent.getInstance() != null) {
                        RongCloudEvent.getInstance().setOtherListener();
                    }
                    if (source.equals("key_from_inquiry_provider")) {
                        RongIM.getInstance().startPrivateChat(BaseActivity.this,
                                targetId, null);
                    }
                }

                @Override public void onError(RongIMClient.ErrorCode errorCode) {
                    Log.e(TAG, "---onError--" + errorCode);
                }
            });
        }
    }
}
