/*
 * Holds the single application instance that the static getters hand out as a Context, and builds
 * the Dagger AppComponent from AppModule once in onCreate. Login state is split: the token and the
 * current account id live in CaiboSetting and survive restarts, while the session id sits only in
 * memory, so isLogin needs all three. CheckLatestIntentService is started at login and when the
 * background service is created. It starts again LOCATION_INTERVAL after each location upload,
 * through a Handler on the main looper.
 */
package com.sylevo.cp365;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sylevo.cp365.caibodata.Account;
import com.sylevo.cp365.di.component.AppComponent;
import com.sylevo.cp365.di.component.DaggerAppComponent;
import com.sylevo.cp365.di.module.AppModule;
import com.sylevo.cp365.service.CheckLatestIntentService;
import com.sylevo.cp365.util.AccountManager;
import com.sylevo.cp365.util.CaiboSetting;
import com.sylevo.cp365.util.LogUtils;
import com.sylevo.cp365.util.VphoneUtil.UserInfoUtil;

import java.io.File;

/**
 * The application: holds the injection graph, the login state (token kept in settings, session id
 * for this run) and the current account stored by AccountManager.
 */
public class CaiboApp extends Application {
    static final String TAG = LogUtils.makeLogTag(CaiboApp.class);
    /** Time between two location checks after a successful upload. */
    static final long LOCATION_INTERVAL = 5 * 60 * 1000;
    /**
     * Set in onCreate, so every static getter returns null if called before the application is
     * created.
     */
    private static CaiboApp instance;
    private AppComponent appComponent;
    private String sessionId;
    /**
     * Bound to the main looper, so the delayed startService in onLocationUploaded runs on the UI
     * thread whatever thread reports the upload.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
    }

    public static CaiboApp getInstance() {
        return instance;
    }

    public static CaiboApp getApp() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String getPatchFilePath() {
        // Always under the app's private files directory; the file itself is not created here.
        return new File(instance.getFilesDir(), "patch.apatch").getPath();
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    /** The stored account named by the setting "current_account"; null when none. */
    public Account getCurrentAccount() {
        // An empty stored id means no one is signed in, and AccountManager is not asked at all.
        String userId = CaiboSetting.getString(this, "current_account", "");
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        // A fresh AccountManager is built on each call, so this reads the store every time rather
        // than caching the account.
        return new AccountManager(this).getAccount(userId);
    }

    public Account getAccount() {
        return getCurrentAccount();
    }

    public Account getCurrentUser() {
        return getCurrentAccount();
    }

    public Account getUserInfo() {
        return getCurrentAccount();
    }

    public String getToken() {
        String token = CaiboSetting.getString(this, "token", "");
        // setToken(null) stores an empty string, which this turns back into null, so callers only
        // ever see null or a non-empty token.
        return TextUtils.isEmpty(token) ? null : token;
    }

    public void setToken(String token) {
        CaiboSetting.putString(this, "token", token == null ? "" : token);
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getVersionName() {
        try {
            // Returns an empty string instead of throwing if the package lookup fails.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Signed in during this run: a session from the server and the account it stored. */
    public boolean isLogin() {
        // The session id is never persisted, so after a process restart this is false even though
        // the token and account are still stored.
        return !TextUtils.isEmpty(sessionId) && getToken() != null && getCurrentAccount() != null;
    }

    public void logout() {
        clearLoginInfo();
    }

    public void clearLoginInfo() {
        setToken(null);
        sessionId = null;
        // The account store and the current_account pointer are both cleared, so getCurrentAccount
        // returns null from its empty-id check.
        new AccountManager(this).clear();
        CaiboSetting.putString(this, "current_account", "");
    }

    /** A new account is signed in: check its location now, and sign a reviewed account in to SIP as the start does. */
    public void onLoginSuccess() {
        startService(new Intent(this, CheckLatestIntentService.class));
        Account account = getCurrentAccount();
        // SIP sign-in happens only when the stored account's userStatus is exactly "2"; a missing
        // account or any other status skips it.
        if (account != null && "2".equals(account.userStatus)) {
            UserInfoUtil.login(account.userId, new UserInfoUtil.LoginListener() {
                @Override
                public void onFail() {
                }

                @Override
                public void onSuccess() {
                }
            });
        }
    }

    public void onBackgroundServiceCreated() {
        startService(new Intent(this, CheckLatestIntentService.class));
    }

    /** Schedules the next location check. */
    public void onLocationUploaded() {
        // Each call posts its own delayed start, so two uploads within the interval lead to two
        // later service starts.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startService(new Intent(CaiboApp.this, CheckLatestIntentService.class));
            }
        }, LOCATION_INTERVAL);
    }

    public void onPatchDownloaded() {
        LogUtils.log(TAG, "patch downloaded: " + getPatchFilePath());
    }
}
