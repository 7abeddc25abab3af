/*
 * Binds a message list row's seven views: type, content, time, icon, red dot, delete button and
 * content layout; unbind clears them all.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.sylevo.cp365.R;

public class MessageCenterActivity$MessageCenterAdapter$MyViewHolder$$ViewBinder<T extends MessageCenterActivity.MessageCenterAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * No base binder exists for a row holder, so bind starts straight with the row's own views.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the row layout lacks the id, naming the field; castView casts
    // to the field's type.
    view = finder.findRequiredView(source, R.id.message_item_type, "field 'mitemType'");
    target.mitemType = finder.castView(view, R.id.message_item_type, "field 'mitemType'");
    view = finder.findRequiredView(source, R.id.message_item_content, "field 'mitemContent'");
    target.mitemContent = finder.castView(view, R.id.message_item_content, "field 'mitemContent'");
    view = finder.findRequiredView(source, R.id.message_item_time, "field 'mitemTime'");
    target.mitemTime = finder.castView(view, R.id.message_item_time, "field 'mitemTime'");
    // Id and field names differ for three views: id_message_img fills icon_img, reddot fills
    // redDot, tv_delete fills btn_delete.
    view = finder.findRequiredView(source, R.id.id_message_img, "field 'icon_img'");
    target.icon_img = finder.castView(view, R.id.id_message_img, "field 'icon_img'");
    view = finder.findRequiredView(source, R.id.reddot, "field 'redDot'");
    target.redDot = finder.castView(view, R.id.reddot, "field 'redDot'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'btn_delete'");
    target.btn_delete = finder.castView(view, R.id.tv_delete, "field 'btn_delete'");
    // layout_content is stored as a field only; no listener is set on any row view here.
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layout_content'");
    target.layout_content = finder.castView(view, R.id.layout_content, "field 'layout_content'");
  }

  /**
   * Clearing releases the holder's view references.
   */
  @Override public void unbind(T target) {
    target.mitemType = null;
    target.mitemContent = null;
    target.mitemTime = null;
    target.icon_img = null;
    target.redDot = null;
    target.btn_delete = null;
    target.layout_content = null;
  }
}
