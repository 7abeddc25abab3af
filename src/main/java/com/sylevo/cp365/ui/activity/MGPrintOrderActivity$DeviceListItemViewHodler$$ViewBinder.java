/*
 * Binds a device row's views: the device name text, the connecting progress bar and the connect or
 * disconnect button; unbind clears the three fields.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.sylevo.cp365.R;

public class MGPrintOrderActivity$DeviceListItemViewHodler$$ViewBinder<T extends MGPrintOrderActivity.DeviceListItemViewHodler> implements ButterKnife.ViewBinder<T> {
  /**
   * Only fields are set; no click handler is attached here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // Each lookup is required; a missing id throws with the quoted field name.
    view = finder.findRequiredView(source, R.id.tv_device_name, "field 'tvDeviceName'");
    target.tvDeviceName = finder.castView(view, R.id.tv_device_name, "field 'tvDeviceName'");
    view = finder.findRequiredView(source, R.id.pb_connecting, "field 'pbConnecting'");
    target.pbConnecting = finder.castView(view, R.id.pb_connecting, "field 'pbConnecting'");
    view = finder.findRequiredView(source, R.id.bt_connect_or_disconnect, "field 'btConnectOrDisconnect'");
    target.btConnectOrDisconnect = finder.castView(view, R.id.bt_connect_or_disconnect, "field 'btConnectOrDisconnect'");
  }

  /**
   * No base binder, so only these three fields are cleared.
   */
  @Override public void unbind(T target) {

    target.tvDeviceName = null;
    target.pbConnecting = null;
    target.btConnectOrDisconnect = null;
  }
}
