/*
 * Copies view references from the activity's layout into fields of MakeAppointmentDetailActivity,
 * and clears them again. bind() first lets the BaseActivity binder fill its own fields. It then
 * looks up each id in turn, casts the view to the field's declared type and stores it. Two of
 * these views also get click listeners that call methods on the activity. unbind() lets the parent
 * clear its fields, then sets every field assigned here back to null, so the activity may only use
 * these fields between a bind and the matching unbind.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.sylevo.cp365.R;

/**
 * The bound on T lets this binder serve the activity or any subclass of it. Extending the
 * BaseActivity binder chains the parent's bindings into the same bind and unbind calls.
 */
public class MakeAppointmentDetailActivity$$ViewBinder<T extends com.sylevo.cp365.ui.activity.MakeAppointmentDetailActivity> extends com.sylevo.cp365.ui.activity.BaseActivity$$ViewBinder<T> {
  /**
   * target is final because the two anonymous click listeners below capture it. The finder decides
   * how each id is resolved against source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Parent fields are bound before this class's own, the same order unbind follows when clearing
    // them.
    super.bind(finder, target, source);

    // Reused for every lookup. Each value is only needed until it is cast and, for two ids, given
    // a click listener.
    View view;
    // A required lookup: if source has no view with this id the finder throws, and the quoted text
    // names the field in that error. A layout missing any of these ids therefore makes bind fail
    // instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_fee_type, "field 'tvFeeType'");
    // castView converts the found View to the field's declared type, here TextView. A view of
    // another type fails at this point with the same field description rather than later, when the
    // field is used.
    target.tvFeeType = finder.castView(view, R.id.tv_fee_type, "field 'tvFeeType'");
    view = finder.findRequiredView(source, R.id.tv_fee_number, "field 'tvFeeNumber'");
    target.tvFeeNumber = finder.castView(view, R.id.tv_fee_number, "field 'tvFeeNumber'");
    view = finder.findRequiredView(source, R.id.tv_fee_status, "field 'tvFeeStatus'");
    target.tvFeeStatus = finder.castView(view, R.id.tv_fee_status, "field 'tvFeeStatus'");
    // The id and the field name differ here. The layout must contain the id; the field name only
    // labels the error message.
    view = finder.findRequiredView(source, R.id.make_appointment_ll_visitdoor_pay, "field 'llVisitdoorPay'");
    target.llVisitdoorPay = finder.castView(view, R.id.make_appointment_ll_visitdoor_pay, "field 'llVisitdoorPay'");
    view = finder.findRequiredView(source, R.id.phone_ll, "field 'phone_ll'");
    target.phone_ll = finder.castView(view, R.id.phone_ll, "field 'phone_ll'");
    view = finder.findRequiredView(source, R.id.rl_reward, "field 'rl_reward'");
    target.rl_reward = finder.castView(view, R.id.rl_reward, "field 'rl_reward'");
    view = finder.findRequiredView(source, R.id.item_make_appoint_iv_reward, "field 'ivReward'");
    target.ivReward = finder.castView(view, R.id.item_make_appoint_iv_reward, "field 'ivReward'");
    view = finder.findRequiredView(source, R.id.tv_user_tips, "field 'tvUserTips'");
    target.tvUserTips = finder.castView(view, R.id.tv_user_tips, "field 'tvUserTips'");
    // The field is a CircleImageView, so the view with this id must be one, or castView fails
    // during bind.
    view = finder.findRequiredView(source, R.id.iv_user_head, "field 'ivUserHead'");
    target.ivUserHead = finder.castView(view, R.id.iv_user_head, "field 'ivUserHead'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_user_sex_age, "field 'tvUserSexAge'");
    target.tvUserSexAge = finder.castView(view, R.id.tv_user_sex_age, "field 'tvUserSexAge'");
    view = finder.findRequiredView(source, R.id.tv_make_appointment_type, "field 'tvMakeAppointmentType'");
    target.tvMakeAppointmentType = finder.castView(view, R.id.tv_make_appointment_type, "field 'tvMakeAppointmentType'");
    view = finder.findRequiredView(source, R.id.tv_make_appointment_content, "field 'tvMakeAppointmentContent'");
    target.tvMakeAppointmentContent = finder.castView(view, R.id.tv_make_appointment_content, "field 'tvMakeAppointmentContent'");
    view = finder.findRequiredView(source, R.id.tv_user_phone, "field 'tvUserPhone'");
    target.tvUserPhone = finder.castView(view, R.id.tv_user_phone, "field 'tvUserPhone'");
    view = finder.findRequiredView(source, R.id.tv_user_address, "field 'tvUserAddress'");
    target.tvUserAddress = finder.castView(view, R.id.tv_user_address, "field 'tvUserAddress'");
    view = finder.findRequiredView(source, R.id.tv_user_date, "field 'tvUserDate'");
    target.tvUserDate = finder.castView(view, R.id.tv_user_date, "field 'tvUserDate'");
    view = finder.findRequiredView(source, R.id.tv_user_time, "field 'tvUserTime'");
    target.tvUserTime = finder.castView(view, R.id.tv_user_time, "field 'tvUserTime'");
    view = finder.findRequiredView(source, R.id.ll_address, "field 'llAddress'");
    target.llAddress = finder.castView(view, R.id.ll_address, "field 'llAddress'");
    view = finder.findRequiredView(source, R.id.iv_position, "field 'ivPosition'");
    target.ivPosition = finder.castView(view, R.id.iv_position, "field 'ivPosition'");
    view = finder.findRequiredView(source, R.id.tv_user_disease_explain, "field 'tvUserDiseaseExplain'");
    target.tvUserDiseaseExplain = finder.castView(view, R.id.tv_user_disease_explain, "field 'tvUserDiseaseExplain'");
    // The id evaluation is stored as llEvaluation. The activity shows this section only for orders
    // that carry a star rating.
    view = finder.findRequiredView(source, R.id.evaluation, "field 'llEvaluation'");
    target.llEvaluation = finder.castView(view, R.id.evaluation, "field 'llEvaluation'");
    // Cast to RatingBar. The activity sets its rating from the order's star count.
    view = finder.findRequiredView(source, R.id.rb_patient_evaluation, "field 'rbPatientEvaluation'");
    target.rbPatientEvaluation = finder.castView(view, R.id.rb_patient_evaluation, "field 'rbPatientEvaluation'");
    view = finder.findRequiredView(source, R.id.tv_user_evaluation, "field 'tvUserEvaluation'");
    target.tvUserEvaluation = finder.castView(view, R.id.tv_user_evaluation, "field 'tvUserEvaluation'");
    view = finder.findRequiredView(source, R.id.ll_pictures, "field 'llPictures'");
    target.llPictures = finder.castView(view, R.id.ll_pictures, "field 'llPictures'");
    // img_default is bound even though the activity hides it on every successful load.
    view = finder.findRequiredView(source, R.id.insert_pic_default, "field 'img_default'");
    target.img_default = finder.castView(view, R.id.insert_pic_default, "field 'img_default'");
    // The signature picture. A tap on it opens the photo dialog, and a freshly cropped image is
    // shown in it before uploading.
    view = finder.findRequiredView(source, R.id.insert_sign_pic, "field 'insert_sign_pic'");
    target.insert_sign_pic = finder.castView(view, R.id.insert_sign_pic, "field 'insert_sign_pic'");
    view = finder.findRequiredView(source, R.id.insert_pic_one, "field 'img_one'");
    target.img_one = finder.castView(view, R.id.insert_pic_one, "field 'img_one'");
    view = finder.findRequiredView(source, R.id.insert_pic_two, "field 'img_two'");
    target.img_two = finder.castView(view, R.id.insert_pic_two, "field 'img_two'");
    view = finder.findRequiredView(source, R.id.insert_pic_three, "field 'img_three'");
    target.img_three = finder.castView(view, R.id.insert_pic_three, "field 'img_three'");
    view = finder.findRequiredView(source, R.id.insert_pic_four, "field 'img_four'");
    target.img_four = finder.castView(view, R.id.insert_pic_four, "field 'img_four'");
    view = finder.findRequiredView(source, R.id.insert_pic_delete_one, "field 'img_delete_one'");
    target.img_delete_one = finder.castView(view, R.id.insert_pic_delete_one, "field 'img_delete_one'");
    view = finder.findRequiredView(source, R.id.insert_pic_delete_two, "field 'img_delete_two'");
    target.img_delete_two = finder.castView(view, R.id.insert_pic_delete_two, "field 'img_delete_two'");
    view = finder.findRequiredView(source, R.id.insert_pic_delete_three, "field 'img_delete_three'");
    target.img_delete_three = finder.castView(view, R.id.insert_pic_delete_three, "field 'img_delete_three'");
    view = finder.findRequiredView(source, R.id.insert_pic_delete_four, "field 'img_delete_four'");
    target.img_delete_four = finder.castView(view, R.id.insert_pic_delete_four, "field 'img_delete_four'");
    // The four frame layouts wrap the four picture slots. The activity shows a frame only when
    // that picture's URL is present.
    view = finder.findRequiredView(source, R.id.insert_pic_fram_one, "field 'img_one_fl'");
    target.img_one_fl = finder.castView(view, R.id.insert_pic_fram_one, "field 'img_one_fl'");
    view = finder.findRequiredView(source, R.id.insert_pic_fram_two, "field 'img_two_fl'");
    target.img_two_fl = finder.castView(view, R.id.insert_pic_fram_two, "field 'img_two_fl'");
    view = finder.findRequiredView(source, R.id.insert_pic_fram_three, "field 'img_three_fl'");
    target.img_three_fl = finder.castView(view, R.id.insert_pic_fram_three, "field 'img_three_fl'");
    view = finder.findRequiredView(source, R.id.insert_pic_fram_four, "field 'img_four_fl'");
    target.img_four_fl = finder.castView(view, R.id.insert_pic_fram_four, "field 'img_four_fl'");
    view = finder.findRequiredView(source, R.id.ll_check_data, "field 'llCheckData'");
    target.llCheckData = finder.castView(view, R.id.ll_check_data, "field 'llCheckData'");
    view = finder.findRequiredView(source, R.id.ll_user_status, "field 'll_user_status'");
    target.ll_user_status = finder.castView(view, R.id.ll_user_status, "field 'll_user_status'");
    view = finder.findRequiredView(source, R.id.ll_voice, "field 'll_voice'");
    target.ll_voice = finder.castView(view, R.id.ll_voice, "field 'll_voice'");
    // This id must resolve to the project's FlowLayout. The activity fills it with one tag view
    // per comma-separated public evaluation entry.
    view = finder.findRequiredView(source, R.id.ll_publicEvalution, "field 'll_publicEvalution'");
    target.ll_publicEvalution = finder.castView(view, R.id.ll_publicEvalution, "field 'll_publicEvalution'");
    view = finder.findRequiredView(source, R.id.tv_user_relationship, "field 'tv_user_relationship'");
    target.tv_user_relationship = finder.castView(view, R.id.tv_user_relationship, "field 'tv_user_relationship'");
    view = finder.findRequiredView(source, R.id.tv_user_remarks, "field 'tv_user_remarks'");
    target.tv_user_remarks = finder.castView(view, R.id.tv_user_remarks, "field 'tv_user_remarks'");
    view = finder.findRequiredView(source, R.id.tv_user_chat, "field 'tv_user_chat'");
    target.tv_user_chat = finder.castView(view, R.id.tv_user_chat, "field 'tv_user_chat'");
    view = finder.findRequiredView(source, R.id.tv_hulue, "field 'tvHulue'");
    target.tvHulue = finder.castView(view, R.id.tv_hulue, "field 'tvHulue'");
    view = finder.findRequiredView(source, R.id.tv_user_pzhospital, "field 'tvPzHospital'");
    target.tvPzHospital = finder.castView(view, R.id.tv_user_pzhospital, "field 'tvPzHospital'");
    view = finder.findRequiredView(source, R.id.tv_user_pzdepartment, "field 'tvPzDepartment'");
    target.tvPzDepartment = finder.castView(view, R.id.tv_user_pzdepartment, "field 'tvPzDepartment'");
    view = finder.findRequiredView(source, R.id.tv_user_pzdoctorname, "field 'tvPzDoctorName'");
    target.tvPzDoctorName = finder.castView(view, R.id.tv_user_pzdoctorname, "field 'tvPzDoctorName'");
    view = finder.findRequiredView(source, R.id.tv_user_pzidcard, "field 'tvPzIdcard'");
    target.tvPzIdcard = finder.castView(view, R.id.tv_user_pzidcard, "field 'tvPzIdcard'");
    view = finder.findRequiredView(source, R.id.tv_pz_name, "field 'tvPzName'");
    target.tvPzName = finder.castView(view, R.id.tv_pz_name, "field 'tvPzName'");
    view = finder.findRequiredView(source, R.id.ill_detail_ll, "field 'ill_detail_ll'");
    target.ill_detail_ll = finder.castView(view, R.id.ill_detail_ll, "field 'ill_detail_ll'");
    view = finder.findRequiredView(source, R.id.ll_sign_pic, "field 'll_sign_pic'");
    target.ll_sign_pic = finder.castView(view, R.id.ll_sign_pic, "field 'll_sign_pic'");
    view = finder.findRequiredView(source, R.id.img_dial, "field 'img_dial'");
    target.img_dial = finder.castView(view, R.id.img_dial, "field 'img_dial'");
    // The description names both the field and the click method because this one view serves both;
    // a missing view is reported under both names.
    view = finder.findRequiredView(source, R.id.tv_order_insurance1, "field 'tv_order_insurance1' and method 'jumpToPiccWeb'");
    target.tv_order_insurance1 = finder.castView(view, R.id.tv_order_insurance1, "field 'tv_order_insurance1'");
    // ButterKnife's DebouncingOnClickListener drops a second tap that arrives before the first has
    // been handled, so a quick double tap starts the target page once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // The clicked view p0 is ignored. Any tap calls jumpToPiccWeb on the activity, which
          // opens an information page.
          target.jumpToPiccWeb();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_order_insurance, "field 'll_order_insurance'");
    target.ll_order_insurance = finder.castView(view, R.id.ll_order_insurance, "field 'll_order_insurance'");
    view = finder.findRequiredView(source, R.id.tv_create_time, "field 'tvCreateTime'");
    target.tvCreateTime = finder.castView(view, R.id.tv_create_time, "field 'tvCreateTime'");
    view = finder.findRequiredView(source, R.id.tv_order_id, "field 'tvOrderId'");
    target.tvOrderId = finder.castView(view, R.id.tv_order_id, "field 'tvOrderId'");
    view = finder.findRequiredView(source, R.id.voice_1, "field 'voice_1'");
    target.voice_1 = finder.castView(view, R.id.voice_1, "field 'voice_1'");
    view = finder.findRequiredView(source, R.id.voice_2, "field 'voice_2'");
    target.voice_2 = finder.castView(view, R.id.voice_2, "field 'voice_2'");
    view = finder.findRequiredView(source, R.id.voice_3, "field 'voice_3'");
    target.voice_3 = finder.castView(view, R.id.voice_3, "field 'voice_3'");
    view = finder.findRequiredView(source, R.id.voice_4, "field 'voice_4'");
    target.voice_4 = finder.castView(view, R.id.voice_4, "field 'voice_4'");
    view = finder.findRequiredView(source, R.id.voice_1_time, "field 'voice_1_time'");
    target.voice_1_time = finder.castView(view, R.id.voice_1_time, "field 'voice_1_time'");
    view = finder.findRequiredView(source, R.id.voice_2_time, "field 'voice_2_time'");
    target.voice_2_time = finder.castView(view, R.id.voice_2_time, "field 'voice_2_time'");
    view = finder.findRequiredView(source, R.id.voice_3_time, "field 'voice_3_time'");
    target.voice_3_time = finder.castView(view, R.id.voice_3_time, "field 'voice_3_time'");
    view = finder.findRequiredView(source, R.id.voice_4_time, "field 'voice_4_time'");
    target.voice_4_time = finder.castView(view, R.id.voice_4_time, "field 'voice_4_time'");
    view = finder.findRequiredView(source, R.id.tv_dot_status, "field 'tv_dot_status'");
    target.tv_dot_status = finder.castView(view, R.id.tv_dot_status, "field 'tv_dot_status'");
    // Cast to ExpandableListView. The activity gives it an adapter in onCreate, right after
    // setting the content view.
    view = finder.findRequiredView(source, R.id.detail_expandlv, "field 'exlv'");
    target.exlv = finder.castView(view, R.id.detail_expandlv, "field 'exlv'");
    // This row is both stored as baseLl and made the click target for showOrHideView, which
    // toggles the record list below it.
    view = finder.findRequiredView(source, R.id.nurse_service_record_basell, "field 'baseLl' and method 'showOrHideView'");
    target.baseLl = finder.castView(view, R.id.nurse_service_record_basell, "field 'baseLl'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // Each tap flips the record list between shown and hidden. The debounce above keeps a
          // fast double tap from toggling it twice.
          target.showOrHideView();
        }
      });
    view = finder.findRequiredView(source, R.id.nurse_service_list_ll, "field 'recordLl'");
    target.recordLl = finder.castView(view, R.id.nurse_service_list_ll, "field 'recordLl'");
    // remainTv and usedTv receive the remaining and used service counts once the service record
    // request returns.
    view = finder.findRequiredView(source, R.id.myremain_times_tv, "field 'remainTv'");
    target.remainTv = finder.castView(view, R.id.myremain_times_tv, "field 'remainTv'");
    view = finder.findRequiredView(source, R.id.myused_times_tv, "field 'usedTv'");
    target.usedTv = finder.castView(view, R.id.myused_times_tv, "field 'usedTv'");
    view = finder.findRequiredView(source, R.id.right_img, "field 'rightImg'");
    target.rightImg = finder.castView(view, R.id.right_img, "field 'rightImg'");
    // The toolbar is bound last. The activity reads it right after setting its content view to set
    // the title and back action.
    view = finder.findRequiredView(source, R.id.toolbar_actionbar_detail, "field 'mActionBarToolbar'");
    target.mActionBarToolbar = finder.castView(view, R.id.toolbar_actionbar_detail, "field 'mActionBarToolbar'");
  }

  /**
   * Clears references in the same order bind assigned them, after the parent has cleared its own.
   */
  @Override public void unbind(T target) {
    // The parent's fields are cleared first, mirroring bind, which filled them first.
    super.unbind(target);

    // Each field set in bind is nulled here. A field added to bind without a matching line here
    // would keep holding its view after unbind.
    target.tvFeeType = null;
    target.tvFeeNumber = null;
    target.tvFeeStatus = null;
    target.llVisitdoorPay = null;
    target.phone_ll = null;
    target.rl_reward = null;
    target.ivReward = null;
    target.tvUserTips = null;
    target.ivUserHead = null;
    target.tvUserName = null;
    target.tvUserSexAge = null;
    target.tvMakeAppointmentType = null;
    target.tvMakeAppointmentContent = null;
    target.tvUserPhone = null;
    target.tvUserAddress = null;
    target.tvUserDate = null;
    target.tvUserTime = null;
    target.llAddress = null;
    target.ivPosition = null;
    target.tvUserDiseaseExplain = null;
    target.llEvaluation = null;
    target.rbPatientEvaluation = null;
    target.tvUserEvaluation = null;
    target.llPictures = null;
    target.img_default = null;
    target.insert_sign_pic = null;
    target.img_one = null;
    target.img_two = null;
    target.img_three = null;
    target.img_four = null;
    target.img_delete_one = null;
    target.img_delete_two = null;
    target.img_delete_three = null;
    target.img_delete_four = null;
    target.img_one_fl = null;
    target.img_two_fl = null;
    target.img_three_fl = null;
    target.img_four_fl = null;
    target.llCheckData = null;
    target.ll_user_status = null;
    target.ll_voice = null;
    target.ll_publicEvalution = null;
    target.tv_user_relationship = null;
    target.tv_user_remarks = null;
    target.tv_user_chat = null;
    target.tvHulue = null;
    target.tvPzHospital = null;
    target.tvPzDepartment = null;
    target.tvPzDoctorName = null;
    target.tvPzIdcard = null;
    target.tvPzName = null;
    target.ill_detail_ll = null;
    target.ll_sign_pic = null;
    target.img_dial = null;
    // Only the field is cleared; the click listener set on this view in bind stays on the view
    // itself.
    target.tv_order_insurance1 = null;
    target.ll_order_insurance = null;
    target.tvCreateTime = null;
    target.tvOrderId = null;
    target.voice_1 = null;
    target.voice_2 = null;
    target.voice_3 = null;
    target.voice_4 = null;
    target.voice_1_time = null;
    target.voice_2_time = null;
    target.voice_3_time = null;
    target.voice_4_time = null;
    target.tv_dot_status = null;
    target.exlv = null;
    // Like tv_order_insurance1, this view's click listener is left in place, while the field stops
    // pointing at it.
    target.baseLl = null;
    target.recordLl = null;
    target.remainTv = null;
    target.usedTv = null;
    target.rightImg = null;
    // Code in the activity that runs after unbind sees null in every field above and must check
    // before using one.
    target.mActionBarToolbar = null;
  }
}
