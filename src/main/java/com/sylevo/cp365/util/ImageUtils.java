/*
 * Turns a file's EXIF orientation into a rotation angle and rotates a bitmap by such an angle, so
 * a caller can chain readPictureDegree() and rotateBitmap() to get an upright image. Neither
 * method keeps state.
 */
package com.sylevo.cp365.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

public class ImageUtils {

    /**
     * The rotation (0, 90, 180 or 270) that the picture's EXIF orientation asks for; 0 when unknown.
     */
    public static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * Null or 0 returns the same object. Otherwise it returns a new bitmap: for example, 90 turns
     * a 400x300 input into 300x400, and the input is not recycled.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        if (bitmap == null || degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
