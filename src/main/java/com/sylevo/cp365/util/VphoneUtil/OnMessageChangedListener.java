/*
 * Callbacks for an incoming message, the read status of several messages, and one message's
 * receipt.
 */
package com.sylevo.cp365.util.VphoneUtil;

import java.util.List;

public interface OnMessageChangedListener {
    void onNewIncomingMessage(Conversation.MsgItem msgItem);

    void onMessageReadStatusChanged(List<String> msgIds, boolean isRead);

    void onMessageReceipt(String msgId, boolean isReceipt);
}
