/*
 * Keeps the Linphone SIP stack running as a sticky foreground service. onCreate starts
 * LinphoneManager with this service as listener, prepares a Wi-Fi lock, publishes the static
 * instance, enters the foreground through reflectively found methods and sets a 30-second
 * repeating alarm that start-requests the service again. Call-state callbacks defer remote video
 * proposals and acquire or release the Wi-Fi lock. The public updateIconState shows or cancels an
 * in-call notification naming the remote party. The static instance, cleared in onDestroy, gates
 * isReady, getInstance and postNotification.
 */
package com.sylevo.cp365.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.sylevo.cp365.R;
import com.sylevo.cp365.linphone.LinphoneManager;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.linphone.LinphonePreferenceManager;
import org.linphone.LinphoneSimpleListener;
import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneCoreFactoryImpl;
import org.linphone.core.OnlineStatus;
import org.linphone.mediastream.Log;
import org.linphone.mediastream.Version;

public final class VICService extends Service implements LinphoneSimpleListener.LinphoneServiceListener {

    private static final String TAG = VICService.class.getSimpleName();
    /**
     * Parameter lists for the reflective lookups in onCreate of setForeground(boolean),
     * startForeground(int, Notification) and stopForeground(boolean).
     */
    private static final Class<?>[] SET_FOREGROUND_SIGNATURE = new Class[]{boolean.class};
    private static final Class<?>[] START_FOREGROUND_SIGNATURE = new Class[]{int.class, Notification.class};
    private static final Class<?>[] STOP_FOREGROUND_SIGNATURE = new Class[]{boolean.class};

    /**
     * Set in onCreate once LinphoneManager has started, and cleared in onDestroy; while null,
     * call-state callbacks and notification posts are dropped.
     */
    private static VICService instance;
    private static boolean ready = true;
    private Notification foregroundNotification;
    private Notification incallNotification;
    private NotificationManager notificationManager;
    private WifiManager wifiManager;
    private WifiManager.WifiLock wifiLock;
    private Handler handler = new Handler();
    /**
     * Starts true and is not changed here, so isReady depends only on instance.
     */
    private boolean started = true;
    /**
     * Starts at IDLE, so a first setIconState(IDLE) does nothing.
     */
    private IncallIconState iconState = IncallIconState.IDLE;

    private static AlarmManager alarmManager;
    private static PendingIntent alarmIntent;
    private Method setForegroundMethod;
    private Method startForegroundMethod;
    private Method stopForegroundMethod;
    /**
     * These argument arrays are filled in place and reused for each reflective call.
     */
    private Object[] setForegroundArgs = new Object[1];
    private Object[] startForegroundArgs = new Object[2];
    private Object[] unusedArgs = new Object[1];

    private String lastCallerName = "";
    private String lastCallerAddress = "";

    /**
     * Synchronized on the service, like setIconState and onDestroy, so instance cannot be cleared
     * between the check and the notify.
     */
    private synchronized void postNotification(int id, Notification notification) {
        if (instance != null) {
            notificationManager.notify(id, notification);
        } else {
            Log.i("Service not ready, discarding notification");
        }
    }

    /**
     * Rebuilds the notification only when the state changes. It always names the first call in the
     * core's list, whatever state was asked for, and posts under id 2, apart from the foreground
     * notification.
     */
    private synchronized void setIconState(IncallIconState state) {
        if (state == iconState) return;
        iconState = state;
        if (LinphoneManager.getLc().getCallsNb() != 0) {
            LinphoneCall call = LinphoneManager.getLc().getCalls()[0];
            String notificationTitle = call.getRemoteAddress().getUserName();
            String notificationTitleHost = call.getRemoteAddress().getDomain();
            String notificationTitleName = call.getRemoteAddress().getDisplayName();
            String notificationText = "";
            // The remote address itself stands in when its parts do not form a parseable address.
            LinphoneAddress linphoneAddress = call.getRemoteAddress();
            try {
                linphoneAddress = LinphoneCoreFactoryImpl.instance().createLinphoneAddress("sip:" + notificationTitle + "@" + notificationTitleHost);
            } catch (LinphoneCoreException e) {
                e.printStackTrace();
            }
            // Example: a remote address sip:100@host with no display name gives the text 100; with
            // a display name, that name is shown instead.
            linphoneAddress.setDisplayName(notificationTitleName);
            if (linphoneAddress.getDisplayName() == null) {
                notificationText = linphoneAddress.getUserName();
            } else {
                notificationText = linphoneAddress.getDisplayName();
            }
            incallNotification = buildNotification(notificationText);
            postNotification(2, incallNotification);
        } else {
            // With no calls left, the in-call notification is removed even when the requested
            // state is not IDLE.
            notificationManager.cancel(2);
        }
    }

