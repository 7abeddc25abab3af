/*
 * Wraps another PagerAdapter so a ViewPager can scroll forward without end. It reports a huge page
 * count and maps each position back with position % count. Item creation, destruction and matching
 * are all delegated.
 */
package com.sylevo.cp365.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps a PagerAdapter so that its pages repeat without end: page n shows page n % count.
 */
public class InfinitePagerAdapter extends PagerAdapter {
    private final PagerAdapter adapter;

    public InfinitePagerAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getCount() {
        // An empty inner adapter reports 0 instead of Integer.MAX_VALUE, which also stops the
        // modulo below from dividing by zero.
        return adapter.getCount() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // For example, with 3 inner pages, position 7 shows page 7 % 3 = 1.
        return adapter.instantiateItem(container, position % adapter.getCount());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        adapter.destroyItem(container, position % adapter.getCount(), object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return adapter.isViewFromObject(view, object);
    }
}
