/*
 * Wraps a single Glide load: the image at url goes into the view, with an optional placeholder
 * resource and bitmap transformations.
 */
package com.sylevo.cp365.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class GlideUtil {

    /** Loads url into view; placeholder -1 means none. */
    public static void loadImage(Context context, String url, ImageView view, int placeholder,
                                 BitmapTransformation... transformations) {
        DrawableRequestBuilder<String> request = Glide.with(context).load(url);
        if (placeholder != -1) {
            request = request.placeholder(placeholder);
        }
        // When no transformations are passed, the varargs array is empty, so bitmapTransform is
        // skipped and Glide's default handling applies.
        if (transformations.length > 0) {
            request = request.bitmapTransform(transformations);
        }
        request.into(view);
    }
}
