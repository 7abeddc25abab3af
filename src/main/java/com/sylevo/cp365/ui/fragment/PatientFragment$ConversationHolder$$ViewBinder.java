/*
 * Binds the six views of one conversation row into a ConversationHolder. bind looks up each id in
 * source and stores the view, cast to the field's type, in the matching field; unbind sets those
 * fields back to null. Unlike the fragment binder, no parent binder is called.
 */
package com.sylevo.cp365.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.sylevo.cp365.R;

public class PatientFragment$ConversationHolder$$ViewBinder<T extends PatientFragment.ConversationHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookups run in order and each one is required, so a row layout that lacks one of these
    // ids makes bind throw at that point, leaving that field and the ones after it unset.
    view = finder.findRequiredView(source, R.id.ll_root, "field 'll_root'");
    target.ll_root = finder.castView(view, R.id.ll_root, "field 'll_root'");
    view = finder.findRequiredView(source, R.id.head_icon, "field 'headIcon'");
    target.headIcon = finder.castView(view, R.id.head_icon, "field 'headIcon'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.message_type, "field 'messageType'");
    target.messageType = finder.castView(view, R.id.message_type, "field 'messageType'");
    view = finder.findRequiredView(source, R.id.msg_unread_count, "field 'msgUnreadCount'");
    target.msgUnreadCount = finder.castView(view, R.id.msg_unread_count, "field 'msgUnreadCount'");
  }

  @Override public void unbind(T target) {
    target.ll_root = null;
    target.headIcon = null;
    target.name = null;
    target.time = null;
    target.messageType = null;
    target.msgUnreadCount = null;
  }
}
