/*
 * A dialog showing R.layout.dialog_image_logo whose logo image spins from onStart until onStop,
 * one full turn per second.
 */
package com.sylevo.cp365.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.sylevo.cp365.R;

/**
 * A loading dialog that turns the app's logo while it is shown.
 */
public class ImageLogoAnimationDialog extends Dialog {
    private final ImageView logo;

    public ImageLogoAnimationDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_image_logo);
        logo = (ImageView) findViewById(R.id.image_logo);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Pivots at half the logo's own width and height, so it turns around its centre; a new
        // animation is built on each start.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        logo.startAnimation(rotate);
    }

    @Override
    protected void onStop() {
        // Clearing the animation ends the endless repeat once the dialog is hidden.
        logo.clearAnimation();
        super.onStop();
    }
}
