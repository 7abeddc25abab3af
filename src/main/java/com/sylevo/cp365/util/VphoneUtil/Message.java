package com.sylevo.cp365.util.VphoneUtil;

/**
 * A received chat packet: sender "user@domain", the message body JSON and the packet id.
 */
public class Message {
    private final String from;
    private final String body;
    private final String packetID;

    public Message(String from, String body, String packetID) {
        this.from = from;
        this.body = body;
        this.packetID = packetID;
    }

    public String getFrom() {
        return from;
    }

    public String getBody() {
        return body;
    }

    public String getPacketID() {
        return packetID;
    }
}
