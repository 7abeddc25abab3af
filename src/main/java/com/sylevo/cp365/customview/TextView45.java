/*
 * A TextView whose normal drawing is turned 45 degrees around the view's centre.
 */
package com.sylevo.cp365.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView drawn turned by 45 degrees (the corner ribbon of a home row).
 */
public class TextView45 extends TextView {

    public TextView45(Context context) {
        super(context);
    }

    public TextView45(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextView45(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving and restoring keeps the rotation from reaching anything drawn on this canvas
        // after the text.
        canvas.save();
        canvas.rotate(45, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }
}
