/*
 * A ListView that wraps any adapter in SwipeMenuAdapter and tracks the row under the finger: a
 * mostly horizontal drag past the touch slop cancels the list's own handling and scrolls that row
 * between 0 and its menu width, and on release the row snaps open or shut. A new touch on another
 * row closes the open one first.
 */
package com.sylevo.cp365.customview.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose rows slide left to show the buttons its SwipeMenuCreator makes; a tap on a
 * button reports the row's position to the OnMenuItemClickListener. One row is open at a time.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position);
    }

    /**
     * Package-visible so SwipeMenuAdapter can read them when it builds rows and handles button
     * clicks.
     */
    SwipeMenuCreator menuCreator;
    OnMenuItemClickListener menuItemClickListener;

    private final int touchSlop;
    private float downX;
    private float downY;
    private int startScrollX;
    private boolean swiping;
    private SwipeMenuLayout touchedRow;
    private SwipeMenuLayout openRow;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(new SwipeMenuAdapter(adapter, this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                // pointToPosition gives INVALID_POSITION off any row, and getChildAt returns null
                // for that out-of-range index, so touchedRow becomes null.
                View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
                touchedRow = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
                if (openRow != null && openRow != touchedRow) {
                    openRow.setOpen(false);
                    openRow = null;
                }
                // Starting from the row's current offset lets a drag on an open row continue from
                // where it stands.
                startScrollX = touchedRow == null ? 0 : touchedRow.getScrollX();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!swiping && touchedRow != null && Math.abs(dx) > touchSlop
                        && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    // A copy with ACTION_CANCEL makes the list drop its press and scroll state
                    // before the row takes over.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    // Moving left (negative dx) slides the menu in, clamped to 0..menu width: with
                    // a 400 px menu starting at 0, a dx of -150 gives 150 and -600 gives 400.
                    int x = Math.max(0, Math.min(touchedRow.getMenuWidth(), startScrollX - (int) dx));
                    touchedRow.scrollTo(x, 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // Past half the menu width opens: with 400 px, 201 opens and 200 closes.
                    boolean open = touchedRow.getScrollX() > touchedRow.getMenuWidth() / 2;
                    touchedRow.setOpen(open);
                    openRow = open ? touchedRow : null;
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
