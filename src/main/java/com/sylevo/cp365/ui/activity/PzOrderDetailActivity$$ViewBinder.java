/*
 * Wires each view field of the order-detail screen to its view, looked up by resource id, and
 * clears those fields again. bind lets the parent binder run first; then, for each id, it finds a
 * required view in the source, casts it to the field's type and assigns it to the target. unbind
 * calls the parent and then nulls the same nineteen fields. Each description string names the
 * target field and is passed with the lookup and the cast, so a missing or wrongly typed view can
 * be reported against that field.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.sylevo.cp365.R;

/**
 * The bound type is a type parameter, so this binder also serves subclasses of the activity.
 */
public class PzOrderDetailActivity$$ViewBinder<T extends PzOrderDetailActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs before any field below is looked up, so whatever it binds is set
    // first.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with an exception, not a null, when the id is absent from the source;
    // every view here must exist in the layout.
    view = finder.findRequiredView(source, R.id.service_fee_tab_tv, "field 'tv_service_fee_tab'");
    target.tv_service_fee_tab = finder.castView(view, R.id.service_fee_tab_tv, "field 'tv_service_fee_tab'");
    view = finder.findRequiredView(source, R.id.service_fee_tv, "field 'tv_service_fee'");
    target.tv_service_fee = finder.castView(view, R.id.service_fee_tv, "field 'tv_service_fee'");
    view = finder.findRequiredView(source, R.id.tv_user_pzhospital, "field 'tv_user_pzhospital'");
    target.tv_user_pzhospital = finder.castView(view, R.id.tv_user_pzhospital, "field 'tv_user_pzhospital'");
    view = finder.findRequiredView(source, R.id.tv_user_pzdepartment, "field 'tv_user_pzdepartment'");
    target.tv_user_pzdepartment = finder.castView(view, R.id.tv_user_pzdepartment, "field 'tv_user_pzdepartment'");
    view = finder.findRequiredView(source, R.id.tv_user_pzdoctorname, "field 'tv_user_pzdoctorname'");
    target.tv_user_pzdoctorname = finder.castView(view, R.id.tv_user_pzdoctorname, "field 'tv_user_pzdoctorname'");
    view = finder.findRequiredView(source, R.id.tv_user_date, "field 'tv_user_date'");
    target.tv_user_date = finder.castView(view, R.id.tv_user_date, "field 'tv_user_date'");
    view = finder.findRequiredView(source, R.id.tv_user_orderforwho, "field 'tv_user_orderforwho'");
    target.tv_user_orderforwho = finder.castView(view, R.id.tv_user_orderforwho, "field 'tv_user_orderforwho'");
    // The layout id and the field name differ here, so changing either one means changing this
    // line and the @Bind annotation together.
    view = finder.findRequiredView(source, R.id.tv_patient_name, "field 'tv_user_name'");
    target.tv_user_name = finder.castView(view, R.id.tv_patient_name, "field 'tv_user_name'");
    view = finder.findRequiredView(source, R.id.tv_user_phone, "field 'tv_user_phone'");
    target.tv_user_phone = finder.castView(view, R.id.tv_user_phone, "field 'tv_user_phone'");
    view = finder.findRequiredView(source, R.id.tv_user_pzidcard, "field 'tv_user_pzidcard'");
    target.tv_user_pzidcard = finder.castView(view, R.id.tv_user_pzidcard, "field 'tv_user_pzidcard'");
    view = finder.findRequiredView(source, R.id.tv_create_time, "field 'tv_create_time'");
    target.tv_create_time = finder.castView(view, R.id.tv_create_time, "field 'tv_create_time'");
    view = finder.findRequiredView(source, R.id.tv_order_id, "field 'tv_order_id'");
    target.tv_order_id = finder.castView(view, R.id.tv_order_id, "field 'tv_order_id'");
    view = finder.findRequiredView(source, R.id.order_state_tv, "field 'tv_order_status'");
    target.tv_order_status = finder.castView(view, R.id.order_state_tv, "field 'tv_order_status'");
    view = finder.findRequiredView(source, R.id.img_dial, "field 'iv_dial'");
    target.iv_dial = finder.castView(view, R.id.img_dial, "field 'iv_dial'");
    // The id and the field name differ here as well, so both lines of the pair must follow any
    // rename.
    view = finder.findRequiredView(source, R.id.tv_make_appointment_content, "field 'tv_gh_type'");
    target.tv_gh_type = finder.castView(view, R.id.tv_make_appointment_content, "field 'tv_gh_type'");
    view = finder.findRequiredView(source, R.id.evaluation, "field 'llEvaluation'");
    target.llEvaluation = finder.castView(view, R.id.evaluation, "field 'llEvaluation'");
    view = finder.findRequiredView(source, R.id.rb_patient_evaluation, "field 'rbPatientEvaluation'");
    target.rbPatientEvaluation = finder.castView(view, R.id.rb_patient_evaluation, "field 'rbPatientEvaluation'");
    view = finder.findRequiredView(source, R.id.tv_user_evaluation, "field 'tvUserEvaluation'");
    target.tvUserEvaluation = finder.castView(view, R.id.tv_user_evaluation, "field 'tvUserEvaluation'");
    // The cast is to the field's FlowLayout type, so this id must belong to a FlowLayout in the
    // layout, or the cast fails.
    view = finder.findRequiredView(source, R.id.ll_publicEvalution, "field 'll_publicEvalution'");
    target.ll_publicEvalution = finder.castView(view, R.id.ll_publicEvalution, "field 'll_publicEvalution'");
  }

  /**
   * Must stay in step with bind: each field assigned there is set back to null here after the
   * parent's unbind.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.tv_service_fee_tab = null;
    target.tv_service_fee = null;
    target.tv_user_pzhospital = null;
    target.tv_user_pzdepartment = null;
    target.tv_user_pzdoctorname = null;
    target.tv_user_date = null;
    target.tv_user_orderforwho = null;
    target.tv_user_name = null;
    target.tv_user_phone = null;
    target.tv_user_pzidcard = null;
    target.tv_create_time = null;
    target.tv_order_id = null;
    target.tv_order_status = null;
    target.iv_dial = null;
    target.tv_gh_type = null;
    target.llEvaluation = null;
    target.rbPatientEvaluation = null;
    target.tvUserEvaluation = null;
    target.ll_publicEvalution = null;
  }
}
