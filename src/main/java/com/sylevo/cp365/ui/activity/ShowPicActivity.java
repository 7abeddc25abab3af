/*
 * Displays the image URL passed as the "url" intent extra in an ImageView, loaded with Glide, and
 * closes the screen when that image is tapped.
 */
package com.sylevo.cp365.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sylevo.cp365.R;

/** Shows the picture at extra "url" full screen; a tap closes it. */
public class ShowPicActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_pic);
        ImageView picture = (ImageView) findViewById(R.id.iv_show_pic);
        // Glide loads the image asynchronously and ties the request to this activity's lifecycle.
        Glide.with(this).load(getIntent().getStringExtra("url")).into(picture);
        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns the user to the screen that started this one.
                finish();
            }
        });
    }
}
