package com.sylevo.cp365.ui.fragment;

import android.content.Context;

import com.sylevo.cp365.network.ErrorAction;

/**
 * Failure of the avatar-change request. The base class handles the error, then the progress dialog
 * opened in $11 is closed.
 */
class PersonCenterFragment$10 extends ErrorAction {

    final PersonCenterFragment fragment;

    PersonCenterFragment$10(PersonCenterFragment personcenterfragment, Context context) {
        super(context);
        fragment = personcenterfragment;
    }

    @Override
    public void call(Throwable obj) {
        super.call(obj);
        fragment.dismissProgressDialog();
    }
}
