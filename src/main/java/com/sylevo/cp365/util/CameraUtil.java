/*
 * Every capture targets the same camera_photo.jpg under CommonContract.IMAGE_DIR, so each shot
 * overwrites the last; getPhotoPath gives the file to read once the camera returns.
 */
package com.sylevo.cp365.util;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Camera capture into one fixed file: getTakePhotoIntent writes the shot to getPhotoPath.
 */
public class CameraUtil {

    public static String getPhotoPath() {
        return CommonContract.IMAGE_DIR + "/camera_photo.jpg";
    }

    public static Intent getTakePhotoIntent() {
        File file = new File(getPhotoPath());
        // Creates the folder so that the camera app has a place to write the file.
        file.getParentFile().mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        return intent;
    }
}
