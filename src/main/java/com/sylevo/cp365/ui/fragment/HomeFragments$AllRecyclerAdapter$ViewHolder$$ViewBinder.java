/*
 * ButterKnife binder for the item ViewHolder in HomeFragments' AllRecyclerAdapter. bind finds each
 * required view in the row by id, casts it to the holder field's type and stores it. unbind sets
 * every one of those fields back to null. No click listeners are attached here; the adapter
 * handles all row behaviour. Every id listed must exist in the row layout, and each field must
 * keep the type the layout provides.
 */
package com.sylevo.cp365.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.sylevo.cp365.R;

/**
 * Implements ViewBinder directly because the holder has no parent binder; bind and unbind
 * therefore cover every bound field themselves.
 */
public class HomeFragments$AllRecyclerAdapter$ViewHolder$$ViewBinder<T extends HomeFragments.AllRecyclerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup, and each result is stored straight away.
    View view;
    // findRequiredView throws if the id is missing from the row. The quoted field name appears in
    // that error.
    view = finder.findRequiredView(source, R.id.tv_service_time_start, "field 'tvServiceTimeStart'");
    // castView checks the view against the field's declared type and reports this same field name
    // if they do not match.
    target.tvServiceTimeStart = finder.castView(view, R.id.tv_service_time_start, "field 'tvServiceTimeStart'");
    view = finder.findRequiredView(source, R.id.tv_hulve_select, "field 'tvHulveSelect'");
    target.tvHulveSelect = finder.castView(view, R.id.tv_hulve_select, "field 'tvHulveSelect'");
    view = finder.findRequiredView(source, R.id.tv_qiangyue_select, "field 'tvQiangyueSelect'");
    target.tvQiangyueSelect = finder.castView(view, R.id.tv_qiangyue_select, "field 'tvQiangyueSelect'");
    view = finder.findRequiredView(source, R.id.tv_orderid, "field 'tv_orderid'");
    target.tv_orderid = finder.castView(view, R.id.tv_orderid, "field 'tv_orderid'");
    view = finder.findRequiredView(source, R.id.img_distance, "field 'img_distance'");
    target.img_distance = finder.castView(view, R.id.img_distance, "field 'img_distance'");
    view = finder.findRequiredView(source, R.id.service_type_tv, "field 'serviceTypeTv'");
    target.serviceTypeTv = finder.castView(view, R.id.service_type_tv, "field 'serviceTypeTv'");
    view = finder.findRequiredView(source, R.id.service_price_title_tv, "field 'servicePriceTitleTv'");
    target.servicePriceTitleTv = finder.castView(view, R.id.service_price_title_tv, "field 'servicePriceTitleTv'");
    view = finder.findRequiredView(source, R.id.service_price_tv, "field 'servicePriceTv'");
    target.servicePriceTv = finder.castView(view, R.id.service_price_tv, "field 'servicePriceTv'");
    view = finder.findRequiredView(source, R.id.tv_description_content, "field 'tvDescriptionContent'");
    target.tvDescriptionContent = finder.castView(view, R.id.tv_description_content, "field 'tvDescriptionContent'");
    // Some field names differ from their ids, as here where tv_profession is bound to
    // professionTv. When tracing a field back to the layout, search for the id in this line, not
    // the field name.
    view = finder.findRequiredView(source, R.id.tv_profession, "field 'professionTv'");
    target.professionTv = finder.castView(view, R.id.tv_profession, "field 'professionTv'");
    // The id service_time_tip_tv is bound to serviceTimeTitleTv, another case where the field name
    // does not follow the id.
    view = finder.findRequiredView(source, R.id.service_time_tip_tv, "field 'serviceTimeTitleTv'");
    target.serviceTimeTitleTv = finder.castView(view, R.id.service_time_tip_tv, "field 'serviceTimeTitleTv'");
    view = finder.findRequiredView(source, R.id.service_time_tv, "field 'serviceTimeTv'");
    target.serviceTimeTv = finder.castView(view, R.id.service_time_tv, "field 'serviceTimeTv'");
    // This container and distance_ll below are layout groups, not text views; their types come
    // from the holder's field declarations.
    view = finder.findRequiredView(source, R.id.time_start_end_distance_ll, "field 'timeStartEndDistanceLl'");
    target.timeStartEndDistanceLl = finder.castView(view, R.id.time_start_end_distance_ll, "field 'timeStartEndDistanceLl'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
    // service_special_tip is bound to special_tip.
    view = finder.findRequiredView(source, R.id.service_special_tip, "field 'special_tip'");
    target.special_tip = finder.castView(view, R.id.service_special_tip, "field 'special_tip'");
    view = finder.findRequiredView(source, R.id.ll_line, "field 'llLine'");
    target.llLine = finder.castView(view, R.id.ll_line, "field 'llLine'");
    // distance_ll is bound to servicedistance_ll.
    view = finder.findRequiredView(source, R.id.distance_ll, "field 'servicedistance_ll'");
    target.servicedistance_ll = finder.castView(view, R.id.distance_ll, "field 'servicedistance_ll'");
    view = finder.findRequiredView(source, R.id.img_maked_logo, "field 'img_maked_logo'");
    target.img_maked_logo = finder.castView(view, R.id.img_maked_logo, "field 'img_maked_logo'");
    view = finder.findRequiredView(source, R.id.tv_time_off, "field 'tv_time_off'");
    target.tv_time_off = finder.castView(view, R.id.tv_time_off, "field 'tv_time_off'");
    view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
    target.llTitle = finder.castView(view, R.id.ll_title, "field 'llTitle'");
    // tv_koudian is bound to koudian_tv.
    view = finder.findRequiredView(source, R.id.tv_koudian, "field 'koudian_tv'");
    target.koudian_tv = finder.castView(view, R.id.tv_koudian, "field 'koudian_tv'");
    view = finder.findRequiredView(source, R.id.right_arrow, "field 'right_arrow'");
    target.right_arrow = finder.castView(view, R.id.right_arrow, "field 'right_arrow'");
  }

  /**
   * Only references are cleared; the views themselves belong to the recycled row.
   */
  @Override public void unbind(T target) {
    target.tvServiceTimeStart = null;
    target.tvHulveSelect = null;
    target.tvQiangyueSelect = null;
    target.tv_orderid = null;
    target.img_distance = null;
    target.serviceTypeTv = null;
    target.servicePriceTitleTv = null;
    target.servicePriceTv = null;
    target.tvDescriptionContent = null;
    target.professionTv = null;
    target.serviceTimeTitleTv = null;
    target.serviceTimeTv = null;
    target.timeStartEndDistanceLl = null;
    target.tvDistance = null;
    target.special_tip = null;
    target.llLine = null;
    target.servicedistance_ll = null;
    target.img_maked_logo = null;
    target.tv_time_off = null;
    target.llTitle = null;
    target.koudian_tv = null;
    target.right_arrow = null;
  }
}
