package com.sylevo.cp365.ui.fragment;

import android.content.Context;

import com.sylevo.cp365.network.ErrorAction;

/**
 * Upload failure. Only the base error handling runs, since the upload opened no progress dialog.
 */
class PersonCenterFragment$12 extends ErrorAction {

    final PersonCenterFragment fragment;

    PersonCenterFragment$12(PersonCenterFragment personcenterfragment, Context context) {
        super(context);
        fragment = personcenterfragment;
    }
}
