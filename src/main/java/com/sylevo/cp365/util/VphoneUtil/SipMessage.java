package com.sylevo.cp365.util.VphoneUtil;

/**
 * A chat packet received over SIP, with its offline delay time and send time (millis, 0 when
 * unknown).
 */
public class SipMessage extends Message {
    private final long delaytime;
    private final long msgSendtime;

    public SipMessage(String from, String body, String packetID, long delaytime, long msgSendtime) {
        super(from, body, packetID);
        this.delaytime = delaytime;
        this.msgSendtime = msgSendtime;
    }

    public long getDelaytime() {
        return delaytime;
    }

    public long getMsgSendtime() {
        return msgSendtime;
    }
}
