// Stand-in for the Linphone Android app's LinphoneSimpleListener: the listener the service gives the
// manager, which forwards the core's events to it.
package org.linphone;

import android.media.MediaPlayer;

import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;

public interface LinphoneSimpleListener {
    interface LinphoneServiceListener extends LinphoneSimpleListener {
        void onGlobalStateChanged(LinphoneCore.GlobalState state, String message);

        void onCallStateChanged(LinphoneCall call, LinphoneCall.State state, String message);

        void onCallEncryptionChanged(LinphoneCall call, boolean encrypted, String authenticationToken);

        void tryingNewOutgoingCallButCannotGetCallParameters();

        void tryingNewOutgoingCallButWrongDestinationAddress();

        void tryingNewOutgoingCallButAlreadyInCall();

        void onRegistrationStateChanged(LinphoneCore.RegistrationState state, String message);

        void onRingerPlayerCreated(MediaPlayer ringerPlayer);

        void onDisplayStatus(String message);
    }
}
