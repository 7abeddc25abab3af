// Stand-in for liblinphone's LinphoneChatMessage: a text message in a chat room, with its custom headers;
// an incoming one has the sender's address, a sent one the peer's.
package org.linphone.core;

import java.util.HashMap;
import java.util.Map;

public class LinphoneChatMessage {
    private final LinphoneAddress from;
    private final LinphoneAddress to;
    private final String text;
    private final long time = System.currentTimeMillis();
    private final Map<String, String> customHeaders = new HashMap<>();

    public enum State {
        Delivered
    }

    public interface StateListener {
        void onLinphoneChatMessageStateChanged(LinphoneChatMessage msg, State state);
    }

    LinphoneChatMessage(LinphoneAddress from, LinphoneAddress to, String text) {
        this.from = from;
        this.to = to;
        this.text = text;
    }

    public void addCustomHeader(String name, String value) {
        customHeaders.put(name, value);
    }

    public String getCustomHeader(String name) {
        return customHeaders.get(name);
    }

    public String getText() {
        return text;
    }

    /** The sender of an incoming message; null for a sent one. */
    public LinphoneAddress getFrom() {
        return from;
    }

    /** The peer a sent message goes to; null for an incoming one. */
    public LinphoneAddress getTo() {
        return to;
    }

    /** When the message was made, in milliseconds since the epoch. */
    public long getTime() {
        return time;
    }
}
