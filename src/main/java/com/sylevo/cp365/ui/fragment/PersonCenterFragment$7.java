package com.sylevo.cp365.ui.fragment;

import android.content.Intent;
import android.net.Uri;

import com.sylevo.cp365.callback.IRespCallBack;

/**
 * Callback of the hotline dialog. Only result code 0 places the call. ACTION_CALL dials without
 * further prompt and needs the CALL_PHONE permission. It always returns true.
 */
class PersonCenterFragment$7 implements IRespCallBack {

    final PersonCenterFragment fragment;

    PersonCenterFragment$7(PersonCenterFragment personcenterfragment) {
        super();
        fragment = personcenterfragment;
    }

    @Override
    public final boolean onCallBack(int resultCode, Object... paramVarArgs) {
        if (resultCode == 0) {
            Intent intent = new Intent();
            intent = new Intent("android.intent.action.CALL", Uri.parse("tel:4000-000-000"));
            fragment.startActivity(intent);
        }
        return true;
    }
}
