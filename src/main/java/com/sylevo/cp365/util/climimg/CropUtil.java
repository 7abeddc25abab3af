package com.sylevo.cp365.util.climimg;

import com.sylevo.cp365.util.CommonContract;

public class CropUtil {

    /** Where ClipHeadImgActivity writes the cropped head picture. */
    public static String getCropImagePath() {
        return CommonContract.IMAGE_DIR + "/crop_head.jpg";
    }
}
