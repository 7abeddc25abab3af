/*
 * Binds the step-one fragment's views and click handlers after the base binder has bound its own.
 * Each of the three tappable views is looked up as required, cast into its field, and given a
 * debouncing click listener that forwards to the fragment. The two text inputs are only assigned.
 * unbind clears the same five fields so the fragment holds no views once its layout is gone.
 */
package com.sylevo.cp365.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylevo.cp365.R;

public class CompleteInfoStep1Fragment$$ViewBinder<T extends CompleteInfoStep1Fragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base class binds first so inherited fields are in place before this class's views.
    // unbind mirrors this by calling super before clearing.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.completeinfo_step1_male_tv, "field 'completeinfoStep1MaleTv' and method 'selectMale'");
    target.completeinfoStep1MaleTv = finder.castView(view, R.id.completeinfo_step1_male_tv, "field 'completeinfoStep1MaleTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectMale(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.completeinfo_step1_female_tv, "field 'completeinfoStep1FemaleTv' and method 'selectFemale'");
    target.completeinfoStep1FemaleTv = finder.castView(view, R.id.completeinfo_step1_female_tv, "field 'completeinfoStep1FemaleTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectFemale(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.completeinfo_step1_iv_female, "field 'completeinfoStep1IvFemale' and method 'selectPhoto'");
    target.completeinfoStep1IvFemale = finder.castView(view, R.id.completeinfo_step1_iv_female, "field 'completeinfoStep1IvFemale'");
    // Unlike the two gender listeners, this one drops the clicked view, since selectPhoto takes no
    // argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectPhoto();
      }
    });
    target.completeInfoStep1EtUsername = finder.castView(finder.findRequiredView(source, R.id.completeInfo_step1_et_username, "field 'completeInfoStep1EtUsername'"), R.id.completeInfo_step1_et_username, "field 'completeInfoStep1EtUsername'");
    target.completeInfoStep1EtIdcard = finder.castView(finder.findRequiredView(source, R.id.completeInfo_step1_et_idcard, "field 'completeInfoStep1EtIdcard'"), R.id.completeInfo_step1_et_idcard, "field 'completeInfoStep1EtIdcard'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.completeinfoStep1MaleTv = null;
    target.completeinfoStep1FemaleTv = null;
    target.completeinfoStep1IvFemale = null;
    target.completeInfoStep1EtUsername = null;
    target.completeInfoStep1EtIdcard = null;
  }
}
