/*
 * Binds PatientFragment's chat list for ButterKnife. Both bind and unbind run the BaseFragment
 * binder first; then the view found under patient_lv_chats is stored in chatListView, and unbind
 * clears that field.
 */
package com.sylevo.cp365.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.sylevo.cp365.R;

public class PatientFragment$$ViewBinder<T extends PatientFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.patient_lv_chats, "field 'chatListView'");
    target.chatListView = finder.castView(view, R.id.patient_lv_chats, "field 'chatListView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.chatListView = null;
  }
}
