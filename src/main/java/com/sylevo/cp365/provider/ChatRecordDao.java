/*
 * Stores chat messages and their conversation summaries in two SQLite tables, chat_record_table
 * and conversion_table, whose column names and DDL are held by the nested model classes.
 * saveMsgItem creates a conversation row when the message has none and inserts the message unless
 * a matching call record already exists. updateConversation then recomputes the conversation's
 * unread count, snippet, date, type and status from its records and sends a broadcast. Readers
 * build SQL by hand and map rows by column position through toConversation and toMsgItem, so those
 * positions must keep matching the columns arrays. Each public query or update method sets the
 * inherited writable flag before touching the database.
 */
package com.sylevo.cp365.provider;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.preference.PreferenceManager;
import android.provider.BaseColumns;

import com.sylevo.cp365.R;
import com.sylevo.cp365.util.VphoneUtil.Conversation;
import com.sylevo.cp365.util.VphoneUtil.Conversation.MsgItem;
import com.sylevo.cp365.util.VphoneUtil.MsgType;

import java.util.ArrayList;
import java.util.List;

/**
 * 与聊天记录相关的操作
 *
 */
public class ChatRecordDao extends AbstractDAO {

    /**
     * Used to read the username preference in saveMsgItem and to send the broadcast in
     * updateConversation.
     */
    private Context context;

