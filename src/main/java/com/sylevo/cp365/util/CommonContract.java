package com.sylevo.cp365.util;

import android.os.Environment;

import java.io.File;

public class CommonContract {
    /** Camera shots are written here; clearing the cache empties it. */
    public static final String IMAGE_DIR = Environment.getExternalStorageDirectory().getPath() + "/demo/Camera";

    static {
        new File(IMAGE_DIR).mkdirs();
    }
}
