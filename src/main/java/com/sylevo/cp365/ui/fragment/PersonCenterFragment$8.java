package com.sylevo.cp365.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.sylevo.cp365.CaiboApp;
import com.sylevo.cp365.network.ErrorAction;
import com.sylevo.cp365.service.apn.ServiceManager;
import com.sylevo.cp365.ui.activity.LoginActivity;

/**
 * Confirm button of the logout dialog. Login info is cleared before the request, so a failed
 * logout still signs the user out locally. The login screen opens without waiting for the reply,
 * and the push service is stopped last.
 */
class PersonCenterFragment$8 implements DialogInterface.OnClickListener {

    final PersonCenterFragment fragment;

    PersonCenterFragment$8(PersonCenterFragment personcenterfragment) {
        super();
        fragment = personcenterfragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CaiboApp.getInstance().clearLoginInfo();
        //调注销api
        fragment.subscribeAsync(fragment.appClient.logout(),
                new PersonCenterFragment$8$1(this),
                new ErrorAction(fragment.getActivity()));
        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
        fragment.startActivity(intent);
        CaiboApp caiboapp = CaiboApp.getInstance();
        ServiceManager servicemanager = new ServiceManager(caiboapp);
        servicemanager.stopService();

    }
}
