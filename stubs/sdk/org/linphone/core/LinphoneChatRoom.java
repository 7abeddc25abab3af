// Stand-in for liblinphone's LinphoneChatRoom: the conversation with one peer. A sent message is
// recorded by the core and reported Delivered to the message's listener.
package org.linphone.core;

public class LinphoneChatRoom {
    private final LinphoneCore core;
    private final LinphoneAddress peerAddress;

    LinphoneChatRoom(LinphoneCore core, LinphoneAddress peerAddress) {
        this.core = core;
        this.peerAddress = peerAddress;
    }

    public LinphoneAddress getPeerAddress() {
        return peerAddress;
    }

    public LinphoneChatMessage createLinphoneChatMessage(String message) {
        return new LinphoneChatMessage(null, peerAddress, message);
    }

    public void sendMessage(LinphoneChatMessage message, LinphoneChatMessage.StateListener listener) {
        synchronized (core) {
            core.sentMessages.add(message);
        }
        if (listener != null) {
            listener.onLinphoneChatMessageStateChanged(message, LinphoneChatMessage.State.Delivered);
        }
    }
}
