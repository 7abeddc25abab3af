package com.sylevo.cp365.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click listener for the QR code entry. It is debounced, so rapid repeat taps start one QR screen.
 */
class PersonCenterFragment$$ViewBinder$3 extends DebouncingOnClickListener {

    final PersonCenterFragment fragment;
    final PersonCenterFragment$$ViewBinder binder;

    PersonCenterFragment$$ViewBinder$3(PersonCenterFragment$$ViewBinder personcenterfragment__viewbinder, PersonCenterFragment personcenterfragment) {
        super();
        binder = personcenterfragment__viewbinder;
        fragment = personcenterfragment;
    }

    @Override
    public void doClick(View view) {
        fragment.goQrCode(view);
    }
}