    /**
     * An ongoing notification under the app's name with the given text, in the service's channel
     * (Android 8 and later post no notification without one).
     */
    private Notification buildNotification(String text) {
        Notification.Builder builder = new Notification.Builder(this).setSmallIcon(R.drawable.icon_logo)
                .setContentTitle(getString(R.string.app_name)).setContentText(text).setOngoing(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(TAG, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            builder.setChannelId(TAG);
        }
        return builder.build();
    }

    /**
     * Calls the reflected method on this service; an exception thrown inside it or an access
     * failure is only logged.
     */
    private void invokeMethod(Method method, Object[] args) {
        try {
            method.invoke(this, args);
        } catch (InvocationTargetException e) {
            Log.w(e, "Unable to invoke method");
        } catch (IllegalAccessException e) {
            Log.w(e, "Unable to invoke method");
        }
    }

    public static boolean isReady() {
        return instance != null && instance.started;
    }

    /**
     * Throws until onCreate has published the instance, and again after onDestroy, so callers need
     * isReady first.
     */
    public static VICService getInstance() {
        if (isReady()) {
            return instance;
        } else {
            throw new RuntimeException("LinphoneService not instantiated yet");
        }
    }

    /**
     * A given call shows VIDEO when its current parameters have video and its camera is on, else
     * INCALL. With no call given, no calls means IDLE, a conference means INCALL, and any other
     * remaining calls mean PAUSE.
     */
    public final void updateIconState(LinphoneCall call) {
        LinphoneCore lc = LinphoneManager.getLc();
        if (call != null) {
            if (call.getCurrentParamsCopy().getVideoEnabled() && call.cameraEnabled()) {
                setIconState(IncallIconState.VIDEO);
            } else {
                setIconState(IncallIconState.INCALL);
            }
        } else if (lc.getCallsNb() == 0) {
            setIconState(IncallIconState.IDLE);
        } else if (lc.isInConference()) {
            setIconState(IncallIconState.INCALL);
        } else {
            setIconState(IncallIconState.PAUSE);
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCallEncryptionChanged(LinphoneCall call, boolean encrypted, String authenticationToken) {
    }

    @Override
    public final void onCallStateChanged(LinphoneCall call, LinphoneCall.State state, String message) {
        // Events that come during LinphoneManager.createAndStart, before instance is set, or after
        // onDestroy are dropped.
        if (instance == null) {
            Log.i("Service not ready, discarding call state change to ", state.toString());
            return;
        }
        if (state == LinphoneCall.State.CallUpdatedByRemote) {
            // If the correspondent proposes video while audio call
            boolean remoteVideo = call.getRemoteParams().getVideoEnabled();
            boolean localVideo = call.getCurrentParamsCopy().getVideoEnabled();
            boolean autoAcceptCameraPolicy = LinphoneManager.getInstance().isAutoAcceptCamera();
            // The reply to a remote video proposal is deferred rather than given automatically,
            // unless video is already on locally, the auto-accept camera policy is set or a
            // conference is running.
            if (remoteVideo && !localVideo && !autoAcceptCameraPolicy && !LinphoneManager.getLc().isInConference()) {
                try {
                    LinphoneManager.getLc().deferCallUpdate(call);
                } catch (LinphoneCoreException e) {
                    e.printStackTrace();
                }
            }
        }
        if (state == LinphoneCall.State.StreamsRunning) {
            // Each StreamsRunning, such as after a resume, acquires again; the lock is not
            // reference counted, so one release still undoes them all.
            wifiLock.acquire();
        }
        // Ending one of several calls keeps the lock held for the rest.
        if (state == LinphoneCall.State.CallEnd || state == LinphoneCall.State.Error) {
            if (LinphoneManager.getLc().getCallsNb() <= 0) {
                // The last call has ended, release the wifi lock
                wifiLock.release();
            }
        }
        if (state == LinphoneCall.State.CallReleased) {
            try {
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                    }
                }.start();
            } catch (Exception e) {
            }
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        android.util.Log.d("LinphoneService", "enter ");
        LinphonePreferenceManager.getInstance(VICService.this);
        PreferenceManager.setDefaultValues(this, R.xml.preferences, true);
        Log.i(" ==== Phone information dump ====");
        notificationManager = ((NotificationManager) getSystemService(NOTIFICATION_SERVICE));
        // Removes any in-call notification (id 2) still showing from before this service object
        // was created.
        notificationManager.cancel(2);
        // The SIP core starts with this service as its listener; instance is still null here, so
        // callbacks fired during start-up are discarded.
        LinphoneManager.createAndStart(this, this);
        LinphoneManager.getLc().setPresenceInfo(0, "", OnlineStatus.Online);
        wifiManager = ((WifiManager) getSystemService(WIFI_SERVICE));
        wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, getPackageName() + "-wifi-call-lock");
        wifiLock.setReferenceCounted(false);
        instance = this; // instance is ready once linphone manager has been created
        // Below API level 5 only setForeground is looked up, otherwise startForeground and
        // stopForeground; a missing method is only logged.
        if (Version.sdkStrictlyBelow(Version.API05_ECLAIR_20)) {
            try {
                setForegroundMethod = getClass().getMethod("setForeground", SET_FOREGROUND_SIGNATURE);
            } catch (NoSuchMethodException e) {
                Log.e(e, "Couldn't find foreground method");
            }
        } else {
            try {
                startForegroundMethod = getClass().getMethod("startForeground", START_FOREGROUND_SIGNATURE);
                stopForegroundMethod = getClass().getMethod("stopForeground", STOP_FOREGROUND_SIGNATURE);
            } catch (NoSuchMethodException e) {
                Log.e(e, "Couldn't find startGoreground or stopForeground");
            }
        }
        // Null text gives a notification with only the app name as its title.
        foregroundNotification = buildNotification(null);
        final Notification serviceNotification = foregroundNotification;
        if (startForegroundMethod != null) {
            // A foreground notification needs an id other than 0.
            startForegroundArgs[0] = 1;
            startForegroundArgs[1] = serviceNotification;
            invokeMethod(startForegroundMethod, startForegroundArgs);
        } else {
            // Without startForeground, the service marks itself foreground if it can and posts the
            // same notification directly under id 0.
            if (setForegroundMethod != null) {
                setForegroundArgs[0] = true;
                invokeMethod(setForegroundMethod, setForegroundArgs);
            }
            postNotification(0, serviceNotification);
        }
        android.util.Log.e(TAG, "startPendingIntent");
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(VICService.this, VICService.class);
        // Request code 0 and no flags give back the same PendingIntent for an equal intent, so a
        // later onCreate replaces this alarm rather than adding a second.
        alarmIntent = PendingIntent.getService(VICService.this, 0, intent, 0);
        // Example: created at time T, the alarm first fires at T+30 s and then every 30 s. Each
        // delivery recreates the service if it is gone, else only reaches onStartCommand. RTC
        // alarms do not wake a sleeping device.
        long firstime = System.currentTimeMillis();
        firstime += 1000 * 30;
        alarmManager.setRepeating(AlarmManager.RTC, firstime, 30 * 1000, alarmIntent);
    }

    @Override
    public final synchronized void onDestroy() {
        // The SIP core is torn down first, then the Wi-Fi lock is released whatever the call
        // count, and instance is cleared so later posts and callbacks are dropped.
        LinphoneManager.destroy();
        wifiLock.release();
        instance = null;
        super.onDestroy();
    }

    @Override
    public final void onDisplayStatus(String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public final void onGlobalStateChanged(final LinphoneCore.GlobalState state, final String message) {
        if (state == LinphoneCore.GlobalState.GlobalOn) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 50);
        }
    }

