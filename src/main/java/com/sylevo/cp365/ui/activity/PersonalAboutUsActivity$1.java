package com.sylevo.cp365.ui.activity;

import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.sylevo.cp365.CaiboApp;
import com.sylevo.cp365.caibodata.UpdateData;
import com.sylevo.cp365.util.CaiboSetting;

import rx.functions.Action1;

class PersonalAboutUsActivity$1 implements Action1 {

    PersonalAboutUsActivity$1(PersonalAboutUsActivity activity1)
    {
        activity = activity1;
    }

    @Override
    public void call(Object object)
    {
        final UpdateData data = (UpdateData)object;
        activity.dismissProgress();
        if(data != null)
        {
            if(data.getCode().equals("0000"))
            {
                if(data.getIsUpdate().equals("0"))
                {
                    activity.showAlertDialog((new StringBuilder()).append("当前版本:").append(CaiboApp.getInstance().getVersionName()).append(",\n\u5DF2\u662F\u6700\u65B0\u7248,\u65E0\u9700\u66F4\u65B0!").toString(), "\u8F6F\u4EF6\u66F4\u65B0");
                    CaiboSetting.putBoolean(activity, "hasupdate", true);
                } else
                if(data.getIsUpdate().equals("2"))
                {
                    CaiboSetting.putBoolean(activity, "hasupdate", false);
                    activity.updateAvailable = true;
                    StringBuilder msg = new StringBuilder((new StringBuilder()).append("当前版本:").append(CaiboApp.getInstance().getVersionName()).toString());
                    msg.append(",\u53D1\u73B0\u65B0\u7248\u672C");
                    if(!TextUtils.isEmpty(data.getVersion()))
                        msg.append(":").append(data.getVersion());
                    if(data.getInfo() != null)
                    {
                        int index = 0;
                        for(UpdateData.UpdateInfo info : data.getInfo())
                        {
                            index++;
                            msg.append(index).append(".");
                            msg.append(info.getLine()).append("\n");
                        }

                    }
                    (new AlertDialog.Builder(activity)).setTitle("\u8F6F\u4EF6\u66F4\u65B0").setMessage(msg.toString()).setPositiveButton("\u7ACB\u5373\u66F4\u65B0", new PersonalAboutUsActivity$1$1(this, data)).setCancelable(false).show();
                } else
                {
                    CaiboSetting.putBoolean(activity, "hasupdate", false);
                    StringBuilder msg = new StringBuilder((new StringBuilder()).append("当前版本:").append(CaiboApp.getInstance().getVersionName()).toString());
                    msg.append(",\u53D1\u73B0\u65B0\u7248\u672C");
                    if(!TextUtils.isEmpty(data.getVersion()))
                        msg.append(":").append(data.getVersion());
                    msg.append(",\u662F\u5426\u66F4\u65B0?\n");
                    if(data.getInfo() != null)
                    {
                        int index = 0;
                        for(UpdateData.UpdateInfo info : data.getInfo())
                        {
                            index++;
                            msg.append(index).append(".");
                            msg.append(info.getLine()).append("\n");
                        }

                    }
                    (new AlertDialog.Builder(activity)).setTitle("\u8F6F\u4EF6\u66F4\u65B0").setMessage(msg.toString()).setPositiveButton("\u7ACB\u5373\u66F4\u65B0", new PersonalAboutUsActivity$1$3(this, data)).setNegativeButton("\u7A0D\u540E\u66F4\u65B0", new PersonalAboutUsActivity$1$2(this)).show();
                }
            } else
            {
                activity.showToast("检测失败");
            }
        }

    }

    final PersonalAboutUsActivity activity;

}
