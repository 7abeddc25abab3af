// Stand-in for RongCloud IMLib's RongIMClient: the connected client (RongIM.getRongIMClient gives one
// once a connect succeeded) and the connect answer types.
package io.rong.imlib;

public class RongIMClient {
    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    /** No connect of the stand-in fails with an error, so no code is named. */
    public enum ErrorCode {
    }
}
