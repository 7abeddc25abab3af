/*
 * Copies Account objects to and from the accounts table of a content provider, one row per user
 * keyed by userId. Both saveAccount and getAccount walk COLUMNS and move values by reflection. So
 * every Account field named there must be a public String field, and every listed column must
 * exist in the table.
 */
package com.sylevo.cp365.util;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.sylevo.cp365.caibodata.Account;
import com.sylevo.cp365.provider.CaiboContract;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 保存登录用户的账户信息(CaiboProvider 的 accounts 表)
 */
public class AccountManager {

    /** accounts 表的列名与 Account 字段名，一一对应 */
    private static final String[][] COLUMNS = {
            {"user_id", "userId"}, {"nick_name", "nickName"}, {"user_name", "userName"},
            {"userMobile", "userMobile"}, {"userType", "userType"}, {"userAccountStatus", "userAccountStatus"},
            {"hospitalName", "hospitalName"}, {"firstDepartmentId", "firstDepartmentId"},
            {"secondDepartmentId", "secondDepartmentId"}, {"firstDepartmentName", "firstDepartmentName"},
            {"secondDepartmentName", "secondDepartmentName"}, {"hospital", "hospital"},
            {"overallHeadImg", "overallHeadImg"}, {"professionName", "professionName"},
            {"roleProfessionCode", "roleProfessionCode"}, {"userPartId", "userPartId"},
            {"departmentsId", "departmentsId"}, {"skilledSymptom", "skilledSymptom"},
            {"userStatus", "userStatus"}, {"userIdCardNo", "userIdCardNo"}, {"true_name", "trueName"}};

    private final ContentResolver resolver;

    public AccountManager(Context context) {
        resolver = context.getContentResolver();
    }

    /** 替换该用户已保存的账户 */
    public void saveAccount(Account account) {
        ContentValues values = new ContentValues();
        try {
            for (String[] column : COLUMNS) {
                // getField finds public fields only; the String cast fails for any other type, and
                // a null field value is stored as a null column.
                values.put(column[0], (String) Account.class.getField(column[1]).get(account));
            }
            ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
            // The old row for this userId is deleted and the new one inserted in one batch, so
            // saving replaces that user's row rather than adding another.
            operations.add(ContentProviderOperation.newDelete(CaiboContract.Accounts.buildAccountUri(account.userId)).build());
            operations.add(ContentProviderOperation.newInsert(CaiboContract.Accounts.ACCOUNTS_URI).withValues(values).build());
            resolver.applyBatch(CaiboContract.CONTENT_URI.getAuthority(), operations);
        } catch (Exception e) {
            // Any reflection, provider or batch failure comes out as this unchecked exception.
            throw new IllegalStateException("save account failed", e);
        }
    }

    public void updateAccount(String userId, ContentValues values) {
        // values go to the provider as given, so their keys must be column names, not Account
        // field names.
        resolver.update(CaiboContract.Accounts.buildAccountUri(userId), values, null, null);
    }

    /** 已保存的账户，没有则为 null */
    public Account getAccount(String userId) {
        if (userId == null) {
            return null;
        }
        Cursor cursor = resolver.query(CaiboContract.Accounts.buildAccountUri(userId), null, null, null, null);
        try {
            // Only the first row is read; a null cursor and an empty result both give null.
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            Account account = new Account();
            for (String[] column : COLUMNS) {
                Field field = Account.class.getField(column[1]);
                // A missing column throws IllegalArgumentException, which the catch below does not
                // wrap, though the finally block still closes the cursor.
                field.set(account, cursor.getString(cursor.getColumnIndexOrThrow(column[0])));
            }
            return account;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void clear() {
        // Deletes every stored account, not only one user's.
        resolver.delete(CaiboContract.Accounts.ACCOUNTS_URI, null, null);
    }
}
