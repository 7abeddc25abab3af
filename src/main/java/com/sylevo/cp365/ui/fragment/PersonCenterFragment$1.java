package com.sylevo.cp365.ui.fragment;

import android.content.DialogInterface;

/**
 * Confirm button of the clear-cache dialog. It always reports success, because clearCacheFiles
 * swallows every error.
 */
class PersonCenterFragment$1 implements DialogInterface.OnClickListener {

    final PersonCenterFragment fragment;

    PersonCenterFragment$1(PersonCenterFragment personcenterfragment) {
        super();
        fragment = personcenterfragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        PersonCenterFragment.clearCacheFiles();
        fragment.showToast("清除成功");
    }
}