    public ChatRecordDao(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 把字符串转成带引号并转义的SQL字面量，null 保持为 SQL 的 null
     */
    private static String toSqlLiteral(String value) {
        // Doubles embedded single quotes and wraps the value in quotes, e.g. it's becomes 'it''s'.
        // Null yields the bare keyword, and a SQL comparison such as = null matches no row.
        return value == null ? "null" : DatabaseUtils.sqlEscapeString(value);
    }

    /**
     * 插入聊天记录
     */
    private static long insertChatRecord(MsgItem msgItem) {
        // Maps MsgItem fields onto chat_record_table by index into ChatRecordModel.columns; index
        // 23 (order_id) takes the item's extra value, which the getConversation queries later
        // filter on.
        ContentValues values = new ContentValues();
        values.put(ChatRecordModel.columns[3], msgItem.userId);
        values.put(ChatRecordModel.columns[4], msgItem.userName);
        values.put(ChatRecordModel.columns[11], msgItem.conversionId);
        values.put(ChatRecordModel.columns[10], msgItem.isRead ? 1 : 0);
        values.put(ChatRecordModel.columns[12], msgItem.isIgnoreStatus() ? 1 : 0);
        values.put(ChatRecordModel.columns[8], msgItem.content);
        values.put(ChatRecordModel.columns[9], msgItem.sentState);
        values.put(ChatRecordModel.columns[6], msgItem.date);
        values.put(ChatRecordModel.columns[7], msgItem.type.ordinal());
        values.put(ChatRecordModel.columns[13], msgItem.getUrl());
        values.put(ChatRecordModel.columns[14], msgItem.getDuration());
        values.put(ChatRecordModel.columns[15], msgItem.getResLocalPath());
        // The two read flags are stored as 1 or -1 rather than 1 or 0; toMsgItem treats any value
        // above 0 as true, so this encoding reads back correctly.
        values.put(ChatRecordModel.columns[16], msgItem.isFriendReadMyMsg() ? 1 : -1);
        values.put(ChatRecordModel.columns[17], msgItem.isReadFriendMsg() ? 1 : -1);
        values.put(ChatRecordModel.columns[18], msgItem.getPackageId());
        values.put(ChatRecordModel.columns[19], msgItem.getRecipienttUId());
        values.put(ChatRecordModel.columns[20], msgItem.getMsgState());
        values.put(ChatRecordModel.columns[21], msgItem.getTo());
        values.put(ChatRecordModel.columns[22], msgItem.getMoney());
        values.put(ChatRecordModel.columns[23], msgItem.getExtra());

        long returnId = -1;
        // Skips the insert and returns -1 when a call record with the same conversation and date
        // exists, so callers see msgItemId -1 for a dropped duplicate.
        if (!hasDuplicateCallRecord(msgItem)) {
            returnId = insert("chat_record_table", values);
        }
        return returnId;
    }

    /**
     * Reads by position in ConversationModel.columns order: 0 id, 1 recipient, 2 count, 3 date, 4
     * read flag, 5 snippet, 6 type, 7 status; readStatus is true only for a value above 0.
     */
    private static Conversation toConversation(Cursor cursor) {
        Conversation conversation = new Conversation();
        conversation.conversationId = cursor.getLong(0);
        conversation.recipentUid = cursor.getString(1);
        conversation.date = cursor.getString(3);
        conversation.msgCount = cursor.getInt(2);
        conversation.snippet = cursor.getString(5);
        conversation.readStatus = cursor.getInt(4) > 0;
        conversation.currentMsgType = MsgType.valueOf(cursor.getInt(6));
        conversation.setMsgStatus(cursor.getString(7));
        return conversation;
    }

    /**
     * Recomputes one conversation's summary row from its chat records and returns the update's
     * result, or -1 when either query yields no rows.
     */
    private long updateConversation(long conversionId) {
        long returnId = -1;
        int messageRecordCount = 0;
        Cursor c = null;
        Cursor lastRecordCursor = null;
        try {
            StringBuilder builder = new StringBuilder();
            // Counts records that are neither read nor flagged ignore_read_status; e.g. of 5
            // records, 2 read and 1 other one ignored, the count is 2.
            builder.append("select count(*) from ").append("chat_record_table").append(" where ").append(ChatRecordModel.columns[10]).append("<= 0")
                    .append(" and ").append(ChatRecordModel.columns[12]).append(" <= 0")
                    .append(" and ").append(ChatRecordModel.columns[11]).append(" = ").append(conversionId);
            c = rawQuery(builder.toString());
            //未读消息数量
            if (hasRecords(c)) {
                // Moving from the initial position lands on the single row holding the count.
                c.moveToNext();
                messageRecordCount = c.getInt(0);
                //获取最后一条消息记录
                StringBuilder lastRecordBuilder = new StringBuilder();
                // Takes the newest record by date; date is a TEXT column, so ordering compares
                // strings and stored dates must sort correctly as text.
                lastRecordBuilder.append("select * from ").append("chat_record_table").append(" where ").append(ChatRecordModel.columns[11]).append(" = ").append(conversionId)
                        .append(" order by ").append(ChatRecordModel.columns[6]).append(" desc ")
                        .append(" limit 1");
                lastRecordCursor = rawQuery(lastRecordBuilder.toString());
                if (hasRecords(lastRecordCursor)) {
                    lastRecordCursor.moveToFirst();
                    // Positions 8, 6, 7 and 20 are record_content, date, record_type and
                    // msg_status in ChatRecordModel.columns order.
                    String content = lastRecordCursor.getString(8);
                    String date = lastRecordCursor.getString(6);
                    int recordType = lastRecordCursor.getInt(7);
                    String msgStatus = lastRecordCursor.getString(20);

                    ContentValues values = new ContentValues();
                    values.put(ConversationModel.columns[3], date);
                    values.put(ConversationModel.columns[5], content);
                    values.put(ConversationModel.columns[2], messageRecordCount);
                    // message_count holds the unread count, and read_status becomes 1 whenever
                    // that count is above 0, e.g. count 3 gives 1, count 0 gives 0.
                    values.put(ConversationModel.columns[4], messageRecordCount > 0 ? 1 : 0);
                    values.put(ConversationModel.columns[6], recordType);
                    values.put(ConversationModel.columns[7], msgStatus);

                    // Matches by primary key with a bound argument; whatever update returns
                    // becomes the method's result.
                    returnId = update("conversion_table", values, ConversationModel.columns[0] + "=  ? ",
                            new String[]{String.valueOf(conversionId)});
                }
            }
        } finally {
            // Both cursors are closed in finally so an exception from either query does not leave
            // them open.
            if (c != null) {
                c.close();
            }
            if (lastRecordCursor != null) {
                lastRecordCursor.close();
            }
        }
        // Sent on every call, whether or not a conversation row was updated, so listeners refresh
        // even after a skipped insert.
        Intent intent = new Intent("xmpp.qxun.org.insertCharRecord");
        context.sendBroadcast(intent);
        return returnId;

    }

    /**
     * Reverse of insertChatRecord by position in ChatRecordModel.columns order; read_state and the
     * two read flags count as true only when above 0.
     */
    private static MsgItem toMsgItem(Cursor cursor) {
        MsgItem msgItem = new MsgItem();
        msgItem.conversionId = cursor.getLong(11);
        msgItem.msgItemId = cursor.getLong(0);
        msgItem.date = cursor.getString(6);
        msgItem.userId = cursor.getString(3);
        msgItem.userName = cursor.getString(4);
        msgItem.isRead = cursor.getInt(10) > 0;
        msgItem.sentState = cursor.getInt(9);
        msgItem.content = cursor.getString(8);
        msgItem.type = MsgType.valueOf(cursor.getInt(7));
        String url = cursor.getString(13);
        String duration = cursor.getString(14);
        String local = cursor.getString(15);
        msgItem.setUrl(url);
        msgItem.setDuration(duration);
        msgItem.setResLocalPath(local);
        msgItem.setFriendReadMyMsg(cursor.getInt(16) > 0 ? true : false);
        msgItem.setReadFriendMsg(cursor.getInt(17) > 0 ? true : false);
        msgItem.setPackageId(cursor.getString(18));
        msgItem.setRecipienttUId(cursor.getString(19));
        msgItem.setMsgState(cursor.getString(20));
        msgItem.setTo(cursor.getString(21));
        msgItem.setMoney(cursor.getString(22));
        return msgItem;
    }

    /**
     * 存在同一个通话id的消息
     */
    private static boolean hasDuplicateCallRecord(MsgItem msgItem) {
        StringBuilder builder = new StringBuilder();
        // Matches rows in the same conversation whose type is any of the three call types and
        // whose date equals the item's date. A null date becomes = null, which matches nothing, so
        // the insert goes ahead.
        builder.append("select * from ").append("chat_record_table").append(" where ").append(ChatRecordModel.columns[11]).append(" = ").append(msgItem.conversionId)
                .append(" and (").append(ChatRecordModel.columns[7]).append(" = ").append(MsgType.DIALED_CALL.ordinal()).append(" or ").append(ChatRecordModel.columns[7]).append(" = ").append(MsgType.MISSED_CALL.ordinal())
                .append(" or ").append(ChatRecordModel.columns[7]).append(" = ").append(MsgType.RECEIVED_CALL.ordinal())
                .append(") and ").append(ChatRecordModel.columns[6]).append(" = ").append(toSqlLiteral(msgItem.date));
        Cursor cursor = null;
        try {
            cursor = rawQuery(builder.toString());
            if (hasRecords(cursor)) {
                return true;
            }
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * 聊天记录的表
     *
     */
    public static class ChatRecordModel implements BaseColumns {
        /**
         * Order matters: the row mappers and updateConversation read select * results by index,
         * which follows this array and the DDL below.
         */
        public static final String[] columns = {"_id", "record_path", "room_id", "user_id", "user_name", "room_name", "date", "record_type",
                "record_content", "is_sucess", "read_state", "conversion_id", "ignore_read_status",
                "url", "duration", "local_path", "read_status_for_my_message",
                "read_status_for_friend_message", "msg_package_id", "msg_recipient_uid",
                "msg_status", "reward_to", "reward_money", "order_id"};

        /**
         * Built from the columns array, so renaming an entry changes the DDL and every query that
         * refers to it by index.
         */
        public static final String createTableSql = "CREATE TABLE chat_record_table("
                + columns[0] + " INTEGER PRIMARY KEY, "
                + columns[1] + " TEXT, "
                + columns[2] + " TEXT, "
                + columns[3] + " TEXT, "
                + columns[4] + " TEXT, "
                + columns[5] + " TEXT, "
                + columns[6] + " TEXT, "
                + columns[7] + " INTEGER, "
                + columns[8] + " TEXT, "
                + columns[9] + " INTEGER, "
                + columns[10] + " INTEGER, "
                + columns[11] + " INTEGER,"
                + columns[12] + " INTEGER,"
                + columns[13] + " TEXT,"
                + columns[14] + " TEXT,"
                + columns[15] + " TEXT,"
                + columns[16] + " INTEGER,"
                + columns[17] + " INTEGER,"
                + columns[18] + " INTEGER,"
                + columns[19] + " TEXT,"
                + columns[20] + " INTEGER,"
                + columns[21] + " TEXT,"
                + columns[22] + " TEXT,"
                + columns[23] + " TEXT);";

        /**
         * One composite index led by _id, then user_id, conversion_id, msg_package_id and date.
         */
        public static final String createIndexSql = "CREATE INDEX IF NOT EXISTS chat_record_index ON chat_record_table ("
                + columns[0] + " , " + columns[3] + " , " + columns[11] + " , " + columns[18] + " , " + columns[6] + ");";
    }

    /**
     * 会话的表
     *
     */
    public static class ConversationModel implements BaseColumns {
        /**
         * Positions here are the ones toConversation reads, so reordering requires changing it
         * too.
         */
        public static final String[] columns = {"_id", "recipent_uids", "message_count", "date", "read_status", "snippet", "record_type", "msg_status"};

        public static final String createTableSql = "CREATE TABLE conversion_table("
                + columns[0] + " INTEGER PRIMARY KEY, "
                + columns[1] + " TEXT, "
                + columns[2] + " INTEGER, "
                + columns[3] + " TEXT, "
                + columns[4] + " TEXT, "
                + columns[5] + " TEXT, "
                + columns[6] + " INTEGER, "
                + columns[7] + " INTEGER );";

        public static final String createIndexSql = "CREATE INDEX IF NOT EXISTS conversion_index ON conversion_table ("
                + columns[0] + " , " + columns[3] + " , " + columns[1] + ");";
    }


    /**
     * Synchronized so a new conversation row and its first record are written without another save
     * on this instance interleaving. Returns the same item with conversionId and msgItemId filled
     * in; msgItemId is -1 if the record was skipped as a duplicate call.
     */
    public synchronized MsgItem saveMsgItem(MsgItem msgItem) {
        writable = true;
        long convId = -1;
        // A negative conversionId means the message has no conversation yet, so one is created
        // first and its id is copied onto the item before insertChatRecord stores it with the
        // record.
        if (msgItem.conversionId < 0) {
            ContentValues values = new ContentValues();
            String username = PreferenceManager.getDefaultSharedPreferences(context)
                    .getString(context.getString(R.string.pref_username_key), "");

            // The conversation is keyed by the other party: if the saved username is a and the
            // item's recipient is a, the sender's userId is stored; otherwise the recipient is.
            String recipient = username.equals(msgItem.recipienttUId) ? msgItem.userId : msgItem.recipienttUId;
            values.put(ConversationModel.columns[1], recipient);
            // Starts at 0; the updateConversation call below replaces it with the real unread
            // count.
            values.put(ConversationModel.columns[2], 0);
            values.put(ConversationModel.columns[3], msgItem.date);
            values.put(ConversationModel.columns[4], msgItem.isRead ? 1 : 0);
            values.put(ConversationModel.columns[5], msgItem.content);
            values.put(ConversationModel.columns[6], msgItem.type.ordinal());
            values.put(ConversationModel.columns[7], msgItem.getMsgState());
            convId = insert("conversion_table", values);
            msgItem.conversionId = convId;
            long msgItemId = insertChatRecord(msgItem);
            msgItem.msgItemId = msgItemId;
        } else {
            long msgItemId = insertChatRecord(msgItem);
            convId = msgItem.conversionId;
            msgItem.msgItemId = msgItemId;
            msgItem.conversionId = convId;
        }
        // Runs in both branches, refreshing the summary from the records just written and sending
        // the broadcast.
        updateConversation(convId);
        return msgItem;
    }

    /**
     * 根据会话id加载会话
     */
    public Conversation getConversation(long conversationId) {
        // Returns null when no conversation row has this id; otherwise the conversation plus up to
        // 10 of its newest records whose order_id is empty.
        writable = false;
        Conversation conversation = null;
        Cursor cursor = null;
        Cursor cur = null;
        try {
            StringBuilder builder = new StringBuilder();
            StringBuilder recordBuilder = new StringBuilder();

            //加载会话
            builder.append("select * from ").append("conversion_table").append(" where ").append(ConversationModel.columns[0]).append(" = ").append(conversationId);
            cursor = rawQuery(builder.toString());
            if (hasRecords(cursor)) {
                cursor.moveToFirst();
                conversation = toConversation(cursor);

                //加载最近的10条聊天记录
                recordBuilder.append("select * from ").append("chat_record_table").append(" where ")
                        .append(ChatRecordModel.columns[11]).append(" = ").append(conversationId)
                        .append(" and ").append(ChatRecordModel.columns[23]).append(" = ")
                        .append("''")
                        .append("  order by ").append(ChatRecordModel.columns[6]).append(" desc ")
                        .append("limit 10");
                cur = rawQuery(recordBuilder.toString());

                if (hasRecords(cur)) {
                    List<MsgItem> msgItems = new ArrayList<MsgItem>();
                    while (cur.moveToNext()) {
                        MsgItem msgItem = toMsgItem(cur);
                        // The cursor yields newest first; inserting each at index 0 reverses that,
                        // so dates d3, d2, d1 end up as d1, d2, d3, oldest first.
                        msgItems.add(0, msgItem);
                    }
                    conversation.setMsgItems(msgItems);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (cur != null) {
                cur.close();
            }
        }
        return conversation;
    }

    /**
     * 根据会话id加载当订单对应会话
     */
    public Conversation getConversationByOrderId(long conversationId, String orderId) {
        // Same as getConversation but keeps only records whose order_id equals orderId; a null
        // orderId matches no record, so msgItems is left unset.
        writable = false;
        Conversation conversation = null;
        Cursor cursor = null;
        Cursor cur = null;
        try {
            StringBuilder builder = new StringBuilder();
            StringBuilder recordBuilder = new StringBuilder();

            //加载会话
            builder.append("select * from ").append("conversion_table").append(" where ").append(ConversationModel.columns[0]).append(" = ").append(conversationId);
            cursor = rawQuery(builder.toString());
            if (hasRecords(cursor)) {
                cursor.moveToFirst();
                conversation = toConversation(cursor);

                //加载最近的10条聊天记录
                recordBuilder.append("select * from ").append("chat_record_table").append(" where ")
                        .append(ChatRecordModel.columns[11]).append(" = ").append(conversationId)
                        .append(" and ").append(ChatRecordModel.columns[23]).append(" = ")
                        .append(toSqlLiteral(orderId))
                        .append(" order by ").append(ChatRecordModel.columns[6]).append(" desc ")
                        .append("limit 10");
                cur = rawQuery(recordBuilder.toString());

                if (hasRecords(cur)) {
                    List<MsgItem> msgItems = new ArrayList<MsgItem>();
                    while (cur.moveToNext()) {
                        MsgItem msgItem = toMsgItem(cur);
                        msgItems.add(0, msgItem);
                    }
                    conversation.setMsgItems(msgItems);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (cur != null) {
                cur.close();
            }
        }
        return conversation;
    }

    /**
     * 标记会话内容为已读
     */
    public long markConversationRead(long conversationId) {
        long count = -1;
        writable = true;
        ContentValues values = new ContentValues();
        // First pass marks read every record in the conversation except voice and video, which
        // keep their read state.
        values.put(ChatRecordModel.columns[10], 1);
        StringBuilder whereBuilder = new StringBuilder();
        whereBuilder.append(ChatRecordModel.columns[11] + "=  ").append(String.valueOf(conversationId))
                .append(" and ").append(ChatRecordModel.columns[7]).append(" <> ").append(MsgType.VOICE.ordinal())
                .append(" and ").append(ChatRecordModel.columns[7]).append(" <> ").append(MsgType.VIDEO.ordinal());
        // The where clause already holds literal values, so the selection argument array is empty.
        update("chat_record_table", values, whereBuilder.toString(), new String[]{});

        ContentValues ignoreValues = new ContentValues();
        StringBuilder ignoreWhereBuilder = new StringBuilder();
        ignoreWhereBuilder.append(ChatRecordModel.columns[11] + "=  ").append(String.valueOf(conversationId));
        // Second pass flags every record, voice and video included, as ignore_read_status, so the
        // unread count updateConversation computes next drops to 0.
        ignoreValues.put(ChatRecordModel.columns[12], 1);
        update("chat_record_table", ignoreValues, ignoreWhereBuilder.toString(), new String[]{});

        updateConversation(conversationId);
        return count;
    }

    /**
     * 根据好友的username查找会话的id
     */
    public synchronized long findConversationIdByUid(String username) {
        // Returns the id of the first conversation whose recipient equals username, or -1 when
        // none matches or the query throws.
        writable = true;
        long result = -1;
        Cursor cursor = null;
        try {
            StringBuilder builder = new StringBuilder();
            builder.append("select * from ").append("conversion_table").append(" where ").append(ConversationModel.columns[1]).append(" = ").append(toSqlLiteral(username));
            cursor = rawQuery(builder.toString());
            //存在的会话
            if (hasRecords(cursor)) {
                cursor.moveToFirst();
                result = toConversation(cursor).getConversationId();
            }
        } catch (Exception e) {
            // Any exception, including one from rawQuery, yields -1 after finally closes the
            // cursor.
            return result;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 加载某条消息之前的消息
     */
    public List<MsgItem> loadMessagesBefore(long conversationId, String msgDate) {
        // Returns up to 10 records dated strictly before msgDate, oldest first, with no order_id
        // filter; an empty list when none match. Dates compare as text.
        Cursor cursor = null;
        StringBuilder builder = new StringBuilder();
        builder.append("select * from ").append("chat_record_table").append(" where ").append(ChatRecordModel.columns[11]).append(" = ").append(conversationId)
                .append(" and ").append(ChatRecordModel.columns[6]).append(" < ").append(toSqlLiteral(msgDate))
                .append(" order by ").append(ChatRecordModel.columns[6]).append(" desc ").append("limit 10");
        List<MsgItem> msgItems = new ArrayList<MsgItem>();
        try {
            writable = false;
            cursor = rawQuery(builder.toString());
            if (hasRecords(cursor)) {
                while (cursor.moveToNext()) {
                    MsgItem msgItem = toMsgItem(cursor);
                    msgItems.add(0, msgItem);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return msgItems;
    }

}
