/*
 * Butter Knife view binder for the escort order confirmation screen. bind lets the parent binder
 * run first. It then looks up fourteen required views, casts them into the target's fields, and
 * wires three buttons to the target's click methods through debouncing listeners, which ignore
 * rapid repeated clicks. unbind calls the parent and clears the fourteen view fields. The click
 * listeners stay on their views and are not removed there.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.sylevo.cp365.R;

public class PzConfirmOrderActivity$$ViewBinder<T extends PzConfirmOrderActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each lookup passes a description naming the target field. Butter Knife puts that description
    // in the exception it throws when the id is missing from the layout, so it should match the
    // field it fills.
    view = finder.findRequiredView(source, R.id.service_fee_tab_tv, "field 'tv_service_fee_tab'");
    target.tv_service_fee_tab = finder.castView(view, R.id.service_fee_tab_tv, "field 'tv_service_fee_tab'");
    view = finder.findRequiredView(source, R.id.service_fee_tv, "field 'tv_service_fee'");
    target.tv_service_fee = finder.castView(view, R.id.service_fee_tv, "field 'tv_service_fee'");
    view = finder.findRequiredView(source, R.id.order_time_tv, "field 'tv_order_time'");
    target.tv_order_time = finder.castView(view, R.id.order_time_tv, "field 'tv_order_time'");
    view = finder.findRequiredView(source, R.id.tv_user_pzhospital, "field 'tv_user_pzhospital'");
    target.tv_user_pzhospital = finder.castView(view, R.id.tv_user_pzhospital, "field 'tv_user_pzhospital'");
    view = finder.findRequiredView(source, R.id.tv_user_pzdepartment, "field 'tv_user_pzdepartment'");
    target.tv_user_pzdepartment = finder.castView(view, R.id.tv_user_pzdepartment, "field 'tv_user_pzdepartment'");
    view = finder.findRequiredView(source, R.id.tv_user_pzdoctorname, "field 'tv_user_pzdoctorname'");
    target.tv_user_pzdoctorname = finder.castView(view, R.id.tv_user_pzdoctorname, "field 'tv_user_pzdoctorname'");
    view = finder.findRequiredView(source, R.id.tv_user_date, "field 'tv_user_date'");
    target.tv_user_date = finder.castView(view, R.id.tv_user_date, "field 'tv_user_date'");
    view = finder.findRequiredView(source, R.id.order_detail_patient_info_tv, "field 'tv_order_detail_patient_info'");
    target.tv_order_detail_patient_info = finder.castView(view, R.id.order_detail_patient_info_tv, "field 'tv_order_detail_patient_info'");
    view = finder.findRequiredView(source, R.id.tv_user_orderforwho, "field 'tv_user_orderforwho'");
    target.tv_user_orderforwho = finder.castView(view, R.id.tv_user_orderforwho, "field 'tv_user_orderforwho'");
    // The id tv_patient_name fills the field tv_user_name. Ids and field names differ in several
    // lookups here, so renaming either side means updating this binder as well.
    view = finder.findRequiredView(source, R.id.tv_patient_name, "field 'tv_user_name'");
    target.tv_user_name = finder.castView(view, R.id.tv_patient_name, "field 'tv_user_name'");
    view = finder.findRequiredView(source, R.id.tv_user_phone, "field 'tv_user_phone'");
    target.tv_user_phone = finder.castView(view, R.id.tv_user_phone, "field 'tv_user_phone'");
    view = finder.findRequiredView(source, R.id.tv_user_pzidcard, "field 'tv_user_pzidcard'");
    target.tv_user_pzidcard = finder.castView(view, R.id.tv_user_pzidcard, "field 'tv_user_pzidcard'");
    view = finder.findRequiredView(source, R.id.order_detail_patient_info_ll, "field 'll_order_detail_patient_info'");
    target.ll_order_detail_patient_info = finder.castView(view, R.id.order_detail_patient_info_ll, "field 'll_order_detail_patient_info'");
    // The id tv_make_appointment_content fills the field tv_gh_type, so the layout bound here must
    // contain a view with that id.
    view = finder.findRequiredView(source, R.id.tv_make_appointment_content, "field 'tv_gh_type'");
    target.tv_gh_type = finder.castView(view, R.id.tv_make_appointment_content, "field 'tv_gh_type'");
    // Click bindings fill no field. Their description names the target method, and only the
    // listener keeps a reference to the target.
    view = finder.findRequiredView(source, R.id.modify_time_btn, "method 'clickModifyTime'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickModifyTime();
        }
      });
    // Tapping the order info row calls showPtientInfo, using the method name exactly as it is
    // spelled on the activity.
    view = finder.findRequiredView(source, R.id.order_detail_info_rl, "method 'showPtientInfo'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.showPtientInfo();
        }
      });
    view = finder.findRequiredView(source, R.id.submit_btn, "method 'submitData'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.submitData();
        }
      });
  }

  /**
   * Clears exactly the set of fields that bind filled. A view field added to bind must also be
   * cleared here, or the activity keeps holding that view after unbinding.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.tv_service_fee_tab = null;
    target.tv_service_fee = null;
    target.tv_order_time = null;
    target.tv_user_pzhospital = null;
    target.tv_user_pzdepartment = null;
    target.tv_user_pzdoctorname = null;
    target.tv_user_date = null;
    target.tv_order_detail_patient_info = null;
    target.tv_user_orderforwho = null;
    target.tv_user_name = null;
    target.tv_user_phone = null;
    target.tv_user_pzidcard = null;
    target.ll_order_detail_patient_info = null;
    target.tv_gh_type = null;
  }
}
