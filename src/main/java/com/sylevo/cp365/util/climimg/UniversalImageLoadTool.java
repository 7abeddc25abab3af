/*
 * Shows an image through the single Universal Image Loader instance. The loader is initialised on
 * first use with the default configuration, built from the application context.
 */
package com.sylevo.cp365.util.climimg;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class UniversalImageLoadTool {

    public static void displayImage(String uri, ImageView imageView) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(imageView.getContext().getApplicationContext()));
        }
        loader.displayImage(uri, imageView);
    }
}
