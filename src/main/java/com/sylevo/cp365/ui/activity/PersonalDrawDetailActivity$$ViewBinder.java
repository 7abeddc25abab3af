/*
 * Butter Knife view binder for the withdrawal detail screen. After the parent binder runs, bind
 * looks up six required views and casts each into the matching target field. unbind calls the
 * parent and then clears the same six fields. Each lookup's description string names the field,
 * and Butter Knife uses it in the exception it throws when a required view is missing from the
 * layout.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.sylevo.cp365.R;

public class PersonalDrawDetailActivity$$ViewBinder<T extends PersonalDrawDetailActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tikuanbeizhu, "field 'tikuanbeizhu'");
    target.tikuanbeizhu = finder.castView(view, R.id.tikuanbeizhu, "field 'tikuanbeizhu'");
    view = finder.findRequiredView(source, R.id.tikuandingdanhao, "field 'tikuandingdanhao'");
    target.tikuandingdanhao = finder.castView(view, R.id.tikuandingdanhao, "field 'tikuandingdanhao'");
    view = finder.findRequiredView(source, R.id.tikuanmoney, "field 'tikuanmoney'");
    target.tikuanmoney = finder.castView(view, R.id.tikuanmoney, "field 'tikuanmoney'");
    // The view id tikuanstatue fills the field spelled tikuanstutas. Both spellings must stay in
    // step with the layout and the activity when either is renamed.
    view = finder.findRequiredView(source, R.id.tikuanstatue, "field 'tikuanstutas'");
    target.tikuanstutas = finder.castView(view, R.id.tikuanstatue, "field 'tikuanstutas'");
    view = finder.findRequiredView(source, R.id.tikuantime, "field 'tikuantime'");
    target.tikuantime = finder.castView(view, R.id.tikuantime, "field 'tikuantime'");
    view = finder.findRequiredView(source, R.id.tikuantype, "field 'tikuantype'");
    target.tikuantype = finder.castView(view, R.id.tikuantype, "field 'tikuantype'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.tikuanbeizhu = null;
    target.tikuandingdanhao = null;
    target.tikuanmoney = null;
    target.tikuanstutas = null;
    target.tikuantime = null;
    target.tikuantype = null;
  }
}
