package com.sylevo.cp365.ui.fragment;

import android.content.Context;

import com.sylevo.cp365.network.ErrorAction;

/**
 * Failure of the user-info request. The base class handles the error, then the shared loader is
 * closed.
 */
class PersonCenterFragment$4 extends ErrorAction {

    final PersonCenterFragment fragment;

    PersonCenterFragment$4(PersonCenterFragment personcenterfragment, Context context) {
        super(context);
        fragment = personcenterfragment;
    }

    @Override
    public void call(Throwable obj) {
        super.call(obj);
        fragment.dismissProgressDialog();
    }
}
