/*
 * Binds the info-completion screen's views after the base screen's: the next-step button, title,
 * city, progress bar and project text, and sends next-step clicks to onStep; unbind clears them.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylevo.cp365.R;

public class CompleteInfoActivity$$ViewBinder<T extends CompleteInfoActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Base bindings run first so the base screen's fields are set before these.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.completeInfo_btn_nextstep, "field 'nextstep' and method 'onStep'");
    target.nextstep = finder.castView(view, R.id.completeInfo_btn_nextstep, "field 'nextstep'");
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap calls onStep once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onStep();
      }
    });
    // Each lookup is required; a missing id throws and stops binding, leaving later fields unset.
    view = finder.findRequiredView(source, R.id.completeinfo_title, "field 'completeinfotitletv'");
    target.completeinfotitletv = finder.castView(view, R.id.completeinfo_title, "field 'completeinfotitletv'");
    view = finder.findRequiredView(source, R.id.completeinfo_city, "field 'completeinfocitytv'");
    target.completeinfocitytv = finder.castView(view, R.id.completeinfo_city, "field 'completeinfocitytv'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.completeinfo_project_tv, "field 'tvproject'");
    target.tvproject = finder.castView(view, R.id.completeinfo_project_tv, "field 'tvproject'");
  }

  @Override public void unbind(T target) {
    // Base fields are cleared first, then this screen's.
    super.unbind(target);
    target.nextstep = null;
    target.completeinfotitletv = null;
    target.completeinfocitytv = null;
    target.mProgressBar = null;
    target.tvproject = null;
  }
}
