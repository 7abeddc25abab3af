/*
 * A process-wide singleton wraps one LinphoneCore, created with the manager itself as its
 * listener, so the core's callbacks arrive in callState and messageReceived. createAndStart must
 * run before getInstance or getLc, because both throw until an instance exists.
 * getLcIfManagerNotDestroyedOrNull returns null instead, for code that may run after destroy.
 * Ringing state lives only in the ringerPlayer field, which the synchronized startRinging and
 * stopRinging share. Outgoing-call problems are reported through the service listener rather than
 * thrown.
 */
package com.sylevo.cp365.linphone;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.sylevo.cp365.util.VphoneUtil.SipMessage;
import com.sylevo.cp365.util.VphoneUtil.VICSingleChatManager;

import org.json.JSONObject;
import org.linphone.LinphoneSimpleListener;
import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneChatMessage;
import org.linphone.core.LinphoneChatRoom;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneCoreFactory;
import org.linphone.core.LinphoneCoreListener;
import org.linphone.mediastream.Log;

/**
 * Owns the process's Linphone core (made by VICService): hands its call events to the service,
 * rings for incoming calls and turns each chat message it receives into a SipMessage for
 * VICSingleChatManager.
 */
public final class LinphoneManager implements LinphoneCoreListener {

    /**
     * Set by createAndStart and cleared by destroy; every static accessor reads it under the class
     * lock, so they see a consistent value.
     */
    private static LinphoneManager instance;

    private final LinphoneSimpleListener.LinphoneServiceListener serviceListener;
    /**
     * Created once in the constructor with this manager as listener, and never reassigned.
     */
    private final LinphoneCore lc;
    /**
     * Non-null while a ring is set up; startRinging checks it to avoid building a second player,
     * and stopRinging sets it back to null.
     */
    private MediaPlayer ringerPlayer;

    private LinphoneManager(LinphoneSimpleListener.LinphoneServiceListener serviceListener) {
        this.serviceListener = serviceListener;
        lc = LinphoneCoreFactory.instance().createLinphoneCore(this);
    }

    /**
     * Each call builds a new manager with its own core and makes it the instance returned by later
     * accessors; the context argument is not read here.
     */
    public static synchronized LinphoneManager createAndStart(Context context,
            LinphoneSimpleListener.LinphoneServiceListener serviceListener) {
        instance = new LinphoneManager(serviceListener);
        return instance;
    }

    /**
     * Stops and releases any ringer before dropping the instance. Afterwards getInstance and getLc
     * throw, while the null-safe accessor returns null. A second call finds no instance and only
     * assigns null again.
     */
    public static synchronized void destroy() {
        if (instance != null) {
            instance.stopRinging();
        }
        instance = null;
    }

    public static synchronized boolean isInstanciated() {
        return instance != null;
    }

    public static synchronized LinphoneManager getInstance() {
        if (instance == null) {
            throw new RuntimeException("Linphone Manager should be created before accessed");
        }
        return instance;
    }

    /**
     * Goes through getInstance, so it throws the same RuntimeException when no manager exists.
     */
    public static synchronized LinphoneCore getLc() {
        return getInstance().lc;
    }

    public static synchronized LinphoneCore getLcIfManagerNotDestroyedOrNull() {
        return instance == null ? null : instance.lc;
    }

    /**
     * Video offered by the caller is never taken on automatically.
     */
    public boolean isAutoAcceptCamera() {
        return false;
    }

    /**
     * Turns a core failure into false plus a log entry, so callers branch on the result instead of
     * catching.
     */
    public boolean acceptCallWithParams(LinphoneCall call, LinphoneCallParams params) {
        try {
            lc.acceptCallWithParams(call, params);
            return true;
        } catch (LinphoneCoreException e) {
            Log.e(e, "Accept call failed");
            return false;
        }
    }

    public void newOutgoingCall(String to) {
        // Any existing call blocks a new one, whatever its state. With getCallsNb at 1, for
        // example, the service is told and invite never runs.
        if (lc.getCallsNb() > 0) {
            serviceListener.tryingNewOutgoingCallButAlreadyInCall();
            return;
        }
        try {
            lc.invite(to);
        } catch (LinphoneCoreException e) {
            serviceListener.tryingNewOutgoingCallButWrongDestinationAddress();
        }
    }

    @Override
    public void callState(LinphoneCore lc, LinphoneCall call, LinphoneCall.State state, String message) {
        // Only IncomingReceived rings. Every other state, such as Connected or End, stops any ring
        // first, and only then does the service hear of the change.
        if (state == LinphoneCall.State.IncomingReceived) {
            startRinging();
        } else {
            stopRinging();
        }
        serviceListener.onCallStateChanged(call, state, message);
    }

    /**
     * The message text is the SipMessageVO envelope {"etype","mid","uid","body"}; its body goes on
     * as the message body, its mid as the packet id.
     */
    @Override
    public void messageReceived(LinphoneCore lc, LinphoneChatRoom cr, LinphoneChatMessage message) {
        try {
            // A non-JSON text, a missing body object or a null sender throws into the catch below,
            // so the message is logged and dropped.
            JSONObject envelope = new JSONObject(message.getText());
            LinphoneAddress from = message.getFrom();
            // The sender becomes user@domain: user 1001 on domain host gives 1001@host. A missing
            // mid becomes the empty string through optString, while a missing body throws.
            SipMessage sipMessage = new SipMessage(from.getUserName() + "@" + from.getDomain(),
                    envelope.getJSONObject("body").toString(), envelope.optString("mid"), 0,
                    message.getTime());
            VICSingleChatManager.parseSingleChat(sipMessage);
        } catch (Exception e) {
            Log.e(e, "Cannot read chat message");
        }
    }

    private synchronized void startRinging() {
        // A repeated IncomingReceived while a player exists keeps the current ring instead of
        // starting another.
        if (ringerPlayer != null) {
            return;
        }
        try {
            ringerPlayer = new MediaPlayer();
            ringerPlayer.setAudioStreamType(AudioManager.STREAM_RING);
            // The listener gets the player before prepare and start, so whatever it sets on the
            // player applies to this ring. If prepare or start throws, the field stays set and a
            // later stopRinging still releases the player.
            serviceListener.onRingerPlayerCreated(ringerPlayer);
            ringerPlayer.prepare();
            ringerPlayer.setLooping(true);
            ringerPlayer.start();
        } catch (Exception e) {
            Log.e(e, "Cannot ring");
        }
    }

    private synchronized void stopRinging() {
        if (ringerPlayer != null) {
            try {
                // stop throws IllegalStateException when the player never got past prepare. That
                // case is skipped so release below still runs.
                ringerPlayer.stop();
            } catch (IllegalStateException e) {
                // never started
            }
            ringerPlayer.release();
            // Clearing the field lets the next incoming call build a fresh player.
            ringerPlayer = null;
        }
    }

    public interface NewOutgoingCallUiListener {
        void onWrongDestinationAddress();

        void onCannotGetCallParameters();

        void onAlreadyInCall();
    }
}
