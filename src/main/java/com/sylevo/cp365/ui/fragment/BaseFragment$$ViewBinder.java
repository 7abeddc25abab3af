/*
 * Binds BaseFragment's loading layout and swipe refresh layout by id through the finder. Both
 * lookups are optional, so a layout missing either id leaves that field null instead of failing,
 * and unbind clears both references so the fragment stops holding the views.
 */
package com.sylevo.cp365.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.sylevo.cp365.R;

public class BaseFragment$$ViewBinder<T extends BaseFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.include_ll_loading, null);
    target.ll_loading = finder.castView(view, R.id.include_ll_loading, "field 'll_loading'");
    view = finder.findOptionalView(source, R.id.swiperefreshlayout, null);
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.ll_loading = null;
    target.mSwipeRefreshLayout = null;
  }
}
