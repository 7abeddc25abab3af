/*
 * Draws the whole bitmap stretched over the drawable's bounds, clipped to a rounded rectangle by a
 * BitmapShader paint. The corner radius is in bitmap pixels because the canvas is scaled before
 * drawing, so the corners grow when the bitmap is drawn larger than its own size.
 */
package com.sylevo.cp365.util.VphoneUtil;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Draws a bitmap with rounded corners (chat pictures).
 */
public class RoundedDrawable extends Drawable {
    private static final float CORNER_RADIUS = 10f;
    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public RoundedDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }

    public static RoundedDrawable fromBitmap(Bitmap bitmap) {
        // Null in, null out, since the constructor needs a bitmap for its shader.
        return bitmap == null ? null : new RoundedDrawable(bitmap);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.translate(getBounds().left, getBounds().top);
        // Maps bitmap pixels onto the bounds. For example, a 200x100 bitmap in 400x100 bounds is
        // drawn twice as wide, and its corners become 20 by 10 on screen.
        canvas.scale((float) getBounds().width() / bitmap.getWidth(), (float) getBounds().height() / bitmap.getHeight());
        rect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(rect, CORNER_RADIUS, CORNER_RADIUS, paint);
        canvas.restore();
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because the corners outside the rounded rectangle are left undrawn.
        return PixelFormat.TRANSLUCENT;
    }
}