    @Override
    public final void onRegistrationStateChanged(final LinphoneCore.RegistrationState state, final String message) {
    }

    @Override
    public final void onRingerPlayerCreated(MediaPlayer ringerPlayer) {
        try {
            // Loads the bundled raw ringtone into the player Linphone created; if opening fails,
            // the error is only logged and the player keeps no data source.
            AssetFileDescriptor file = getApplicationContext().getResources().openRawResourceFd(R.raw.ringtone);
            if (file != null) {
                ringerPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            }
        } catch (IOException e) {
            Log.e(e, "Cannot set ringtone");
        }
    }

    @Override
    public final void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // The system recreates the service after killing it; the alarm's repeated start requests
        // end here and do nothing more.
        return Service.START_STICKY;
    }

    @Override
    public final void tryingNewOutgoingCallButAlreadyInCall() {
        handler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public final void tryingNewOutgoingCallButCannotGetCallParameters() {
        handler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public final void tryingNewOutgoingCallButWrongDestinationAddress() {
        handler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Adds nothing to LinphoneManager.NewOutgoingCallUiListener.
     */
    public interface LinphoneGuiListener extends LinphoneManager.NewOutgoingCallUiListener {
    }

    /**
     * States compared in setIconState so that a repeated state leaves the notification as it is.
     */
    private enum IncallIconState {
        INCALL, PAUSE, VIDEO, IDLE
    }

}
