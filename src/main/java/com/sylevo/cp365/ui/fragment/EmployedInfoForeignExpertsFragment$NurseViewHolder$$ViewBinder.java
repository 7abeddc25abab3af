/*
 * ButterKnife binder for the fragment's NurseViewHolder rows. Each row view gets its type text,
 * content text and check view, and unbind sets those three references to null. It implements
 * ButterKnife.ViewBinder directly because the holder has no base bindings to chain.
 */
package com.sylevo.cp365.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.sylevo.cp365.R;

public class EmployedInfoForeignExpertsFragment$NurseViewHolder$$ViewBinder<T extends EmployedInfoForeignExpertsFragment.NurseViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row's item view; every id below must be present in the row layout or bind
   * throws.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.service_expert_tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.service_expert_tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.service_expert_tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.service_expert_tv_content, "field 'tvContent'");
    // The type of cb is fixed by the holder's field declaration; castView checks the found view
    // against it.
    view = finder.findRequiredView(source, R.id.service_expert_cb, "field 'cb'");
    target.cb = finder.castView(view, R.id.service_expert_cb, "field 'cb'");
  }

  /**
   * No super call is made here because no base binder is involved.
   */
  @Override public void unbind(T target) {
    target.tvType = null;
    target.tvContent = null;
    target.cb = null;
  }
}
