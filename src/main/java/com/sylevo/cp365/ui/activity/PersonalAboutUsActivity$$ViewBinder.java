/*
 * Butter Knife view binder for the about-us screen. bind first lets the parent binder attach its
 * views, then looks up the two required views into the target's fields. It also wires the update
 * row to doClickUpdate through a debouncing listener. unbind calls the parent and then clears
 * those two fields, so the activity no longer holds the views.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylevo.cp365.R;

public class PersonalAboutUsActivity$$ViewBinder<T extends PersonalAboutUsActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.version_id_new, "field 'versionIdNew'");
    target.versionIdNew = finder.castView(view, R.id.version_id_new, "field 'versionIdNew'");
    view = finder.findRequiredView(source, R.id.session_id_new, "field 'sessionIdNew'");
    target.sessionIdNew = finder.castView(view, R.id.session_id_new, "field 'sessionIdNew'");
    view = finder.findRequiredView(source, R.id.update_ll, "method 'doClickUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doClickUpdate();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.versionIdNew = null;
    target.sessionIdNew = null;
  }
}
