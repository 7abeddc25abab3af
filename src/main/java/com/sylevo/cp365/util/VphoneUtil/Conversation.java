/*
 * Data holders for chat with no logic of their own. A Conversation carries the summary of one
 * conversation and, once setMsgItems() is called, its messages. Callers fill and read the fields
 * either directly, for the public ones, or through the accessors, each of which only gets or sets
 * one field. MsgItem's toString() is the only method that combines fields.
 */
package com.sylevo.cp365.util.VphoneUtil;

import java.util.List;

/**
 * One chat conversation (a row of conversion_table) and, when loaded, its messages.
 */
public class Conversation {
    /**
     * Public, and also read through getConversationId().
     */
    public long conversationId;
    public String recipentUid;
    public String date;
    /**
     * Set by callers; it is not counted from msgItems.
     */
    public int msgCount;
    public String snippet;
    public boolean readStatus;
    public MsgType currentMsgType;
    /**
     * Has a setter only; nothing in this class reads it back.
     */
    private String msgStatus;
    /**
     * Null until setMsgItems() is called. The list is kept as given, so later changes to it show
     * here.
     */
    private List<MsgItem> msgItems;

    public void setMsgStatus(String msgStatus) {
        this.msgStatus = msgStatus;
    }

    public long getConversationId() {
        return conversationId;
    }

    public void setMsgItems(List<MsgItem> msgItems) {
        this.msgItems = msgItems;
    }

    public List<MsgItem> getMsgItems() {
        return msgItems;
    }

    /**
     * One chat message (a row of chat_record_table).
     */
    public static class MsgItem {
        public String userId;
        public String userName;
        public String content;
        public String date;
        public String recipienttUId;
        /**
         * Defaults to -1, unlike the other numeric fields, which start at Java's default 0.
         */
        public long conversionId = -1;
        public long msgItemId;
        public boolean isRead;
        /**
         * An int send state; its codes are not defined in this class.
         */
        public int sentState;
        /**
         * Public like the fields above, so getType() and setType() reach the same value as direct
         * access.
         */
        public MsgType type;
        /**
         * The private fields from here on are reached only through the accessors below; some have
         * only a setter, others only a getter.
         */
        private String url;
        private String duration;
        private String resLocalPath;
        private String extra;
        private String money;
        private String to;
        private String packageId;
        private String msgState;
        private String roomId;
        private String roomName;
        private boolean offlineMsg;
        private boolean ignoreStatus;
        private boolean friendReadMyMsg;
        private boolean readFriendMsg;

        public MsgType getType() { return type; }
        public void setType(MsgType type) { this.type = type; }
        public String getDate() { return date; }
        public void setDate(String date) { this.date = date; }
        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
        public String getDuration() { return duration; }
        public void setDuration(String duration) { this.duration = duration; }
        public String getResLocalPath() { return resLocalPath; }
        public void setResLocalPath(String resLocalPath) { this.resLocalPath = resLocalPath; }
        public String getUserId() { return userId; }
        public void setUserId(String userId) { this.userId = userId; }
        public int getSentState() { return sentState; }
        public void setSentState(int sentState) { this.sentState = sentState; }
        public String getExtra() { return extra; }
        public void setExtra(String extra) { this.extra = extra; }
        public String getMoney() { return money; }
        public void setMoney(String money) { this.money = money; }
        public String getTo() { return to; }
        public void setTo(String to) { this.to = to; }
        public String getPackageId() { return packageId; }
        public void setPackageId(String packageId) { this.packageId = packageId; }
        public String getRecipienttUId() { return recipienttUId; }
        public void setRecipienttUId(String recipienttUId) { this.recipienttUId = recipienttUId; }
        public String getMsgState() { return msgState; }
        public void setMsgState(String msgState) { this.msgState = msgState; }
        public long getConversionId() { return conversionId; }
        public void setConversionId(long conversionId) { this.conversionId = conversionId; }
        /**
         * Writes the public isRead field. There is no isRead() getter, so readers use the field
         * itself.
         */
        public void setRead(boolean read) { isRead = read; }
        public void setRoomId(String roomId) { this.roomId = roomId; }
        public void setRoomName(String roomName) { this.roomName = roomName; }
        public void setOfflineMsg(boolean offlineMsg) { this.offlineMsg = offlineMsg; }
        public boolean isIgnoreStatus() { return ignoreStatus; }
        public boolean isFriendReadMyMsg() { return friendReadMyMsg; }
        public void setFriendReadMyMsg(boolean friendReadMyMsg) { this.friendReadMyMsg = friendReadMyMsg; }
        public boolean isReadFriendMsg() { return readFriendMsg; }
        public void setReadFriendMsg(boolean readFriendMsg) { this.readFriendMsg = readFriendMsg; }

        @Override
        public String toString() {
            // Lists only the ids, kind, date, content, url and send state; the other fields are
            // left out.
            return "MsgItem{userId=" + userId + ", type=" + type + ", date=" + date + ", content=" + content
                    + ", url=" + url + ", conversionId=" + conversionId + ", sentState=" + sentState + "}";
        }
    }
}
