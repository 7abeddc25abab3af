// Stand-in for RongCloud IMKit's RongIM (a chat service). connect answers onSuccess with the user id of
// a token the backend replacement issued (TOKEN_PREFIX + user id) and onTokenIncorrect for any other;
// after a successful connect getRongIMClient gives the client. startPrivateChat records the
// conversation asked for instead of opening the chat service's screen.
package io.rong.imkit;

import android.content.Context;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class RongIM {
    static final String TOKEN_PREFIX = "rong-token:";
    private static final RongIM instance = new RongIM();

    private RongIMClient client;
    private UserInfo currentUserInfo;
    private boolean messageAttachedUserInfo;
    /** The private chats asked for, oldest first. */
    public final List<PrivateChat> privateChats = new ArrayList<>();

    public static RongIM getInstance() {
        return instance;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        if (token == null || !token.startsWith(TOKEN_PREFIX) || token.length() == TOKEN_PREFIX.length()) {
            callback.onTokenIncorrect();
            return;
        }
        instance.client = new RongIMClient();
        callback.onSuccess(token.substring(TOKEN_PREFIX.length()));
    }

    public RongIMClient getRongIMClient() {
        return client;
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        currentUserInfo = userInfo;
    }

    public void setMessageAttachedUserInfo(boolean attached) {
        messageAttachedUserInfo = attached;
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        privateChats.add(new PrivateChat(targetUserId, title));
    }

    public static class PrivateChat {
        public final String targetUserId;
        public final String title;

        PrivateChat(String targetUserId, String title) {
            this.targetUserId = targetUserId;
            this.title = title;
        }
    }
}
