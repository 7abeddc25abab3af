package com.sylevo.cp365.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click listener for the clear-cache row. DebouncingOnClickListener drops rapid repeat taps, so
 * the dialog is not stacked.
 */
class PersonCenterFragment$$ViewBinder$1 extends DebouncingOnClickListener {

    final PersonCenterFragment fragment;
    final PersonCenterFragment$$ViewBinder binder;

    PersonCenterFragment$$ViewBinder$1(PersonCenterFragment$$ViewBinder personcenterfragment__viewbinder, PersonCenterFragment personcenterfragment) {
        super();
        binder = personcenterfragment__viewbinder;
        fragment = personcenterfragment;
    }

    @Override
    public void doClick(View view) {
        fragment.clearCache();
    }
}
