package com.sylevo.cp365.ui.fragment;

import android.content.DialogInterface;

/**
 * Cancel button of the clear-cache dialog. It only closes the dialog, and no files are touched.
 */
class PersonCenterFragment$2 implements DialogInterface.OnClickListener {

    final PersonCenterFragment fragment;

    PersonCenterFragment$2(PersonCenterFragment personcenterfragment) {
        super();
        fragment = personcenterfragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

    }
}
