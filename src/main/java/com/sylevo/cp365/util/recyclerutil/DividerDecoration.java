package com.sylevo.cp365.util.recyclerutil;

import android.content.Context;

import com.sylevo.cp365.customview.DividerItemDecoration;

/** Draws the theme's list divider under each row of a vertical RecyclerView. */
public class DividerDecoration extends DividerItemDecoration {

    public DividerDecoration(Context context) {
        super(context);
    }

    /** The divider is read from the theme when the decoration is made: nothing is left to set up. */
    public void init() {
    }
}
