/*
 * A ListAdapter wrapper: getView takes the wrapped adapter's row and puts it in a SwipeMenuLayout
 * with a button row built from the list's SwipeMenuCreator, and every other method passes straight
 * to the wrapped adapter. Each button click closes its row and reports the row's position to the
 * list's click listener.
 */
package com.sylevo.cp365.customview.swipemenulistview;

import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * Wraps the list's adapter: each row view is put into a SwipeMenuLayout with the menu that the
 * list's SwipeMenuCreator makes.
 */
class SwipeMenuAdapter implements WrapperListAdapter {
    private final ListAdapter adapter;
    private final SwipeMenuListView listView;

    SwipeMenuAdapter(ListAdapter adapter, SwipeMenuListView listView) {
        this.adapter = adapter;
        this.listView = listView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view handed back is one this method returned, so it is a SwipeMenuLayout; its
        // old content is offered to the wrapped adapter for reuse.
        SwipeMenuLayout layout = (SwipeMenuLayout) convertView;
        View content = adapter.getView(position, layout == null ? null : layout.content, parent);
        // A new layout, and so a new menu, is built only when there is nothing to recycle or the
        // wrapped adapter returned a view other than the old content; a reused layout keeps its
        // menu.
        if (layout == null || layout.content != content) {
            layout = new SwipeMenuLayout(content, createMenuView());
        }
        // The position is stored so a menu click reports the row this layout now shows, and the
        // row is reset to closed because a recycled layout may have been left open.
        layout.position = position;
        layout.setOpen(false);
        return layout;
    }

    private LinearLayout createMenuView() {
        LinearLayout menuView = new LinearLayout(listView.getContext());
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        SwipeMenu menu = new SwipeMenu();
        // With no creator the menu stays empty, its width is 0 and the row has nothing to slide
        // to.
        if (listView.menuCreator != null) {
            listView.menuCreator.create(menu);
        }
        for (SwipeMenuItem item : menu.getMenuItems()) {
            TextView button = new TextView(listView.getContext());
            button.setGravity(Gravity.CENTER);
            button.setBackgroundDrawable(item.getBackground());
            button.setText(item.getTitle());
            button.setTextColor(item.getTitleColor());
            // A title size of 0, the default, leaves the TextView's own text size.
            if (item.getTitleSize() > 0) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button's parent is the menu LinearLayout and its parent the
                    // SwipeMenuLayout, which holds the current position.
                    SwipeMenuLayout row = (SwipeMenuLayout) v.getParent().getParent();
                    row.setOpen(false);
                    if (listView.menuItemClickListener != null) {
                        listView.menuItemClickListener.onMenuItemClick(row.position);
                    }
                }
            });
            // Each button gets the item's width in pixels and the row's full height.
            menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LinearLayout.LayoutParams.MATCH_PARENT));
        }
        return menuView;
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return adapter;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return adapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return adapter.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }
}
