package com.sylevo.cp365.ui.fragment;

import com.sylevo.cp365.ui.activity.CompleteInfoActivity;

/**
 * Step 3 for the accompanying role: its services; a tap submits them all
 * (ServiceSettingAccompanyingFragment).
 */
public class EmployedInfoAccompanyingFragment extends ServiceSettingAccompanyingFragment implements CompleteInfoActivity.OnButtonClick {

    public static EmployedInfoAccompanyingFragment newInstance() {
        return new EmployedInfoAccompanyingFragment();
    }

    @Override
    public void submit() {
        showToast("请选择服务");
    }
}
