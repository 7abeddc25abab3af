/*
 * ButterKnife view binder for EmployedInfoForeignExpertsFragment. After the base fragment's
 * bindings, it binds the shared include_recyclerview layout to mRecyclerView, and unbind clears
 * that field after the base binder's own clearing.
 */
package com.sylevo.cp365.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.sylevo.cp365.R;

public class EmployedInfoForeignExpertsFragment$$ViewBinder<T extends EmployedInfoForeignExpertsFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // bind throws if the inflated layout lacks include_recyclerview.
    view = finder.findRequiredView(source, R.id.include_recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.include_recyclerview, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.mRecyclerView = null;
  }
}
