/*
 * Requests the hot-fix for the running version name and logs the result; the converter does the
 * saving while it reads the response body. Each startDownload() builds a new RestAdapter on the
 * server_url string and subscribes on a new thread.
 */
package com.sylevo.cp365.util;

import android.content.Context;

import com.sylevo.cp365.CaiboApp;
import com.sylevo.cp365.R;
import com.sylevo.cp365.network.ErrorAction;
import com.sylevo.cp365.network.MGUpdatePatchConvert;

import retrofit.RestAdapter;
import retrofit.http.GET;
import retrofit.http.Query;
import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 补丁更新: downloads the hot-fix package of the running version into CaiboApp.getPatchFilePath()
 * (MGUpdatePatchConvert writes it and calls CaiboApp.onPatchDownloaded()). No UI.
 */
public class MGPatchDownloadUtil {
    public static final String TAG = LogUtils.makeLogTag(MGPatchDownloadUtil.class);

    interface PatchService {
        /**
         * Resolved against the server_url endpoint, with the version name sent as a query
         * parameter.
         */
        @GET("/NurseHome_patch.action")
        Observable<Boolean> downloadPatch(@Query("version") String version);
    }

    private final Context context;

    public MGPatchDownloadUtil(Context context) {
        this.context = context;
    }

    public void startDownload() {
        new RestAdapter.Builder()
                .setEndpoint(context.getString(R.string.server_url))
                .setConverter(new MGUpdatePatchConvert(null, null, new ErrorAction(context)))
                .build().create(PatchService.class)
                .downloadPatch(CaiboApp.getInstance().getVersionName())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean saved) {
                        LogUtils.log(TAG, "patch saved: " + saved);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.log(TAG, "no patch: " + throwable);
                    }
                });
    }
}
