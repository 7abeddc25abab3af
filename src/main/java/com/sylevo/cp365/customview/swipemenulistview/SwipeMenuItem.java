/*
 * A plain holder of one menu button's look, read by SwipeMenuAdapter when it builds a row:
 * background drawable, width in pixels, title, title size in sp and title colour.
 */
package com.sylevo.cp365.customview.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** One button of a SwipeMenu: background, width in pixels, title and its size and colour. */
public class SwipeMenuItem {
    private final Context context;
    private Drawable background;
    private int width;
    private String title;
    /**
     * Stays 0 unless setDefaultTitleSize is called; 0 makes the adapter keep the button's own text
     * size.
     */
    private int titleSize;
    /**
     * A colour int handed to TextView.setTextColor.
     */
    private int titleColor;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleSize() {
        return titleSize;
    }

    /** 18sp. */
    public void setDefaultTitleSize() {
        this.titleSize = 18;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }
}
