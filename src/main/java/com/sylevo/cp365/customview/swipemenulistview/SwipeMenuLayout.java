/*
 * A row that measures the content at the given width, measures the menu at the content's height,
 * lays the menu just past the right edge and reveals it by scrolling the whole group. For a 1080
 * px row with a 400 px menu, the menu sits at 1080 to 1480 and the open scrollX is 400.
 */
package com.sylevo.cp365.customview.swipemenulistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * One row of a SwipeMenuListView: the adapter's view at full width, the menu laid out to its right;
 * scrolling the row by the menu's width shows the menu.
 */
class SwipeMenuLayout extends ViewGroup {
    final View content;
    final LinearLayout menuView;
    /**
     * The adapter position this row shows, set on every getView and read by menu clicks.
     */
    int position;

    SwipeMenuLayout(View content, LinearLayout menuView) {
        super(content.getContext());
        this.content = content;
        this.menuView = menuView;
        addView(content);
        addView(menuView);
    }

    int getMenuWidth() {
        // Reads the measured width, so it is 0 until the row has been measured.
        return menuView.getMeasuredWidth();
    }

    void setOpen(boolean open) {
        scrollTo(open ? getMenuWidth() : 0, 0);
    }

    boolean isOpen() {
        // Any partial slide counts as open.
        return getScrollX() > 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = content.getMeasuredHeight();
        menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        content.layout(0, 0, width, content.getMeasuredHeight());
        menuView.layout(width, 0, width + menuView.getMeasuredWidth(), menuView.getMeasuredHeight());
    }
}
