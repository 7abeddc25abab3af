/*
 * Binds the four optional views of BaseActivity to its fields and clears them again. bind looks
 * each view up by id with findOptionalView, which leaves the field null when the layout lacks that
 * id, so every field may be null after binding. castView then assigns the view to the field.
 * unbind sets all four fields back to null.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;

import com.sylevo.cp365.R;

public class BaseActivity$$ViewBinder<T extends com.sylevo.cp365.ui.activity.BaseActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Because each lookup is optional, a layout without the loading panel, error panel, refresh
    // label or swipe layout still binds; callers must null-check these fields.
    view = finder.findOptionalView(source, R.id.include_ll_loading, null);
    target.ll_loading = finder.castView(view, R.id.include_ll_loading, "field 'll_loading'");
    view = finder.findOptionalView(source, R.id.include_ll_network_error, null);
    target.ll_network_error = finder.castView(view, R.id.include_ll_network_error, "field 'll_network_error'");
    view = finder.findOptionalView(source, R.id.network_error_refresh, null);
    target.tvRefresh = finder.castView(view, R.id.network_error_refresh, "field 'tvRefresh'");
    view = finder.findOptionalView(source, R.id.swiperefreshlayout, null);
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'");
    }

    /**
     * Clearing the fields drops the activity's references to views of a layout that is being torn
     * down.
     */
    @Override public void unbind(T target) {
    target.ll_loading = null;
    target.ll_network_error = null;
    target.tvRefresh = null;
    target.mSwipeRefreshLayout = null;
    }
}
