package com.sylevo.cp365.customview.swipemenulistview;

/** Fills the menu that a row of a SwipeMenuListView shows when slid left. */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
