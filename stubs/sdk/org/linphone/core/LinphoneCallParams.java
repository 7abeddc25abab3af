// Stand-in for liblinphone's LinphoneCallParams: what a call asks for (media encryption, video).
package org.linphone.core;

public class LinphoneCallParams {
    /**
     * liblinphone has getMediaEncryption(), but this stub has no getter for it; copy() only
     * carries it along.
     */
    private LinphoneCore.MediaEncryption mediaEncryption;
    private boolean videoEnabled;

    public void setMediaEnctyption(LinphoneCore.MediaEncryption mediaEncryption) {
        this.mediaEncryption = mediaEncryption;
    }

    public void setVideoEnabled(boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
    }

    public boolean getVideoEnabled() {
        return videoEnabled;
    }

    LinphoneCallParams copy() {
        LinphoneCallParams p = new LinphoneCallParams();
        p.mediaEncryption = mediaEncryption;
        p.videoEnabled = videoEnabled;
        return p;
    }
}
