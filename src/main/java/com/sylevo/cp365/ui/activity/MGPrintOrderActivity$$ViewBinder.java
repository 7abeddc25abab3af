/*
 * Binds MGPrintOrderActivity's views: bind finds the device list, progress bar and refresh layout
 * by id, casts them and stores them in the target's fields, then wires the confirm button to
 * onConfirm; unbind clears those three fields after the base unbind.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.sylevo.cp365.R;

public class MGPrintOrderActivity$$ViewBinder<T extends MGPrintOrderActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base activity's bindings are applied before this class's own.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.rv_device_list, "field 'rvDeviceList'");
    target.rvDeviceList = finder.castView(view, R.id.rv_device_list, "field 'rvDeviceList'");
    view = finder.findRequiredView(source, R.id.pb_finding, "field 'pbFinding'");
    target.pbFinding = finder.castView(view, R.id.pb_finding, "field 'pbFinding'");
    view = finder.findRequiredView(source, R.id.sl_refresh, "field 'slRefresh'");
    target.slRefresh = finder.castView(view, R.id.sl_refresh, "field 'slRefresh'");
    view = finder.findRequiredView(source, R.id.bt_confirm, "method 'onConfirm'");
    // The debouncing listener drops rapid repeat taps, so one double tap does not call onConfirm
    // twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onConfirm();
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.rvDeviceList = null;
    target.pbFinding = null;
    target.slRefresh = null;
  }
}
