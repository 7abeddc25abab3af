/*
 * Binds the order detail screen's views after the base screen's: order id and content, service
 * times, fee, phone, address, patient name and relationship, evaluation parts, chat, ID card text,
 * position icon, illness detail and voice content. A click on the patient info text calls
 * showPtientInfo; unbind clears every field.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.sylevo.cp365.R;

public class HyOrderDetailNewActivity$$ViewBinder<T extends HyOrderDetailNewActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Base fields are bound first, then these, in the order written.
    super.bind(finder, target, source);

    // One local view is reused for every lookup; each castView result goes straight into the
    // target's field.
    View view;
    // findRequiredView throws when the id is missing, with the quoted text naming the field;
    // castView then casts to the field's declared type and throws on a mismatch.
    view = finder.findRequiredView(source, R.id.tv_order_id, "field 'tv_order_id'");
    target.tv_order_id = finder.castView(view, R.id.tv_order_id, "field 'tv_order_id'");
    view = finder.findRequiredView(source, R.id.tv_make_appointment_content, "field 'tv_make_appointment_content'");
    target.tv_make_appointment_content = finder.castView(view, R.id.tv_make_appointment_content, "field 'tv_make_appointment_content'");
    // The id and field names differ here: user_date_service_time fills user_service_time.
    view = finder.findRequiredView(source, R.id.user_date_service_time, "field 'user_service_time'");
    target.user_service_time = finder.castView(view, R.id.user_date_service_time, "field 'user_service_time'");
    // Likewise user_date_starttime fills user_start_time.
    view = finder.findRequiredView(source, R.id.user_date_starttime, "field 'user_start_time'");
    target.user_start_time = finder.castView(view, R.id.user_date_starttime, "field 'user_start_time'");
    // img_dial and the other image views are cast like the text views; the field's declared type
    // decides the cast.
    view = finder.findRequiredView(source, R.id.img_dial, "field 'img_dial'");
    target.img_dial = finder.castView(view, R.id.img_dial, "field 'img_dial'");
    view = finder.findRequiredView(source, R.id.tv_fee_status, "field 'tv_fee_status'");
    target.tv_fee_status = finder.castView(view, R.id.tv_fee_status, "field 'tv_fee_status'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.tv_server_address, "field 'tv_server_address'");
    target.tv_server_address = finder.castView(view, R.id.tv_server_address, "field 'tv_server_address'");
    view = finder.findRequiredView(source, R.id.tv_create_time, "field 'tv_create_time'");
    target.tv_create_time = finder.castView(view, R.id.tv_create_time, "field 'tv_create_time'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tv_user_name'");
    target.tv_user_name = finder.castView(view, R.id.tv_user_name, "field 'tv_user_name'");
    view = finder.findRequiredView(source, R.id.tv_fee_number, "field 'tv_fee_number'");
    target.tv_fee_number = finder.castView(view, R.id.tv_fee_number, "field 'tv_fee_number'");
    view = finder.findRequiredView(source, R.id.tv_user_relationship, "field 'tv_user_relationship'");
    target.tv_user_relationship = finder.castView(view, R.id.tv_user_relationship, "field 'tv_user_relationship'");
    // evaluation, rb_patient_evaluation and tv_user_evaluation are three separate views, each
    // bound from its own id.
    view = finder.findRequiredView(source, R.id.evaluation, "field 'evaluation'");
    target.evaluation = finder.castView(view, R.id.evaluation, "field 'evaluation'");
    view = finder.findRequiredView(source, R.id.rb_patient_evaluation, "field 'rb_patient_evaluation'");
    target.rb_patient_evaluation = finder.castView(view, R.id.rb_patient_evaluation, "field 'rb_patient_evaluation'");
    view = finder.findRequiredView(source, R.id.tv_user_evaluation, "field 'tv_user_evaluation'");
    target.tv_user_evaluation = finder.castView(view, R.id.tv_user_evaluation, "field 'tv_user_evaluation'");
    view = finder.findRequiredView(source, R.id.tv_user_chat, "field 'tv_user_chat'");
    target.tv_user_chat = finder.castView(view, R.id.tv_user_chat, "field 'tv_user_chat'");
    // ll_publicEvalution is bound as a field only; no handler is attached.
    view = finder.findRequiredView(source, R.id.ll_publicEvalution, "field 'll_publicEvalution'");
    target.ll_publicEvalution = finder.castView(view, R.id.ll_publicEvalution, "field 'll_publicEvalution'");
    // This view gets both a field and a click handler; the quoted text mentions both for error
    // messages.
    view = finder.findRequiredView(source, R.id.order_detail_patient_info_tv, "field 'tv_order_detail_patient_info' and method 'showPtientInfo'");
    target.tv_order_detail_patient_info = finder.castView(view, R.id.order_detail_patient_info_tv, "field 'tv_order_detail_patient_info'");
    // Clicks are debounced, so a quick double tap calls showPtientInfo once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.showPtientInfo();
        }
      });
    // The matching container uses the _ll id and fills ll_order_detail_patient_info.
    view = finder.findRequiredView(source, R.id.order_detail_patient_info_ll, "field 'll_order_detail_patient_info'");
    target.ll_order_detail_patient_info = finder.castView(view, R.id.order_detail_patient_info_ll, "field 'll_order_detail_patient_info'");
    // tv_user_pzidcard fills tvUserPzidcard.
    view = finder.findRequiredView(source, R.id.tv_user_pzidcard, "field 'tvUserPzidcard'");
    target.tvUserPzidcard = finder.castView(view, R.id.tv_user_pzidcard, "field 'tvUserPzidcard'");
    view = finder.findRequiredView(source, R.id.iv_position, "field 'iv_position'");
    target.iv_position = finder.castView(view, R.id.iv_position, "field 'iv_position'");
    view = finder.findRequiredView(source, R.id.ill_detail_ll, "field 'ill_detail_ll'");
    target.ill_detail_ll = finder.castView(view, R.id.ill_detail_ll, "field 'ill_detail_ll'");
    // tv_hulue and desc_tv are bound by the same find-then-cast steps.
    view = finder.findRequiredView(source, R.id.tv_hulue, "field 'tv_hulue'");
    target.tv_hulue = finder.castView(view, R.id.tv_hulue, "field 'tv_hulue'");
    view = finder.findRequiredView(source, R.id.desc_tv, "field 'desc_tv'");
    target.desc_tv = finder.castView(view, R.id.desc_tv, "field 'desc_tv'");
    view = finder.findRequiredView(source, R.id.voice_content_ll, "field 'voice_content_ll'");
    // A missing view anywhere in this list stops binding at that lookup, so earlier fields are set
    // and later ones stay as they were.
    target.voice_content_ll = finder.castView(view, R.id.voice_content_ll, "field 'voice_content_ll'");
  }

  @Override public void unbind(T target) {
    // Base fields are cleared first.
    super.unbind(target);

    // Nulling each field drops the screen's references to its views; the click listener stays on
    // the view itself.
    target.tv_order_id = null;
    target.tv_make_appointment_content = null;
    target.user_service_time = null;
    target.user_start_time = null;
    target.img_dial = null;
    target.tv_fee_status = null;
    target.tv_phone = null;
    target.tv_server_address = null;
    target.tv_create_time = null;
    target.tv_user_name = null;
    target.tv_fee_number = null;
    target.tv_user_relationship = null;
    target.evaluation = null;
    target.rb_patient_evaluation = null;
    target.tv_user_evaluation = null;
    target.tv_user_chat = null;
    target.ll_publicEvalution = null;
    target.tv_order_detail_patient_info = null;
    target.ll_order_detail_patient_info = null;
    target.tvUserPzidcard = null;
    target.iv_position = null;
    target.ill_detail_ll = null;
    target.tv_hulue = null;
    target.desc_tv = null;
    // Every field set in bind is cleared here, so a field added to bind needs a matching line.
    target.voice_content_ll = null;
  }
}
