/*
 * ContentProvider over CaiboDatabase for the accounts table, reached either as the collection or
 * as accounts/<user_id>. Query, update and delete all go through buildSelection, which turns the
 * matched URI into a SelectionBuilder holding the table and any id filter, and then add the
 * caller's selection. Insert accepts only the collection URI. Insert, update and delete notify
 * observers of the URI, and applyBatch runs its operations in one transaction so they commit or
 * roll back together.
 */
package com.sylevo.cp365.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.google.common.base.Optional;
import com.sylevo.cp365.util.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class CaiboProvider extends ContentProvider {

    /**
     * Match codes that URI_MATCHER returns for the two registered paths.
     */
    private static final int ACCOUNTS = 100;
    private static final int ACCOUNTS_SINGLE = 101;

    private static final String content_authority="com.sylevo.o2o.health_care.provider.special_for_nurse.sqlite.provider";
    public static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    private static final String TAG= LogUtils.makeLogTag(CaiboProvider.class);

    static {
        URI_MATCHER.addURI(content_authority, "accounts", ACCOUNTS);
        // The * matches any single segment, so accounts/42 gives ACCOUNTS_SINGLE and deeper paths
        // give NO_MATCH.
        URI_MATCHER.addURI(content_authority, "accounts/*", ACCOUNTS_SINGLE);
    }

    CaiboDatabase database;


    @Override
    public boolean onCreate() {
        // Only constructs the helper; the database file is opened on the first getReadableDatabase
        // or getWritableDatabase call.
        database = new CaiboDatabase(getContext());
        return true;
    }

    private void notifyChange(Uri uri) {
        Context context = getContext();
        context.getContentResolver().notifyChange(uri, null);
    }


    private static SelectionBuilder buildSelection(Uri uri){
        SelectionBuilder selectionBuilder=new SelectionBuilder();
        // An unmatched URI falls through to default and returns a builder with no table set.
        switch (URI_MATCHER.match(uri)){
            case ACCOUNTS:{
                selectionBuilder.table(CaiboDatabase.Tables.ACCOUNTS);
                break;
            }
            case ACCOUNTS_SINGLE:{
                // For accounts/42 this gives table accounts with user_id = ? bound to "42".
                final String accountId = CaiboContract.Accounts.getAccountId(uri);
                selectionBuilder.table(CaiboDatabase.Tables.ACCOUNTS)
                        .where("user_id = ?", accountId);
                break;
            }
            default:
                break;
        }
        return selectionBuilder;
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        SQLiteDatabase db = database.getWritableDatabase();
        db.beginTransaction();
        try {
            final int numOperations=operations.size();
            final ContentProviderResult[] results=new ContentProviderResult[numOperations];
            for(int i=0;i<numOperations;i++){
                // Passing results and the index lets an operation use back-references to the
                // results of earlier operations.
                results[i]=operations.get(i).apply(this,results,i);

            }
            // Reached only if no operation threw; otherwise endTransaction rolls back every change
            // and the exception propagates.
            db.setTransactionSuccessful();
            return results;
        }  finally {
            db.endTransaction();
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // These defaults feed only the log line; the delete itself receives the original, possibly
        // null, arguments.
        String where = Optional.fromNullable(selection).or("");
        String[] args = Optional.fromNullable(selectionArgs).or(new String[]{""});
        LogUtils.log(TAG,"delete uri = " + uri + " selection = "
                + where + " selectionArgs = " + Arrays.asList(args).toString());
        SQLiteDatabase db=database.getWritableDatabase();
        int res = buildSelection(uri).where(selection,selectionArgs).delete(db);
        // Observers are notified even when no row was deleted.
        notifyChange(uri);
        return res;
    }

    @Override
    public String getType(Uri uri) {
        // TODO: Implement this to handle requests for the MIME type of the data
        // at the given URI.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        LogUtils.log(TAG,"insert uri = " + uri + " values = " + values.toString());
        SQLiteDatabase db=database.getWritableDatabase();

        switch (URI_MATCHER.match(uri)){
            case ACCOUNTS:{
                // insertOrThrow raises SQLException on a constraint failure such as a missing NOT
                // NULL column, which skips the notify and the return.
                db.insertOrThrow(CaiboDatabase.Tables.ACCOUNTS,null,values);
                notifyChange(uri);
              // The returned URI names the row by the user_id in values, not by the row id, which
              // matches the accounts/<id> filter.
              return CaiboContract.Accounts.buildAccountUri(values.getAsString("user_id"));
            }
            default:
                // Only the collection URI may insert, so accounts/<id> also ends here.
                throw new UnsupportedOperationException("Unknown insert uri:" + uri);
        }
    }



    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db=database.getReadableDatabase();
        Cursor res = buildSelection(uri).where(selection,selectionArgs).query(db,projection,sortOrder);
        Context context = getContext();
        if (context != null) {
            // Registers the cursor on this URI so the notifyChange calls in insert, update and
            // delete reach it.
            res.setNotificationUri(context.getContentResolver(), uri);
        }
        return res;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        LogUtils.log(TAG,"update uri = " + uri + " values = " + values.toString());
        SQLiteDatabase db=database.getWritableDatabase();
        // Same path as delete: the URI filter plus the caller's selection, then observers of the
        // URI are notified.
        int res = buildSelection(uri).where(selection,selectionArgs).update(db,values);
        notifyChange(uri);
        return res;
    }
}
