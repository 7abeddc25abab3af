/*
 * Wires OfferActivity's layout views into its fields and later clears them. bind runs when the
 * activity calls ButterKnife.bind. For each view id it looks the id up in source, casts the view
 * to the field's declared type and stores it on the target. It then hooks the modify_time button
 * to clickModifyTime. unbind nulls the same fields. The base binder runs first in both directions,
 * so fields declared on BaseActivity are handled before this class's own. The two methods have to
 * stay in step: each of the 29 fields set in bind is nulled again in unbind.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.sylevo.cp365.R;

/**
 * T is bounded by OfferActivity so the writes below can reach its package-private fields, which
 * works only because this binder lives in the same package.
 */
public class OfferActivity$$ViewBinder<T extends OfferActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * Each findRequiredView call throws if its id is not in the view tree under source, and the
   * description string names the field in that error. So bind has to run after setContentView, and
   * every id listed here has to exist in the layout that was inflated.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Binds the views that BaseActivity declares before this class's own, so the base fields are
    // already set when these are assigned.
    super.bind(finder, target, source);

    // One local is reused for every lookup. Each castView call checks the found view against the
    // field's type; for example, the view with id hulu has to be a Button to go into hunlue.
    View view;
    view = finder.findRequiredView(source, R.id.tv_make_appointment_content, "field 'tvMakeAppointmentContent'");
    target.tvMakeAppointmentContent = finder.castView(view, R.id.tv_make_appointment_content, "field 'tvMakeAppointmentContent'");
    view = finder.findRequiredView(source, R.id.tv_user_pzdepartment, "field 'tvUserPzdepartment'");
    target.tvUserPzdepartment = finder.castView(view, R.id.tv_user_pzdepartment, "field 'tvUserPzdepartment'");
    view = finder.findRequiredView(source, R.id.tv_user_pzdoctorname, "field 'tvUserPzdoctorname'");
    target.tvUserPzdoctorname = finder.castView(view, R.id.tv_user_pzdoctorname, "field 'tvUserPzdoctorname'");
    view = finder.findRequiredView(source, R.id.tv_user_address, "field 'tvUserAddress'");
    target.tvUserAddress = finder.castView(view, R.id.tv_user_address, "field 'tvUserAddress'");
    view = finder.findRequiredView(source, R.id.tv_user_date, "field 'tvUserDate'");
    target.tvUserDate = finder.castView(view, R.id.tv_user_date, "field 'tvUserDate'");
    view = finder.findRequiredView(source, R.id.tv_user_relationship, "field 'tvUserRelationship'");
    target.tvUserRelationship = finder.castView(view, R.id.tv_user_relationship, "field 'tvUserRelationship'");
    view = finder.findRequiredView(source, R.id.offer_time, "field 'oferrTime'");
    target.oferrTime = finder.castView(view, R.id.offer_time, "field 'oferrTime'");
    view = finder.findRequiredView(source, R.id.hulu, "field 'hunlue'");
    target.hunlue = finder.castView(view, R.id.hulu, "field 'hunlue'");
    view = finder.findRequiredView(source, R.id.qiangyue, "field 'qiangyue'");
    target.qiangyue = finder.castView(view, R.id.qiangyue, "field 'qiangyue'");
    view = finder.findRequiredView(source, R.id.offer_edit, "field 'offerEdit'");
    target.offerEdit = finder.castView(view, R.id.offer_edit, "field 'offerEdit'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tv_user_name'");
    target.tv_user_name = finder.castView(view, R.id.tv_user_name, "field 'tv_user_name'");
    view = finder.findRequiredView(source, R.id.tv_user_sex_age, "field 'tv_user_sex_age'");
    target.tv_user_sex_age = finder.castView(view, R.id.tv_user_sex_age, "field 'tv_user_sex_age'");
    view = finder.findRequiredView(source, R.id.iv_user_head, "field 'iv_user_head'");
    target.iv_user_head = finder.castView(view, R.id.iv_user_head, "field 'iv_user_head'");
    view = finder.findRequiredView(source, R.id.ill_detail_ll, "field 'ill_detail_ll'");
    target.ill_detail_ll = finder.castView(view, R.id.ill_detail_ll, "field 'ill_detail_ll'");
    view = finder.findRequiredView(source, R.id.tv_user_disease_explain, "field 'tv_user_disease_explain'");
    target.tv_user_disease_explain = finder.castView(view, R.id.tv_user_disease_explain, "field 'tv_user_disease_explain'");
    view = finder.findRequiredView(source, R.id.ll_voice, "field 'll_voice'");
    target.ll_voice = finder.castView(view, R.id.ll_voice, "field 'll_voice'");
    view = finder.findRequiredView(source, R.id.voice_1, "field 'voice_1'");
    target.voice_1 = finder.castView(view, R.id.voice_1, "field 'voice_1'");
    view = finder.findRequiredView(source, R.id.voice_1_time, "field 'voice_1_time'");
    target.voice_1_time = finder.castView(view, R.id.voice_1_time, "field 'voice_1_time'");
    view = finder.findRequiredView(source, R.id.voice_2, "field 'voice_2'");
    target.voice_2 = finder.castView(view, R.id.voice_2, "field 'voice_2'");
    view = finder.findRequiredView(source, R.id.voice_2_time, "field 'voice_2_time'");
    target.voice_2_time = finder.castView(view, R.id.voice_2_time, "field 'voice_2_time'");
    view = finder.findRequiredView(source, R.id.voice_3, "field 'voice_3'");
    target.voice_3 = finder.castView(view, R.id.voice_3, "field 'voice_3'");
    view = finder.findRequiredView(source, R.id.voice_3_time, "field 'voice_3_time'");
    target.voice_3_time = finder.castView(view, R.id.voice_3_time, "field 'voice_3_time'");
    view = finder.findRequiredView(source, R.id.voice_4, "field 'voice_4'");
    target.voice_4 = finder.castView(view, R.id.voice_4, "field 'voice_4'");
    view = finder.findRequiredView(source, R.id.voice_4_time, "field 'voice_4_time'");
    target.voice_4_time = finder.castView(view, R.id.voice_4_time, "field 'voice_4_time'");
    view = finder.findRequiredView(source, R.id.tv_offer_desc, "field 'tv_offer_desc'");
    target.tv_offer_desc = finder.castView(view, R.id.tv_offer_desc, "field 'tv_offer_desc'");
    view = finder.findRequiredView(source, R.id.offer_suggest, "field 'offer_suggest'");
    target.offer_suggest = finder.castView(view, R.id.offer_suggest, "field 'offer_suggest'");
    view = finder.findRequiredView(source, R.id.iv_position, "field 'iv_position'");
    target.iv_position = finder.castView(view, R.id.iv_position, "field 'iv_position'");
    view = finder.findRequiredView(source, R.id.tv_make_appointment_type, "field 'tv_make_appointment_type'");
    target.tv_make_appointment_type = finder.castView(view, R.id.tv_make_appointment_type, "field 'tv_make_appointment_type'");
    // This view feeds two bindings, its field and its click method, so its description names both.
    // The listener captures the final target and calls clickModifyTime on every tap.
    view = finder.findRequiredView(source, R.id.modify_time, "field 'modify_time' and method 'clickModifyTime'");
    target.modify_time = finder.castView(view, R.id.modify_time, "field 'modify_time'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View clicked) {
          target.clickModifyTime();
        }
      });
  }

  /**
   * Calls the base unbind first, then drops every view reference set in bind so the activity no
   * longer holds the view tree. The listener set on modify_time stays on the view itself, and any
   * use of these fields after this throws a NullPointerException.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.tvMakeAppointmentContent = null;
    target.tvUserPzdepartment = null;
    target.tvUserPzdoctorname = null;
    target.tvUserAddress = null;
    target.tvUserDate = null;
    target.tvUserRelationship = null;
    target.oferrTime = null;
    target.hunlue = null;
    target.qiangyue = null;
    target.offerEdit = null;
    target.tv_user_name = null;
    target.tv_user_sex_age = null;
    target.iv_user_head = null;
    target.ill_detail_ll = null;
    target.tv_user_disease_explain = null;
    target.ll_voice = null;
    target.voice_1 = null;
    target.voice_1_time = null;
    target.voice_2 = null;
    target.voice_2_time = null;
    target.voice_3 = null;
    target.voice_3_time = null;
    target.voice_4 = null;
    target.voice_4_time = null;
    target.tv_offer_desc = null;
    target.offer_suggest = null;
    target.iv_position = null;
    target.tv_make_appointment_type = null;
    target.modify_time = null;
  }
}
