/*
 * Robolectric checks of the app's local storage. Accounts are saved through AccountManager and
 * read through the content provider, chat messages are saved and found again through
 * ChatRecordDao, and a one-step database upgrade is run. account builds accounts that differ only
 * in id and status, so a second save with the same id shows replacement rather than a new row.
 */
package com.sylevo.cp365.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sylevo.cp365.caibodata.Account;
import com.sylevo.cp365.util.AccountManager;
import com.sylevo.cp365.util.VphoneUtil.Conversation;
import com.sylevo.cp365.util.VphoneUtil.Conversation.MsgItem;
import com.sylevo.cp365.util.VphoneUtil.MsgType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static Account account(String userId, String status) {
        Account account = new Account();
        account.userId = userId;
        account.userName = "doctor" + userId;
        account.userMobile = "13800000000";
        account.userType = "1";
        account.userAccountStatus = "1";
        account.trueName = "张医生";
        account.userStatus = status;
        return account;
    }

    @Test
    public void savedAccountIsReadBackThroughTheProviderAndReplacedOnNextSave() {
        AccountManager accountManager = new AccountManager(context);
        accountManager.saveAccount(account("7", "0"));
        // The same id is saved twice, so the provider must show one row holding the second status.
        accountManager.saveAccount(account("7", "2"));

        // Read through the provider URI, so this also checks that the provider serves the table
        // AccountManager writes.
        Cursor cursor = context.getContentResolver().query(CaiboContract.Accounts.ACCOUNTS_URI, null, null, null, null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("2", cursor.getString(cursor.getColumnIndex("userStatus")));
        // Column names mix styles, userStatus and true_name, and are used as they stand.
        assertEquals("张医生", cursor.getString(cursor.getColumnIndex("true_name")));
        cursor.close();

        ContentValues values = new ContentValues();
        values.put("userStatus", "1");
        // Only the given column changes; the rest of the row stays as saved.
        accountManager.updateAccount("7", values);
        assertEquals("1", accountManager.getAccount("7").userStatus);
        // An id with no row gives null.
        assertNull(accountManager.getAccount("8"));
    }

    @Test
    public void chatRecordIsFoundAgainByItsConversationWithReadStateInItsColumn() {
        ChatRecordDao dao = (ChatRecordDao) DaoFactory.getDao(context, DaoFactory.DaoType.CHAT_RECORD_DAO);
        MsgItem msg = new MsgItem();
        // -1 is the value findConversationIdByUid returns for an unknown user, as checked at the
        // end; here it marks a message with no conversation yet. saveMsgItem returns the item with
        // its assigned id.
        msg.conversionId = -1;
        msg.userId = "me";
        msg.userName = "me";
        msg.recipienttUId = "patient9";
        msg.content = "您好";
        msg.date = "1000";
        msg.type = MsgType.TEXT;
        msg.isRead = true;
        // The extra holds the order id that getConversationByOrderId filters on below.
        msg.setExtra("order1");
        long conversationId = dao.saveMsgItem(msg).conversionId;

        assertEquals(conversationId, dao.findConversationIdByUid("patient9"));
        Conversation conversation = dao.getConversationByOrderId(conversationId, "order1");
        MsgItem stored = conversation.getMsgItems().get(0);
        assertEquals("您好", stored.content);
        assertEquals("me", stored.userId);
        assertTrue(stored.isRead);
        assertEquals(-1, dao.findConversationIdByUid("nobody"));
    }

    @Test
    public void upgradeByOneVersionKeepsAccountsAndRecreatesChatTables() {
        CaiboDatabase database = new CaiboDatabase(context);
        SQLiteDatabase db = database.getWritableDatabase();
        new AccountManager(context).saveAccount(account("5", "2"));
        // Called directly on the open database, as if upgrading from version 4 to 5.
        database.onUpgrade(db, 4, 5);
        Cursor accounts = db.rawQuery("select * from accounts", null);
        assertEquals(1, accounts.getCount());
        accounts.close();
        // rawQuery fails on a missing table, so an empty result shows the chat table was
        // recreated, while the account saved before the upgrade is still there.
        Cursor chat = db.rawQuery("select * from chat_record_table", null);
        assertFalse(chat.moveToFirst());
        chat.close();
    }
}
