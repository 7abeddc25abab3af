package com.sylevo.cp365.ui.activity;

import com.sylevo.cp365.CaiboApp;
import com.sylevo.cp365.caibodata.Account;
import com.sylevo.cp365.caibodata.ThirdLoginData;
import com.sylevo.cp365.caibodata.UserInfo;
import com.sylevo.cp365.service.apn.ServiceManager;
import com.sylevo.cp365.util.CaiboSetting;

import rx.functions.Action1;

class LoginActivity$6 implements Action1 {
    final LoginActivity activity;

    LoginActivity$6(LoginActivity loginactivity) {
        this.activity = loginactivity;

    }

    @Override
    public void call(Object obj) {
        ThirdLoginData thirdLoginData = (ThirdLoginData) obj;
        activity.dismissProgress();
        if ("0000".equals(thirdLoginData.getCode())){
            CaiboApp.getInstance().setSessionId(thirdLoginData.getSessionId());

            if (thirdLoginData.getUser().getUserType().equals("1")) {
                UserInfo user = thirdLoginData.getUser();
                Account account = new Account();
                account.userId = user.getUserId() + "";
                account.userMobile = user.getUserMobile();
                account.nickName = "";
                account.trueName = user.getUserRealName();
                account.userType = user.getUserType();
                account.userName = user.getUserName();
                account.userIdCardNo = user.getUserIdCardNo();
                account.userStatus = user.getUserStatus();

                if (null != thirdLoginData.getUserInfoDetail()) {
                    account.hospitalName = thirdLoginData.getUserInfoDetail().getHospitalName();
                    account.firstDepartmentId = thirdLoginData.getUserInfoDetail().getFirstDepartmentId();
                    account.secondDepartmentId = thirdLoginData.getUserInfoDetail().getSecondDepartmentId();
                    account.firstDepartmentName = thirdLoginData.getUserInfoDetail().getFirstDepartmentName();
                    account.professionName = thirdLoginData.getUserInfoDetail().getProfessionName() == null ? "" : thirdLoginData.getUserInfoDetail().getProfessionName();
                    account.secondDepartmentName = thirdLoginData.getUserInfoDetail().getSecondDepartmentName();
                    account.hospital = thirdLoginData.getUserInfoDetail().getHospital();
                    account.departmentsId = thirdLoginData.getUserInfoDetail().getDepartmentsId();
                    account.skilledSymptom = thirdLoginData.getUserInfoDetail().getSkilledSymptom() == null ? "" : thirdLoginData.getUserInfoDetail().getSkilledSymptom();
                    account.overallHeadImg = thirdLoginData.getUserInfoDetail().getOverallHeadImg();
                    account.roleProfessionCode = thirdLoginData.getUserInfoDetail().getRoleProfessionCode();

                    account.userPartId = user.getUserPartId();
                }

                account.userAccountStatus = user.getUserAccountStatus();

                CaiboApp.getInstance().setToken(thirdLoginData.getToken());
                activity.accountManager.saveAccount(account);
                CaiboSetting.putString(activity, "current_account", account.userId);
                CaiboSetting.putString(activity, "lastAccout_loginname", account.userMobile); //收集此次登录的用户名，下次自动填充
                if (thirdLoginData.getUser().getUserStatus().equals("2") && thirdLoginData.getIsVerifyUserInfo().equals("1")) {
                    new ServiceManager(CaiboApp.getContext()).startService(account.userId, account.nickName);
                    activity.connectRongIM(account.userId, account.userName, account.overallHeadImg);
                } else {
                    new ServiceManager(CaiboApp.getContext()).stopService();

                    activity.userStatus = thirdLoginData.getUser().getUserStatus();

                    activity.connectRongIM(account.userId, account.userName, account.overallHeadImg);
                }
                CaiboApp.getInstance().onLoginSuccess();
            } else {
                new ServiceManager(CaiboApp.getContext()).stopService();
            }
        }

    }
}
