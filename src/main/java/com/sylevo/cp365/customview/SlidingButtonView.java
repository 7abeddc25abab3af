/*
 * A horizontal scroll row that leaves drags to HorizontalScrollView and, when the finger lifts,
 * snaps either to 0 or to the width of its tv_delete child. The listener hears of each down and
 * move, and of each call to openMenu.
 */
package com.sylevo.cp365.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.sylevo.cp365.R;

/**
 * A list row that slides left to show its delete button (R.id.tv_delete) beside the content.
 */
public class SlidingButtonView extends HorizontalScrollView {

    public interface IonSlidingButtonListener {
        void onMenuIsOpen(View view);

        void onDownOrMove(SlidingButtonView slidingButtonView);
    }

    private IonSlidingButtonListener listener;

    public SlidingButtonView(Context context) {
        this(context, null);
    }

    public SlidingButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // No over-scroll, so the row cannot be pulled past either end.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setSlidingButtonListener(IonSlidingButtonListener listener) {
        this.listener = listener;
    }

    /**
     * A missing or GONE button counts as width 0, which keeps the row from opening.
     */
    private int buttonWidth() {
        View button = findViewById(R.id.tv_delete);
        return button == null || button.getVisibility() == GONE ? 0 : button.getWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (listener != null) {
                    listener.onDownOrMove(this);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps open at half the button width or more: with a 200 px button, a scrollX of
                // 100 opens and 99 closes; a zero width always closes.
                if (getScrollX() >= buttonWidth() / 2 && buttonWidth() > 0) {
                    openMenu();
                } else {
                    closeMenu();
                }
                // Returning without calling super keeps HorizontalScrollView from starting a fling
                // away from the snapped position.
                return true;
        }
        return super.onTouchEvent(ev);
    }

    public void openMenu() {
        // The listener is told as the smooth scroll starts, not when it ends.
        smoothScrollTo(buttonWidth(), 0);
        if (listener != null) {
            listener.onMenuIsOpen(this);
        }
    }

    public void closeMenu() {
        smoothScrollTo(0, 0);
    }
}
