// Stand-in for the RongCloud IM SDK's RongIMClient: only the connect callback and its error code.
package io.rong.imlib;

public class RongIMClient {
    public enum ErrorCode {
        // The chat server could not be reached.
        RC_NET_UNAVAILABLE,
        // The chat server gave an answer other than accepted or rejected.
        UNKNOWN
    }

    public static abstract class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }
}
