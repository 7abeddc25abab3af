package com.sylevo.cp365.util.VphoneUtil;

import android.os.Environment;

import java.io.File;

public class IOUtils {
    /**
     * A new file for the camera to write a photo into, under the pictures folder.
     */
    public static File getCameraTempFile() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }
}
