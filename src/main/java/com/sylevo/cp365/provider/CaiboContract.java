/*
 * Builds the provider's content URIs: a base URI, the accounts collection under it, and a single
 * account as accounts/<id>, with a helper that reads the id back.
 */
package com.sylevo.cp365.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public class CaiboContract {

    public static final Uri CONTENT_URI = Uri.parse("content://com.sylevo.o2o.health_care.provider.special_for_nurse.sqlite.provider");

    public interface AccountColumns extends BaseColumns {

    }

    public static class Accounts implements AccountColumns {
        public static final Uri ACCOUNTS_URI = CONTENT_URI.buildUpon().appendPath("accounts").build();

        public static Uri buildAccountUri(final String accountId) {
            return ACCOUNTS_URI.buildUpon().appendPath(accountId).build();
        }

        public static String getAccountId(Uri uri) {
            // Index 1 is the segment after "accounts"; the bare collection URI has no such
            // segment, so get throws.
            return uri.getPathSegments().get(1);
        }
    }
}
