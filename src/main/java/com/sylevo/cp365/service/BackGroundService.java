/*
 * An unbound, sticky service that tells the application object when it is created and, when
 * destroyed, sends a start request for itself.
 */
package com.sylevo.cp365.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sylevo.cp365.CaiboApp;
import com.sylevo.cp365.util.LogUtils;

public class BackGroundService extends Service {
	public static final String TAG = LogUtils.makeLogTag(BackGroundService.class);

	public BackGroundService() {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtils.log(TAG, "onStartCommand");
		// START_STICKY asks the system to recreate the service after it kills the process.
		return START_STICKY;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		CaiboApp.getInstance().onBackgroundServiceCreated();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtils.log(TAG, "onDestroy");
		// Restart the service so it keeps running in the background
		Intent intent = new Intent(this, BackGroundService.class);
		startService(intent);
	}

}
