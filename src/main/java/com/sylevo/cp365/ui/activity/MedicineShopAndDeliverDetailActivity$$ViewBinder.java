/*
 * Binds the detail screen's views to the activity's fields and wires the action button, then
 * clears those fields again. bind first lets the parent binder handle inherited fields. For each
 * id it then looks the view up, casts it to the field's declared type and assigns it, and the
 * button's clicks go to the activity's ClickReceiveBtn. unbind nulls the same fields after the
 * parent's unbind, so the fields are only usable between a bind and the matching unbind.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.sylevo.cp365.R;

public class MedicineShopAndDeliverDetailActivity$$ViewBinder<T extends com.sylevo.cp365.ui.activity.MedicineShopAndDeliverDetailActivity> extends com.sylevo.cp365.ui.activity.BaseActivity$$ViewBinder<T> {
  /**
   * The parent call comes first so inherited bound fields are set before this class assigns its
   * own. Each lookup below goes through the same finder and source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each pair works the same way. findRequiredView throws with the quoted description when the
    // id is not in the inflated layout, and castView throws when the view is not of the field's
    // type. A layout change that drops or retypes one of these ids therefore fails at bind time,
    // not at first use.
    view = finder.findRequiredView(source, R.id.order_details_delivery_name, "field 'orderDetailsDeliveryName'");
    target.orderDetailsDeliveryName = finder.castView(view, R.id.order_details_delivery_name, "field 'orderDetailsDeliveryName'");
    view = finder.findRequiredView(source, R.id.medical_detail_ll, "field 'orderDetailsLL'");
    target.orderDetailsLL = finder.castView(view, R.id.medical_detail_ll, "field 'orderDetailsLL'");
    // The refresh layout has to be bound here because the activity reads it in onCreate to attach
    // its refresh listener.
    view = finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'");
    target.swiperefreshlayout = finder.castView(view, R.id.swiperefreshlayout, "field 'swiperefreshlayout'");
    view = finder.findRequiredView(source, R.id.order_details_delivery_phone, "field 'orderDetailsDeliveryPhone'");
    target.orderDetailsDeliveryPhone = finder.castView(view, R.id.order_details_delivery_phone, "field 'orderDetailsDeliveryPhone'");
    view = finder.findRequiredView(source, R.id.order_detail_phone_iv, "field 'orderDetailDelieryPhoneIv'");
    target.orderDetailDelieryPhoneIv = finder.castView(view, R.id.order_detail_phone_iv, "field 'orderDetailDelieryPhoneIv'");
    view = finder.findRequiredView(source, R.id.order_details_medicalshop_addess, "field 'orderDetailsMedeicalshopAddess'");
    target.orderDetailsMedeicalshopAddess = finder.castView(view, R.id.order_details_medicalshop_addess, "field 'orderDetailsMedeicalshopAddess'");
    view = finder.findRequiredView(source, R.id.order_detail_location_iv, "field 'orderDetailMedLocationIv'");
    target.orderDetailMedLocationIv = finder.castView(view, R.id.order_detail_location_iv, "field 'orderDetailMedLocationIv'");
    view = finder.findRequiredView(source, R.id.order_detail_delivery_info, "field 'orderDetailDeliveryInfo'");
    target.orderDetailDeliveryInfo = finder.castView(view, R.id.order_detail_delivery_info, "field 'orderDetailDeliveryInfo'");
    view = finder.findRequiredView(source, R.id.order_detail_delivery_rl, "field 'orderDetailDeliveryRl'");
    target.orderDetailDeliveryRl = finder.castView(view, R.id.order_detail_delivery_rl, "field 'orderDetailDeliveryRl'");
    view = finder.findRequiredView(source, R.id.order_detail_goods_allmoney_tip, "field 'orderDetailGoodsAllmoneyTip'");
    target.orderDetailGoodsAllmoneyTip = finder.castView(view, R.id.order_detail_goods_allmoney_tip, "field 'orderDetailGoodsAllmoneyTip'");
    view = finder.findRequiredView(source, R.id.order_detail_goods_allmoney, "field 'orderDetailGoodsAllmoney'");
    target.orderDetailGoodsAllmoney = finder.castView(view, R.id.order_detail_goods_allmoney, "field 'orderDetailGoodsAllmoney'");
    view = finder.findRequiredView(source, R.id.order_detail_status, "field 'orderDetailStatus'");
    target.orderDetailStatus = finder.castView(view, R.id.order_detail_status, "field 'orderDetailStatus'");
    view = finder.findRequiredView(source, R.id.order_detail_reacher, "field 'orderDetailReacher'");
    target.orderDetailReacher = finder.castView(view, R.id.order_detail_reacher, "field 'orderDetailReacher'");
    view = finder.findRequiredView(source, R.id.order_detail_reach_phone, "field 'orderDetailReachPhone'");
    target.orderDetailReachPhone = finder.castView(view, R.id.order_detail_reach_phone, "field 'orderDetailReachPhone'");
    view = finder.findRequiredView(source, R.id.order_detail_reach_phone_iv, "field 'orderDetailReachPhoneIv'");
    target.orderDetailReachPhoneIv = finder.castView(view, R.id.order_detail_reach_phone_iv, "field 'orderDetailReachPhoneIv'");
    view = finder.findRequiredView(source, R.id.order_detail_reach_address, "field 'orderDetailReachAddress'");
    target.orderDetailReachAddress = finder.castView(view, R.id.order_detail_reach_address, "field 'orderDetailReachAddress'");
    view = finder.findRequiredView(source, R.id.order_detail_reach_location_iv, "field 'orderDetailReachLocationIv'");
    target.orderDetailReachLocationIv = finder.castView(view, R.id.order_detail_reach_location_iv, "field 'orderDetailReachLocationIv'");
    view = finder.findRequiredView(source, R.id.order_detail_delivery_info_ll, "field 'orderDetailDeliveryInfoLl'");
    target.orderDetailDeliveryInfoLl = finder.castView(view, R.id.order_detail_delivery_info_ll, "field 'orderDetailDeliveryInfoLl'");
    view = finder.findRequiredView(source, R.id.order_detail_medical_num, "field 'orderDetailMedicalNum'");
    target.orderDetailMedicalNum = finder.castView(view, R.id.order_detail_medical_num, "field 'orderDetailMedicalNum'");
    view = finder.findRequiredView(source, R.id.order_detail_medical_arrow, "field 'orderDetailMedicalArrow'");
    target.orderDetailMedicalArrow = finder.castView(view, R.id.order_detail_medical_arrow, "field 'orderDetailMedicalArrow'");
    // These two are the expandable item list's header and the list itself, whose visibility the
    // activity toggles together.
    view = finder.findRequiredView(source, R.id.order_detail_listshow, "field 'orderDetailListshow'");
    target.orderDetailListshow = finder.castView(view, R.id.order_detail_listshow, "field 'orderDetailListshow'");
    view = finder.findRequiredView(source, R.id.order_detail_medical_list_ll, "field 'orderDetailMedicalListLl'");
    target.orderDetailMedicalListLl = finder.castView(view, R.id.order_detail_medical_list_ll, "field 'orderDetailMedicalListLl'");
    view = finder.findRequiredView(source, R.id.tv_create_time, "field 'tvCreateTime'");
    target.tvCreateTime = finder.castView(view, R.id.tv_create_time, "field 'tvCreateTime'");
    view = finder.findRequiredView(source, R.id.tv_order_id, "field 'tvOrderId'");
    target.tvOrderId = finder.castView(view, R.id.tv_order_id, "field 'tvOrderId'");
    // One lookup serves both the field and the click method, which is why the description names
    // both. A missing button fails for both at once.
    view = finder.findRequiredView(source, R.id.order_detail_receive_btn, "field 'orderDetailReceiveBtn' and method 'ClickReceiveBtn'");
    target.orderDetailReceiveBtn = finder.castView(view, R.id.order_detail_receive_btn, "field 'orderDetailReceiveBtn'");
    // DebouncingOnClickListener suppresses rapid repeat clicks. A double tap therefore does not
    // call ClickReceiveBtn twice, which would otherwise send a second request or start a second
    // print job.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View clickedView) {
          // target is final so the anonymous listener can capture it. The listener calls straight
          // into the activity with no arguments.
          target.ClickReceiveBtn();
        }
      });
  }

  /**
   * Nulls exactly the fields bind set, after the parent clears its own. Only the field references
   * are dropped here; nothing is done to the button's listener.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.orderDetailsDeliveryName = null;
    target.orderDetailsLL = null;
    target.swiperefreshlayout = null;
    target.orderDetailsDeliveryPhone = null;
    target.orderDetailDelieryPhoneIv = null;
    target.orderDetailsMedeicalshopAddess = null;
    target.orderDetailMedLocationIv = null;
    target.orderDetailDeliveryInfo = null;
    target.orderDetailDeliveryRl = null;
    target.orderDetailGoodsAllmoneyTip = null;
    target.orderDetailGoodsAllmoney = null;
    target.orderDetailStatus = null;
    target.orderDetailReacher = null;
    target.orderDetailReachPhone = null;
    target.orderDetailReachPhoneIv = null;
    target.orderDetailReachAddress = null;
    target.orderDetailReachLocationIv = null;
    target.orderDetailDeliveryInfoLl = null;
    target.orderDetailMedicalNum = null;
    target.orderDetailMedicalArrow = null;
    target.orderDetailListshow = null;
    target.orderDetailMedicalListLl = null;
    target.tvCreateTime = null;
    target.tvOrderId = null;
    target.orderDetailReceiveBtn = null;
  }
}
