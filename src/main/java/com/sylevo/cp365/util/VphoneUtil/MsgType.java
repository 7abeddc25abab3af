package com.sylevo.cp365.util.VphoneUtil;

/**
 * Kind of a chat message; the ordinal is what chat_record_table stores.
 */
public enum MsgType {
    TEXT, VOICE, PICTURE, STICKER, REWARD, TIME_LINE, VIDEO, DIALED_CALL, MISSED_CALL, RECEIVED_CALL;

    public static MsgType valueOf(int ordinal) {
        MsgType[] types = values();
        return ordinal >= 0 && ordinal < types.length ? types[ordinal] : TEXT;
    }

    /**
     * The inverse of toString(), as the sender writes it into the message body.
     */
    public static MsgType getType(String name) {
        for (MsgType type : values()) {
            if (type.toString().equals(name)) {
                return type;
            }
        }
        return TEXT;
    }
}
