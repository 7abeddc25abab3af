package com.sylevo.cp365.ui.fragment;

import com.sylevo.cp365.ui.activity.CompleteInfoActivity;

/**
 * Step 3 for the carer, maternity, lactation, delivery and drugstore roles: the role's services;
 * tapping one submits it (ServiceSettingCareFragment).
 */
public class EmployedInfoCareFragment extends ServiceSettingCareFragment implements CompleteInfoActivity.OnButtonClick {

    public static EmployedInfoCareFragment newInstance() {
        return new EmployedInfoCareFragment();
    }

    @Override
    public void submit() {
        showToast("请选择服务");
    }
}
