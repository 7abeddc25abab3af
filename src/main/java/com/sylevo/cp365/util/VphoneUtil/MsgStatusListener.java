/*
 * Chat message state listener whose callback does nothing with the message or its new state.
 */
package com.sylevo.cp365.util.VphoneUtil;

import org.linphone.core.LinphoneChatMessage;

final class MsgStatusListener implements LinphoneChatMessage.StateListener {
    @Override
    public void onLinphoneChatMessageStateChanged(
            LinphoneChatMessage msg,
            LinphoneChatMessage.State state) {
    }
}
