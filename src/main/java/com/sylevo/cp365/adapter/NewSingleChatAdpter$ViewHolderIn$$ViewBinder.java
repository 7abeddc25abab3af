/*
 * Copies the views of an incoming chat row into the fields of a ViewHolderIn, and clears those
 * fields again. bind looks up each resource id in the source through the finder, casts the view to
 * the field's declared type and stores it. unbind sets each of the eleven fields that bind
 * assigned back to null. ButterKnife.bind in ViewHolderIn's constructor reaches this binder, so
 * every id used here must exist in the layout inflated for received messages.
 */
package com.sylevo.cp365.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.sylevo.cp365.R;

/**
 * The type bound lets one binder serve ViewHolderIn and any subclass of it.
 */
public class NewSingleChatAdpter$ViewHolderIn$$ViewBinder<T extends NewSingleChatAdpter.ViewHolderIn> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is absent, so a
    // layout that lacks any of these views cannot be bound at all.
    view = finder.findRequiredView(source, R.id.new_chat_in_iv_icon, "field 'new_chat_in_iv_icon'");
    target.new_chat_in_iv_icon = finder.castView(view, R.id.new_chat_in_iv_icon, "field 'new_chat_in_iv_icon'");
    // Field names need not match the ids: chat_broadcast_friend fills mSoundRecordAnimation, the
    // icon that playVoice animates for a received voice message.
    view = finder.findRequiredView(source, R.id.chat_broadcast_friend, "field 'mSoundRecordAnimation'");
    target.mSoundRecordAnimation = finder.castView(view, R.id.chat_broadcast_friend, "field 'mSoundRecordAnimation'");
    view = finder.findRequiredView(source, R.id.new_chat_in_record_time_tv, "field 'new_chat_in_record_time_tv'");
    target.new_chat_in_record_time_tv = finder.castView(view, R.id.new_chat_in_record_time_tv, "field 'new_chat_in_record_time_tv'");
    view = finder.findRequiredView(source, R.id.chat_time_tv, "field 'chat_time_tv'");
    target.chat_time_tv = finder.castView(view, R.id.chat_time_tv, "field 'chat_time_tv'");
    view = finder.findRequiredView(source, R.id.new_chat_in_ll_recoard, "field 'new_chat_in_ll_recoard'");
    target.new_chat_in_ll_recoard = finder.castView(view, R.id.new_chat_in_ll_recoard, "field 'new_chat_in_ll_recoard'");
    // new_chat_in_iv_picture fills mInPicture, whose tag the adapter's handler compares with a
    // decoded picture's URL before showing it.
    view = finder.findRequiredView(source, R.id.new_chat_in_iv_picture, "field 'mInPicture'");
    target.mInPicture = finder.castView(view, R.id.new_chat_in_iv_picture, "field 'mInPicture'");
    view = finder.findRequiredView(source, R.id.image_container, "field 'imageContainer'");
    target.imageContainer = finder.castView(view, R.id.image_container, "field 'imageContainer'");
    view = finder.findRequiredView(source, R.id.new_chat_in_tv_msg, "field 'new_chat_in_tv_msg'");
    target.new_chat_in_tv_msg = finder.castView(view, R.id.new_chat_in_tv_msg, "field 'new_chat_in_tv_msg'");
    // The text container id fills the field that onBindViewHolder shows or hides for each message
    // type.
    view = finder.findRequiredView(source, R.id.new_chat_in_tv_container, "field 'new_chat_in_ll_location_video_msg'");
    target.new_chat_in_ll_location_video_msg = finder.castView(view, R.id.new_chat_in_tv_container, "field 'new_chat_in_ll_location_video_msg'");
    view = finder.findRequiredView(source, R.id.new_chat_in_tv_reward, "field 'new_chat_in_tv_reward'");
    target.new_chat_in_tv_reward = finder.castView(view, R.id.new_chat_in_tv_reward, "field 'new_chat_in_tv_reward'");
    view = finder.findRequiredView(source, R.id.reward_container, "field 'reward_container'");
    target.reward_container = finder.castView(view, R.id.reward_container, "field 'reward_container'");
  }

  /**
   * Clears every reference set in bind, so the holder no longer points at the row's views.
   */
  @Override public void unbind(T target) {
    target.new_chat_in_iv_icon = null;
    target.mSoundRecordAnimation = null;
    target.new_chat_in_record_time_tv = null;
    target.chat_time_tv = null;
    target.new_chat_in_ll_recoard = null;
    target.mInPicture = null;
    target.imageContainer = null;
    target.new_chat_in_tv_msg = null;
    target.new_chat_in_ll_location_video_msg = null;
    target.new_chat_in_tv_reward = null;
    target.reward_container = null;
  }
}
