package com.sylevo.cp365.ui.activity;

import com.sylevo.cp365.CaiboApp;
import com.sylevo.cp365.caibodata.Account;
import com.sylevo.cp365.caibodata.LoginData;
import com.sylevo.cp365.caibodata.UserInfo;
import com.sylevo.cp365.service.apn.ServiceManager;
import com.sylevo.cp365.util.CaiboSetting;

import rx.functions.Action1;

class LoginActivity$2 implements Action1 {
    final LoginActivity activity;

    LoginActivity$2(LoginActivity loginactivity) {
        this.activity = loginactivity;

    }

    @Override
    public void call(Object obj) {
        LoginData loginData = (LoginData) obj;
        activity.dismissProgress();
        if ("0000".equals(loginData.getCode())) {
            UserInfo user = loginData.getUser();
            CaiboApp.getInstance().setSessionId(loginData.getSessionId());
            if (loginData.getUser().getUserType().equals("1")) {
                Account account = new Account();
                account.userId =  user.getUserId() + "";
                account.userMobile = user.getUserMobile();
                account.nickName = "";
                account.trueName = user.getUserRealName();
                account.userType = user.getUserType();
                account.userName = user.getUserName();
                account.userIdCardNo = user.getUserIdCardNo();
                account.userStatus = user.getUserStatus();
                if (loginData.getUserInfoDetail() != null) {
                    account.hospitalName = loginData.getUserInfoDetail().getHospitalName();
                    account.firstDepartmentId = loginData.getUserInfoDetail().getFirstDepartmentId();
                    account.secondDepartmentId = loginData.getUserInfoDetail().getSecondDepartmentId();
                    account.firstDepartmentName = loginData.getUserInfoDetail().getFirstDepartmentName();
                    account.professionName = loginData.getUserInfoDetail().getProfessionName() == null ? "" : loginData.getUserInfoDetail().getProfessionName();
                    account.secondDepartmentName = loginData.getUserInfoDetail().getSecondDepartmentName();
                    account.hospital = loginData.getUserInfoDetail().getHospital();
                    account.departmentsId = loginData.getUserInfoDetail().getDepartmentsId();
                    account.skilledSymptom = loginData.getUserInfoDetail().getSkilledSymptom() == null ? "" : loginData.getUserInfoDetail().getSkilledSymptom();
                    account.overallHeadImg = loginData.getUserInfoDetail().getOverallHeadImg();
                    account.roleProfessionCode = loginData.getUserInfoDetail().getRoleProfessionCode();
                    account.userPartId = user.getUserPartId();

                }
                account.userAccountStatus = user.getUserAccountStatus();
                CaiboApp.getInstance().setToken(loginData.getToken());
                activity.accountManager.saveAccount(account);
                CaiboSetting.putString(activity, "current_account", account.userId);
                CaiboSetting.putString(activity, "lastAccout_loginname", account.userMobile); //收集此次登录的用户名，下次自动填充
                if (loginData.getUser().getUserStatus().equals("2") && loginData.getIsVerifyUserInfo().equals("1")) {
                    new ServiceManager(CaiboApp.getContext()).startService(account.userId, account.nickName);
                    activity.connectRongIM(account.userId, account.userName, account.overallHeadImg);
                } else {
                    new ServiceManager(CaiboApp.getContext()).stopService();
                    activity.userStatus = loginData.getUser().getUserStatus();
                    activity.connectRongIM(account.userId, account.userName, account.overallHeadImg);
                }
                CaiboApp.getInstance().onLoginSuccess();

            } else {
                new ServiceManager(CaiboApp.getContext()).stopService();
            }
        } else {
            new ServiceManager(CaiboApp.getContext()).stopService();
            activity.showToast(loginData.getMessage());
        }

    }
}
