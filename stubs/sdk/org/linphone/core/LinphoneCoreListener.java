// Stand-in for liblinphone's LinphoneCoreListener: the core's events, given to the listener it was
// made with.
package org.linphone.core;

public interface LinphoneCoreListener {
    void callState(LinphoneCore lc, LinphoneCall call, LinphoneCall.State state, String message);

    void messageReceived(LinphoneCore lc, LinphoneChatRoom cr, LinphoneChatMessage message);
}
