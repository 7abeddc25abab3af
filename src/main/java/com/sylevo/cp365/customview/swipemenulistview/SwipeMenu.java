package com.sylevo.cp365.customview.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/** The buttons behind one row of a SwipeMenuListView. */
public class SwipeMenu {
    private final List<SwipeMenuItem> menuItems = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }
}
