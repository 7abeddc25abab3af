/*
 * Shows a version label and a session label and, when the update row is tapped, asks the server
 * whether a newer build exists. UpdateCheckAction handles the answer and picks one of three
 * dialogs from the isUpdate value. The two download listeners fetch the package through the system
 * DownloadManager into a sylevo subfolder of the public Downloads directory. The updateAvailable
 * flag is shared by the forced-update branch, onKeyDown and ForcedUpdateListener: it is set when a
 * forced update is offered and cleared once that download starts.
 */
package com.sylevo.cp365.ui.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylevo.cp365.CaiboApp;
import com.sylevo.cp365.R;
import com.sylevo.cp365.caibodata.UpdateData;
import com.sylevo.cp365.network.ErrorAction;
import com.sylevo.cp365.util.CaiboSetting;

import java.io.File;

import rx.functions.Action1;

public class PersonalAboutUsActivity extends BaseActivity {
    @Bind(R.id.version_id_new)
    TextView versionIdNew;
    @Bind(R.id.session_id_new)
    TextView sessionIdNew;

    String versionName = "";
    String sessionId = "";

    /**
     * True only while a forced-update dialog is waiting for its button to be pressed; onKeyDown
     * reads it to decide whether back is consumed.
     */
    boolean updateAvailable = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_aboutus);
        ButterKnife.bind(this);
        // Both values are fixed strings. versionName is also the version sent to the update check,
        // while the dialogs print the version from CaiboApp instead.
        sessionId = "90001100025";
        versionName = "1.30";
        versionIdNew.setText(versionName);
        sessionIdNew.setText(sessionId);
    }

    @OnClick({R.id.update_ll})
    void doClickUpdate() {
        // UpdateCheckAction dismisses this progress indicator first thing on every result,
        // including a null one.
        showProgress("正在检测，请稍后");
        subscribe(appClient.checkUpdate(versionName), new UpdateCheckAction(this),
                new UpdateCheckErrorAction(this, this));

    }

    // The back key is swallowed while a forced update is pending.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the event. Other keys, and back when no forced update is
        // pending, fall through to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && updateAvailable) {
            return updateAvailable;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles a check result. A null result only dismisses progress, and a code other than "0000"
     * shows a failure toast. With "0000", getIsUpdate "0" shows an up-to-date alert, "2" shows a
     * forced-update dialog, and any other value shows an optional-update dialog.
     */
    static class UpdateCheckAction implements Action1<UpdateData> {

        UpdateCheckAction(PersonalAboutUsActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void call(final UpdateData data)
        {
            activity.dismissProgress();
            if(data != null)
            {
                if(data.getCode().equals("0000"))
                {
                    if(data.getIsUpdate().equals("0"))
                    {
                        activity.showAlertDialog("当前版本:" + CaiboApp.getInstance().getVersionName() + ",\n已是最新版,无需更新!", "软件更新");
                        CaiboSetting.putBoolean(activity, "hasupdate", true);
                    } else
                    if(data.getIsUpdate().equals("2"))
                    {
                        // The dialog built below is non-cancelable and has a single button, and
                        // updateAvailable makes onKeyDown swallow back. That leaves
                        // ForcedUpdateListener as the way out.
                        CaiboSetting.putBoolean(activity, "hasupdate", false);
                        activity.updateAvailable = true;
                        StringBuilder msg = new StringBuilder("当前版本:" + CaiboApp.getInstance().getVersionName());
                        msg.append(",发现新版本");
                        if(!TextUtils.isEmpty(data.getVersion()))
                            msg.append(":").append(data.getVersion());
                        if(data.getInfo() != null)
                        {
                            // Release notes are numbered from 1 and each ends with a newline, so
                            // two notes become "1.first\n2.second\n".
                            int index = 0;
                            for(UpdateData.UpdateInfo info : data.getInfo())
                            {
                                index++;
                                msg.append(index).append(".");
                                msg.append(info.getLine()).append("\n");
                            }

                        }
                        (new AlertDialog.Builder(activity)).setTitle("软件更新").setMessage(msg.toString()).setPositiveButton("立即更新", new ForcedUpdateListener(this, data)).setCancelable(false).show();
                    } else
                    {
                        // This is the optional update. The dialog keeps the default cancelable
                        // behaviour and offers both a download button and a later button.
                        CaiboSetting.putBoolean(activity, "hasupdate", false);
                        StringBuilder msg = new StringBuilder("当前版本:" + CaiboApp.getInstance().getVersionName());
                        msg.append(",发现新版本");
                        if(!TextUtils.isEmpty(data.getVersion()))
                            msg.append(":").append(data.getVersion());
                        msg.append(",是否更新?\n");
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
                        (new AlertDialog.Builder(activity)).setTitle("软件更新").setMessage(msg.toString()).setPositiveButton("立即更新", new UpdateNowListener(this, data)).setNegativeButton("稍后更新", new UpdateLaterListener(this)).show();
                    }
                } else
                {
                    activity.showToast("检测失败");
                }
            }

        }

        /**
         * Set once in the constructor; the nested listeners reach the activity through this field.
         */
        final PersonalAboutUsActivity activity;

        /**
         * Starts the package download for a forced update, then closes the activity with
         * RESULT_OK.
         */
        static class ForcedUpdateListener implements DialogInterface.OnClickListener {

            ForcedUpdateListener(UpdateCheckAction action, UpdateData updateData)
            {
                outer = action;
                data = updateData;
            }

            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                outer.activity.updateAvailable = false;
                // The file name is everything after the last slash of the download address, so
                // a/b/app.apk gives app.apk. With no slash, lastIndexOf returns -1 and the whole
                // address is used.
                String fileName = data.getAdd().substring(data.getAdd().lastIndexOf("/") + 1);
                File dir_file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "sylevo");
                File file = new File(dir_file, fileName);
                // An existing file with the same name is removed first, which frees the
                // destination path for the new download.
                if(file.exists())
                {
                    file.delete();
                }
                DownloadManager manager = (DownloadManager)outer.activity.getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(data.getAdd()));
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "sylevo/" + fileName); // API 29+: a standard folder
                // The package-archive MIME type marks the completed download as an installable
                // Android package.
                request.setMimeType("application/vnd.android.package-archive");
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // enqueue hands the download to the system service, so the download is not tied to
                // this activity once it finishes.
                manager.enqueue(request);
                outer.activity.setResult(RESULT_OK);
                outer.activity.finish();
            }

            final UpdateCheckAction outer;
            final UpdateData data;
        }

        /**
         * Only dismisses the dialog. No download starts and no setting changes on this path.
         */
        static class UpdateLaterListener implements DialogInterface.OnClickListener {

            UpdateLaterListener(UpdateCheckAction action)
            {
                outer = action;
            }

            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }

            final UpdateCheckAction outer;
        }

        /**
         * Runs the same download steps as ForcedUpdateListener, but then finishes the activity and
         * ends the whole process with System.exit(0) instead of setting a result. updateAvailable
         * is never set on this path.
         */
        static class UpdateNowListener implements DialogInterface.OnClickListener {

            UpdateNowListener(UpdateCheckAction action, UpdateData updateData)
            {
                outer = action;
                data = updateData;
            }

            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                String fileName = data.getAdd().substring(data.getAdd().lastIndexOf("/") + 1);
                File dir_file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "sylevo");
                File file = new File(dir_file, fileName);
                if(file.exists())
                {
                    file.delete();
                }
                DownloadManager manager = (DownloadManager)outer.activity.getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(data.getAdd()));
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "sylevo/" + fileName); // API 29+: a standard folder
                request.setMimeType("application/vnd.android.package-archive");
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                manager.enqueue(request);
                outer.activity.finish();
                System.exit(0);
            }

            final UpdateCheckAction outer;
            final UpdateData data;
        }
    }

    /**
     * Passes a failed check to the ErrorAction base. call casts its argument, so a value that is
     * not a Throwable would throw ClassCastException.
     */
    static class UpdateCheckErrorAction extends ErrorAction {

        UpdateCheckErrorAction(PersonalAboutUsActivity activity, Context context)
        {
            super(context);
            this.activity = activity;
        }

        @Override
        public void showError(Throwable throwable)
        {
            super.showError(throwable);
        }

        @Override
        public void call(Object throwable)
        {
            showError((Throwable)throwable);
        }

        final PersonalAboutUsActivity activity;
    }
}
