package com.sylevo.cp365.ui.activity;

import android.app.DownloadManager;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;

import com.sylevo.cp365.caibodata.UpdateData;

import java.io.File;

class PersonalAboutUsActivity$1$1 implements DialogInterface.OnClickListener {

    PersonalAboutUsActivity$1$1(PersonalAboutUsActivity$1 n, UpdateData updateData)
    {
        outer = n;
        data = updateData;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        outer.activity.updateAvailable = false;
        String fileName = data.getAdd().substring(data.getAdd().lastIndexOf("/") + 1);
        File dir_file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "sylevo");
        File file = new File(dir_file, fileName);
        if(file.exists())
        {
            file.delete();
        }
        DownloadManager manager = (DownloadManager)outer.activity.getSystemService("download");
        android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(Uri.parse(data.getAdd()));
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "sylevo/" + fileName); // API 29+: a standard folder
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(1);
        manager.enqueue(request);
        outer.activity.setResult(-1);
        outer.activity.finish();
    }

    final PersonalAboutUsActivity$1 outer;
    final UpdateData data;
}
