/*
 * Opens a screen titled 查看图片 and loads the image at the given URI into one ImageView through
 * GlideUtil.
 */
package com.sylevo.cp365.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.sylevo.cp365.R;
import com.sylevo.cp365.util.GlideUtil;

/**
 * Shows one chat picture large, from a file:// URI or a URL.
 */
public class ImagePreviewActivity extends BaseActivity {
    /**
     * Key for the URI string read in onCreate; callers put the extra under this name.
     */
    public static final String EXTRA_IMAGE_URI = "image_uri";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        getSupportActionBar().setTitle("查看图片");
        ImageView image = (ImageView) findViewById(R.id.image_preview);
        GlideUtil.loadImage(this, getIntent().getStringExtra(EXTRA_IMAGE_URI), image, -1);
    }
}
