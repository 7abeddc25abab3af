// Stand-in for liblinphone's LinphoneCore (a SIP stack), in process: the network is always reachable;
// chat rooms are made per peer, sent messages are recorded (getSentMessages) and reported Delivered;
// calls are recorded with their states and reported to the listener, with no media. A run plays the
// peer with receiveMessage and receiveCall, which reach the listener as the SIP network's would.
package org.linphone.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LinphoneCore {
    private final LinphoneCoreListener listener;
    private final Map<String, LinphoneChatRoom> chatRooms = new HashMap<>();
    private final List<LinphoneCall> calls = new ArrayList<>();
    final List<LinphoneChatMessage> sentMessages = new ArrayList<>();
    private OnlineStatus presence;

    public enum GlobalState {
        GlobalOn
    }

    /** The stand-in registers with no proxy, so it reports no registration state. */
    public enum RegistrationState {
    }

    public enum MediaEncryption {
        ZRTP
    }

    LinphoneCore(LinphoneCoreListener listener) {
        this.listener = listener;
    }

    public boolean isNetworkReachable() {
        return true;
    }

    public synchronized LinphoneChatRoom getOrCreateChatRoom(String to) {
        LinphoneChatRoom room = chatRooms.get(to);
        if (room == null) {
            try {
                room = new LinphoneChatRoom(this, new LinphoneAddress(to));
            } catch (LinphoneCoreException e) {
                return null;
            }
            chatRooms.put(to, room);
        }
        return room;
    }

    public synchronized List<LinphoneChatMessage> getSentMessages() {
        return new ArrayList<>(sentMessages);
    }

    /** A peer's message arriving from the SIP address from. */
    public void receiveMessage(String from, String text) throws LinphoneCoreException {
        LinphoneChatRoom room = getOrCreateChatRoom(from);
        listener.messageReceived(this, room, new LinphoneChatMessage(new LinphoneAddress(from), null, text));
    }

    /** A peer calling from the SIP address from, offering video or not. */
    public LinphoneCall receiveCall(String from, boolean video) throws LinphoneCoreException {
        LinphoneCallParams remote = new LinphoneCallParams();
        remote.setVideoEnabled(video);
        LinphoneCall call = new LinphoneCall(new LinphoneAddress(from), remote, LinphoneCall.State.IncomingReceived);
        calls.add(call);
        listener.callState(this, call, call.state, "Incoming call");
        return call;
    }

    public LinphoneCall invite(String to) throws LinphoneCoreException {
        LinphoneCall call = new LinphoneCall(new LinphoneAddress(to), null, LinphoneCall.State.OutgoingInit);
        calls.add(call);
        listener.callState(this, call, call.state, "Starting outgoing call");
        return call;
    }

    public LinphoneCallParams createDefaultCallParameters() {
        return new LinphoneCallParams();
    }

    public void acceptCallWithParams(LinphoneCall call, LinphoneCallParams params) throws LinphoneCoreException {
        if (call == null || !calls.contains(call)) {
            throw new LinphoneCoreException("no such call");
        }
        call.currentParams = params.copy();
        setState(call, LinphoneCall.State.StreamsRunning, "Streams running");
    }

    public void terminateCall(LinphoneCall call) {
        if (calls.remove(call)) {
            setState(call, LinphoneCall.State.CallEnd, "Call ended");
            setState(call, LinphoneCall.State.CallReleased, "Call released");
        }
    }

    public int getCallsNb() {
        return calls.size();
    }

    public LinphoneCall[] getCalls() {
        return calls.toArray(new LinphoneCall[0]);
    }

    public boolean isInConference() {
        return false;
    }

    /** The remote's update is left unanswered, as deferring means. */
    public void deferCallUpdate(LinphoneCall call) throws LinphoneCoreException {
    }

    public void setPresenceInfo(int minutesAway, String alternativeContact, OnlineStatus status) {
        presence = status;
    }

    private void setState(LinphoneCall call, LinphoneCall.State state, String message) {
        call.state = state;
        listener.callState(this, call, state, message);
    }
}
