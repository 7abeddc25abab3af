package com.sylevo.cp365.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click listener for the help icon next to the love count. It is debounced, so rapid repeat taps
 * open one page.
 */
class PersonCenterFragment$$ViewBinder$2 extends DebouncingOnClickListener {

    final PersonCenterFragment fragment;
    final PersonCenterFragment$$ViewBinder binder;

    PersonCenterFragment$$ViewBinder$2(PersonCenterFragment$$ViewBinder personcenterfragment__viewbinder, PersonCenterFragment personcenterfragment) {
        super();
        binder = personcenterfragment__viewbinder;
        fragment = personcenterfragment;
    }

    @Override
    public void doClick(View view) {
        fragment.jumpToHtml();
    }
}
