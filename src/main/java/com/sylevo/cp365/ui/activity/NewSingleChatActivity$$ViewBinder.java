/*
 * Connects the chat screen's view fields to its layout. bind looks up each view in the source by
 * resource id, casts it to the field's type and stores it in the target activity. unbind sets the
 * same fields back to null. Both methods first pass the call to the BaseActivity binder, so its
 * fields are handled before these. bind has to run after the layout is set, and after unbind the
 * target keeps no references to these views.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.sylevo.cp365.R;

/**
 * Generic in T, so this one binder serves NewSingleChatActivity and any subclass of it; the parent
 * binder is typed the same way.
 */
public class NewSingleChatActivity$$ViewBinder<T extends com.sylevo.cp365.ui.activity.NewSingleChatActivity> extends com.sylevo.cp365.ui.activity.BaseActivity$$ViewBinder<T> {
  /**
   * For every field, a required view is found by id and then cast. The quoted string names the
   * field in the error ButterKnife raises when the id is not in the layout or the view has the
   * wrong type. The order of the pairs does not matter, since each pair writes only its own field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // One view variable is reused for every lookup; it only carries each result from
    // findRequiredView to castView.
    view = finder.findRequiredView(source, R.id.btn_key_bord, "field 'btnKeyBord'");
    target.btnKeyBord = finder.castView(view, R.id.btn_key_bord, "field 'btnKeyBord'");
    view = finder.findRequiredView(source, R.id.btn_quick_voice, "field 'btnQuickVoice'");
    target.btnQuickVoice = finder.castView(view, R.id.btn_quick_voice, "field 'btnQuickVoice'");
    view = finder.findRequiredView(source, R.id.btn_send_voice, "field 'btnSendVoice'");
    target.btnSendVoice = finder.castView(view, R.id.btn_send_voice, "field 'btnSendVoice'");
    view = finder.findRequiredView(source, R.id.chat_text, "field 'chatText'");
    target.chatText = finder.castView(view, R.id.chat_text, "field 'chatText'");
    view = finder.findRequiredView(source, R.id.btn_select_expression, "field 'btnSelectExpression'");
    target.btnSelectExpression = finder.castView(view, R.id.btn_select_expression, "field 'btnSelectExpression'");
    view = finder.findRequiredView(source, R.id.bt_select_keyboard, "field 'btSelectKeyboard'");
    target.btSelectKeyboard = finder.castView(view, R.id.bt_select_keyboard, "field 'btSelectKeyboard'");
    view = finder.findRequiredView(source, R.id.btn_plus, "field 'btnPlus'");
    target.btnPlus = finder.castView(view, R.id.btn_plus, "field 'btnPlus'");
    view = finder.findRequiredView(source, R.id.btn_close, "field 'btnClose'");
    target.btnClose = finder.castView(view, R.id.btn_close, "field 'btnClose'");
    view = finder.findRequiredView(source, R.id.select_picture, "field 'selectPicture'");
    target.selectPicture = finder.castView(view, R.id.select_picture, "field 'selectPicture'");
    view = finder.findRequiredView(source, R.id.takePhoto, "field 'takePhoto'");
    target.takePhoto = finder.castView(view, R.id.takePhoto, "field 'takePhoto'");
    view = finder.findRequiredView(source, R.id.normal_mode_msg_type_container, "field 'normalModeMsgTypeContainer'");
    target.normalModeMsgTypeContainer = finder.castView(view, R.id.normal_mode_msg_type_container, "field 'normalModeMsgTypeContainer'");
    view = finder.findRequiredView(source, R.id.chat_list_recyclerview, "field 'chatListRecyclerview'");
    target.chatListRecyclerview = finder.castView(view, R.id.chat_list_recyclerview, "field 'chatListRecyclerview'");
    // In this pair and the next two, the field name differs from the resource id: vpExpression
    // reads viewpager, rlExpression reads expressionRelativeLayout, and llExpressSpot reads
    // express_spot_layout. Renaming one does not rename the other.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'vpExpression'");
    target.vpExpression = finder.castView(view, R.id.viewpager, "field 'vpExpression'");
    view = finder.findRequiredView(source, R.id.expressionRelativeLayout, "field 'rlExpression'");
    target.rlExpression = finder.castView(view, R.id.expressionRelativeLayout, "field 'rlExpression'");
    view = finder.findRequiredView(source, R.id.express_spot_layout, "field 'llExpressSpot'");
    target.llExpressSpot = finder.castView(view, R.id.express_spot_layout, "field 'llExpressSpot'");
    view = finder.findRequiredView(source, R.id.singlechat_ll_closed, "field 'singlechat_ll_closed'");
    target.singlechat_ll_closed = finder.castView(view, R.id.singlechat_ll_closed, "field 'singlechat_ll_closed'");
    view = finder.findRequiredView(source, R.id.singlechat_input_ll, "field 'singlechat_input_ll'");
    target.singlechat_input_ll = finder.castView(view, R.id.singlechat_input_ll, "field 'singlechat_input_ll'");
    view = finder.findRequiredView(source, R.id.btn_send_msg, "field 'btnSendMsg'");
    target.btnSendMsg = finder.castView(view, R.id.btn_send_msg, "field 'btnSendMsg'");
    view = finder.findRequiredView(source, R.id.iv_record_level, "field 'ivRecordLevel'");
    target.ivRecordLevel = finder.castView(view, R.id.iv_record_level, "field 'ivRecordLevel'");
    view = finder.findRequiredView(source, R.id.iv_record_tooshort, "field 'ivRecordTooshort'");
    target.ivRecordTooshort = finder.castView(view, R.id.iv_record_tooshort, "field 'ivRecordTooshort'");
    view = finder.findRequiredView(source, R.id.toolbar_actionbar, "field 'toolbarActionbar'");
    target.toolbarActionbar = finder.castView(view, R.id.toolbar_actionbar, "field 'toolbarActionbar'");
    // refreshLayout likewise reads the swiperefreshlayout id, not an id named after the field.
    view = finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.swiperefreshlayout, "field 'refreshLayout'");
  }

  /**
   * Undoes bind for this class's fields after the parent binder clears its own. Every field bound
   * above is set back to null here, so any field added to bind needs a matching line.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.btnKeyBord = null;
    target.btnQuickVoice = null;
    target.btnSendVoice = null;
    target.chatText = null;
    target.btnSelectExpression = null;
    target.btSelectKeyboard = null;
    target.btnPlus = null;
    target.btnClose = null;
    target.selectPicture = null;
    target.takePhoto = null;
    target.normalModeMsgTypeContainer = null;
    target.chatListRecyclerview = null;
    target.vpExpression = null;
    target.rlExpression = null;
    target.llExpressSpot = null;
    target.singlechat_ll_closed = null;
    target.singlechat_input_ll = null;
    target.btnSendMsg = null;
    target.ivRecordLevel = null;
    target.ivRecordTooshort = null;
    target.toolbarActionbar = null;
    target.refreshLayout = null;
  }
}
