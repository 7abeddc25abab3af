// Stand-in for liblinphone's LinphoneCall: a recorded call, its state and parameters; no media flows.
package org.linphone.core;

public class LinphoneCall {
    private final LinphoneAddress remoteAddress;
    private final LinphoneCallParams remoteParams;
    LinphoneCallParams currentParams = new LinphoneCallParams();
    State state;

    public enum State {
        IncomingReceived, OutgoingInit, CallUpdatedByRemote, StreamsRunning, CallEnd, Error, CallReleased
    }

    LinphoneCall(LinphoneAddress remoteAddress, LinphoneCallParams remoteParams, State state) {
        this.remoteAddress = remoteAddress;
        this.remoteParams = remoteParams;
        this.state = state;
    }

    public State getState() {
        return state;
    }

    public LinphoneCallParams getRemoteParams() {
        return remoteParams;
    }

    public LinphoneCallParams getCurrentParamsCopy() {
        return currentParams.copy();
    }

    /**
     * Always true in this stub, whereas in liblinphone it reports whether the camera is enabled
     * for the call.
     */
    public boolean cameraEnabled() {
        return true;
    }

    public LinphoneAddress getRemoteAddress() {
        return remoteAddress;
    }
}
