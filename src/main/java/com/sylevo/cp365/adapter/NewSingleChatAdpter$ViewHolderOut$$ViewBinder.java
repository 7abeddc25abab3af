/*
 * Copies the views of an outgoing chat row into a ViewHolderOut and releases them again. bind
 * looks up each id in the source through the finder, casts the result to the type of the target
 * field and assigns it. unbind nulls the same eleven fields. ButterKnife.bind in ViewHolderOut's
 * constructor runs this binder, so the layout inflated for the user's own messages must contain
 * every id used here.
 */
package com.sylevo.cp365.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.sylevo.cp365.R;

public class NewSingleChatAdpter$ViewHolderOut$$ViewBinder<T extends NewSingleChatAdpter.ViewHolderOut> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw with the quoted field text in its message.
    // castView does the same when the view's class does not fit the field.
    view = finder.findRequiredView(source, R.id.new_chat_out_iv_icon, "field 'new_chat_out_iv_icon'");
    target.new_chat_out_iv_icon = finder.castView(view, R.id.new_chat_out_iv_icon, "field 'new_chat_out_iv_icon'");
    view = finder.findRequiredView(source, R.id.new_chat_out_tv_msg, "field 'new_chat_out_tv_msg'");
    target.new_chat_out_tv_msg = finder.castView(view, R.id.new_chat_out_tv_msg, "field 'new_chat_out_tv_msg'");
    // The incoming binder also binds chat_time_tv and image_container; each row layout carries its
    // own copy of these ids.
    view = finder.findRequiredView(source, R.id.chat_time_tv, "field 'chat_time_tv'");
    target.chat_time_tv = finder.castView(view, R.id.chat_time_tv, "field 'chat_time_tv'");
    view = finder.findRequiredView(source, R.id.new_chat_out_tv_container, "field 'new_chat_out_ll_location_video_msg'");
    target.new_chat_out_ll_location_video_msg = finder.castView(view, R.id.new_chat_out_tv_container, "field 'new_chat_out_ll_location_video_msg'");
    view = finder.findRequiredView(source, R.id.new_chat_out_iv_picture, "field 'new_chat_out_iv_picture'");
    target.new_chat_out_iv_picture = finder.castView(view, R.id.new_chat_out_iv_picture, "field 'new_chat_out_iv_picture'");
    view = finder.findRequiredView(source, R.id.image_container, "field 'imageContainer'");
    target.imageContainer = finder.castView(view, R.id.image_container, "field 'imageContainer'");
    view = finder.findRequiredView(source, R.id.new_chat_out_record_time_tv_time, "field 'new_chat_out_record_time_tv_time'");
    target.new_chat_out_record_time_tv_time = finder.castView(view, R.id.new_chat_out_record_time_tv_time, "field 'new_chat_out_record_time_tv_time'");
    // chat_broadcast_me fills mSoundRecordAnimation, the icon that is set green and then animated
    // when one of the user's own voice messages plays.
    view = finder.findRequiredView(source, R.id.chat_broadcast_me, "field 'mSoundRecordAnimation'");
    target.mSoundRecordAnimation = finder.castView(view, R.id.chat_broadcast_me, "field 'mSoundRecordAnimation'");
    view = finder.findRequiredView(source, R.id.new_chat_out_record_ll, "field 'new_chat_out_record_ll'");
    target.new_chat_out_record_ll = finder.castView(view, R.id.new_chat_out_record_ll, "field 'new_chat_out_record_ll'");
    // new_chat_out_content fills newChatOutContent; the adapter binds it but never reads it.
    view = finder.findRequiredView(source, R.id.new_chat_out_content, "field 'newChatOutContent'");
    target.newChatOutContent = finder.castView(view, R.id.new_chat_out_content, "field 'newChatOutContent'");
    // The expression image shows a sticker drawable that onBindViewHolder picks by name.
    view = finder.findRequiredView(source, R.id.new_chat_out_iv_expression, "field 'new_chat_out_iv_expression'");
    target.new_chat_out_iv_expression = finder.castView(view, R.id.new_chat_out_iv_expression, "field 'new_chat_out_iv_expression'");
  }

  /**
   * Every field that bind assigned is reset here, so the holder keeps none of the row's views
   * reachable.
   */
  @Override public void unbind(T target) {
    target.new_chat_out_iv_icon = null;
    target.new_chat_out_tv_msg = null;
    target.chat_time_tv = null;
    target.new_chat_out_ll_location_video_msg = null;
    target.new_chat_out_iv_picture = null;
    target.imageContainer = null;
    target.new_chat_out_record_time_tv_time = null;
    target.mSoundRecordAnimation = null;
    target.new_chat_out_record_ll = null;
    target.newChatOutContent = null;
    target.new_chat_out_iv_expression = null;
  }
}
