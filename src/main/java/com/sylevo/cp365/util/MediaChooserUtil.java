/*
 * Two shared key strings and a MediaStore query that lists the images of one bucket.
 */
package com.sylevo.cp365.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

public class MediaChooserUtil {
    public static final String POSITION_KEY = "position";
    public static final String MAX_SELECT_COUNT_KEY = "max_select_count";

    /** The images of one bucket, newest first, with their "_data" paths. */
    public static Cursor queryImagesInBucket(Context context, String bucketName) {
        // The bucket name is bound as an argument and matched exactly; the caller owns and must
        // close the cursor, which may be null.
        return context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA},
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + " = ?", new String[]{bucketName},
                MediaStore.Images.Media.DATE_TAKEN + " DESC");
    }
}
