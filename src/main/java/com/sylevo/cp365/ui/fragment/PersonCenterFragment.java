package com.sylevo.cp365.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylevo.cp365.CaiboApp;
import com.sylevo.cp365.R;
import com.sylevo.cp365.customview.CircleImageView;
import com.sylevo.cp365.dialog.AlarmDialog;
import com.sylevo.cp365.ui.activity.CompleteInfoProjectIntroductionActivity;
import com.sylevo.cp365.ui.activity.LoginActivity;
import com.sylevo.cp365.ui.activity.MainActivity;
import com.sylevo.cp365.ui.activity.MessageCenterActivity;
import com.sylevo.cp365.ui.activity.ModifyPasswordActivity;
import com.sylevo.cp365.ui.activity.OtherTypePersonalDetailActivity;
import com.sylevo.cp365.ui.activity.PersonalAboutUsActivity;
import com.sylevo.cp365.ui.activity.PersonalDetailActivity;
import com.sylevo.cp365.ui.activity.PersonalFeedBackActivity;
import com.sylevo.cp365.ui.activity.PersonalMyAccountActivity;
import com.sylevo.cp365.ui.activity.PersonalMyloveActivity;
import com.sylevo.cp365.ui.activity.PzPersonalDetailActivity;
import com.sylevo.cp365.ui.activity.QrCodeActivity;
import com.sylevo.cp365.util.CaiboSetting;
import com.sylevo.cp365.util.CameraUtil;
import com.sylevo.cp365.util.StringUtil;
import com.sylevo.cp365.util.climimg.ClipHeadImgActivity;
import com.sylevo.cp365.util.climimg.CropUtil;
import com.sylevo.cp365.util.climimg.UniversalImageLoadTool;

import java.io.File;
import java.util.Hashtable;

import org.apache.commons.io.FileUtils;

public class PersonCenterFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.personal_img)
    CircleImageView mUser_head_image;
    @Bind(R.id.personal_name)
    TextView personalName;
    @Bind(R.id.personal_level)
    TextView personalLevel;
    @Bind(R.id.hospital_place)
    TextView hospitalPlace;
    @Bind(R.id.personal_basic_myimgll)
    LinearLayout personalBasicMyimgll;
    @Bind(R.id.id_feedbackrate)
    TextView idFeedbackrate;
    @Bind(R.id.id_ordernum)
    TextView idOrdernum;
    @Bind(R.id.id_focusnum)
    TextView idFocusnum;
    @Bind(R.id.personal_myaccount_num)
    TextView personalMyaccountNum;
    @Bind(R.id.personal_myaccount)
    LinearLayout personalMyaccount;
    @Bind(R.id.personal_mylove_num)
    TextView personalMyloveNum;
    @Bind(R.id.personal_mylove)
    LinearLayout personalMylove;
    @Bind(R.id.personal_modify_password)
    LinearLayout personalModifyPassword;
    @Bind(R.id.personal_feedback_info)
    LinearLayout personalFeedbackInfo;
    @Bind(R.id.personal_hotline)
    LinearLayout personalhotline;
    @Bind(R.id.personal_access)
    LinearLayout personalAccess;
    @Bind(R.id.personal_about_us)
    LinearLayout personalAboutUs;
    @Bind(R.id.personal_exit_btn)
    Button personalExitBtn;
    @Bind(R.id.ll_qiangyue_no)
    LinearLayout ll_qiangyue_no;
    @Bind(R.id.personal_clear_cache)
    LinearLayout personal_clear_cache;
    @Bind(R.id.aboutus_righttv)
    TextView aboutusRightTv;

    View rootView;
    String userId = "";
    String partId = "";
    /**
     * Set from the user-info response. It stays "" until that arrives, so the status checks in
     * onClick ignore taps made before loading finishes.
     */
    String userStatus = "";
    String realName = "";
    String idCardNo = "";
    String nickName = "";
    public boolean needRefresh = false;

    MainActivity mainActivity;


    public PersonCenterFragment() {
    }

    AlertDialog.Builder cacheDialogBuilder;
    AlertDialog photoDialog;
    private TextView takePhotoBtn, galleryBtn, photoCancelBtn;
    /**
     * Holds the last picked, shot or cropped picture. After a successful avatar change, $9 decodes
     * this path to redraw the head image.
     */
    String imagePath = "";


    /**
     * Only asks for confirmation. Files are deleted only from the confirm button ($1).
     */
    @OnClick(R.id.personal_clear_cache)
    void clearCache() {
        // 提示用户
        cacheDialogBuilder = new AlertDialog.Builder(getActivity());
        cacheDialogBuilder.setMessage("确认清空康护通本地的缓存数据?(图片)");
        cacheDialogBuilder.setTitle("提示");
        cacheDialogBuilder.setPositiveButton("确认", new PersonCenterFragment$1(this));
        cacheDialogBuilder.setNegativeButton("取消", new PersonCenterFragment$2(this));
        cacheDialogBuilder.show();

    }

    /**
     * Deletes two directories on external storage. The first is removed whenever it exists; the
     * second only while storage is mounted. Any exception is printed and swallowed, so callers
     * always return normally.
     */
    public static void clearCacheFiles() {
        try {
            File file = new File(Environment.getExternalStorageDirectory(),
                    "/cache");
            if (file.exists()) {
                FileUtils.deleteDirectory(file);
            }

            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                file = new File(Environment.getExternalStorageDirectory(),
                        "demo/Camera/");
                if (file.exists()) {
                    FileUtils.deleteDirectory(file);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @OnClick(R.id.mylove_wenhao)
    void jumpToHtml() {
        Intent intent = new Intent(getActivity(), CompleteInfoProjectIntroductionActivity.class);
        intent.putExtra("projectUrl", "http://m.app.example/pages/aixinshuoming.shtml");
        startActivity(intent);
    }

    @OnClick(R.id.personal_qrcode)
    void goQrCode(View view) {
        Intent intent = new Intent(getActivity(), QrCodeActivity.class);
        startActivity(intent);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled. A cancelled camera, gallery or crop screen leaves
        // everything unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Camera result. The shot is read from CameraUtil's fixed path, and nothing is
                // cropped if no file was written there.
                case 100:
                    String path = CameraUtil.getPhotoPath();
                    if (new File(path).exists()) {
                        imagePath = path;
                        Intent intent = new Intent(getActivity(),
                                ClipHeadImgActivity.class);
                        intent.putExtra("PATH", path);
                        // Camera and gallery both lead to request 103, so the crop screen is the
                        // only route to an upload.
                        startActivityForResult(intent, 103);
                    }
                    break;
                case 101:
                    if (data != null) {
                        String picpath = null;
                        // Gallery result. The content URI is resolved to a file path through the
                        // DATA column. With several rows the last one wins; with no rows picpath
                        // stays null and nothing is started.
                        Uri selectedImage = data.getData();
                        String[] filePathColumns = {MediaStore.Images.Media.DATA};
                        Cursor c = getActivity().getContentResolver().query(selectedImage, filePathColumns, null, null, null);
                        if (c == null) {
                            showToast("图片未找到");
                        } else {
                            if (c.moveToFirst()) {
                                do {
                                    picpath = (c.getString(c.getColumnIndex(
                                            MediaStore.Images.Media.DATA)));
                                }
                                while (c.moveToNext());
                            }
                            c.close();
                            if (!StringUtil.isEmpty((Object) picpath)) {
                                Intent intent = new Intent(getActivity(), ClipHeadImgActivity.class);
                                intent.putExtra("PATH", picpath);
                                startActivityForResult(intent, 103);
                                imagePath = picpath;
                            }
                        }
                    }
                    break;

                // Crop result. The cropped file is shown at once, then uploaded. The avatar on the
                // account changes only after the upload returns a URL ($11).
                case 103:
                    String alter_path = CropUtil.getCropImagePath();
                    if (new File(alter_path).exists()) {
                        UniversalImageLoadTool
                                .displayImage("file://" + alter_path, mUser_head_image);
                        Hashtable<String, String> ht = new Hashtable<String, String>();
                        if (alter_path != null) {
                            ht.put("sma_image", alter_path);
                            imagePath = alter_path;
                        } else {
                            ht.put("sma_image", "");
                            imagePath = "";
                        }
                        String ids = imagePath;


                        subscribeAsync(appClient.uploadHeadImage(ids), new PersonCenterFragment$11(this),
                                new PersonCenterFragment$12(this, getActivity()));

                    }
                    break;
                case 104:
                    // 从关于我们页面带结果返回时退出应用
                    if (resultCode == Activity.RESULT_OK) {
                        // System.exit ends the whole process, not only this activity.
                        getActivity().finish();
                        System.exit(0);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast ties this fragment to MainActivity; any other host throws ClassCastException
        // here. The tab button and message badge used later live on MainActivity.
        mainActivity = (MainActivity) activity;
    }

    @Override
    public void onClick(View v) {

        // The photo dialog's own buttons also use this listener, so they are matched by identity
        // together with the page views.
        if (v.equals(mUser_head_image)) {
            // The custom layout is set on the window after show(), replacing the empty default
            // content.
            photoDialog = new AlertDialog.Builder(getActivity()).show();
            photoDialog.getWindow().setContentView(R.layout.photodialog_layout);

            WindowManager.LayoutParams paramsdia = photoDialog.getWindow().getAttributes();
            paramsdia.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            paramsdia.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            photoDialog.getWindow().setAttributes(paramsdia);
            photoDialog.setCanceledOnTouchOutside(false);
            // These references are reassigned on every open. Before the first open they are null,
            // and the equals checks against them never match.
            takePhotoBtn = (TextView) photoDialog.findViewById(R.id.takephoto);
            galleryBtn = (TextView) photoDialog.findViewById(R.id.gallery);
            photoCancelBtn = (TextView) photoDialog.findViewById(R.id.photodialog_cancle_btn);
            galleryBtn.setOnClickListener(this);
            takePhotoBtn.setOnClickListener(this);
            photoCancelBtn.setOnClickListener(this);
        } else if (v.equals(personalBasicMyimgll)) {
            // Status "0" or "1" means under review, "-1" means rejected, and "2" means approved.
            // Any other value, including "" before loading, does nothing.
            if (userStatus.equals("0") || userStatus.equals("1")) {
                showToast("审核中");
            } else if (userStatus.equals("-1")) {
                showToast("审核未通过");
            } else if (userStatus.equals("2")) {

                // partId picks the detail screen. "003" has its own screen; 004, 005, 006, 008 and
                // 009 share one that gets name, ID number and nickname; "007" disables the row;
                // anything else opens PersonalDetailActivity.
                if (partId.equals("003")) {
                    startActivity(new Intent(getActivity(), PzPersonalDetailActivity.class));
                } else if (partId.equals("004") || partId.equals("005") || partId.equals("006")
                        || partId.equals("008") || partId.equals("009")) {

                    startActivity(OtherTypePersonalDetailActivity.newIntent(getActivity(), partId, realName, idCardNo, nickName));

                } else if (partId.equals("007")) {
                    // The row stays unclickable for the rest of this view's life.
                    personalBasicMyimgll.setClickable(false);
                } else {
                    startActivity(PersonalDetailActivity.newIntent(getActivity(), partId));
                }
            }

        } else if (v.equals(personalMyaccount)) {
            //我的账户
            if (userStatus.equals("0") || userStatus.equals("1")) {
                showToast("审核中");
            } else if (userStatus.equals("-1")) {
                showToast("审核未通过");
            } else if (userStatus.equals("2")) {
                startActivity(new Intent(getActivity(), PersonalMyAccountActivity.class));
            }

        } else if (v.equals(personalMylove)) {

            startActivity(new Intent(getActivity(), PersonalMyloveActivity.class));
        } else if (v.equals(personalModifyPassword)) {
            //修改密码
            Intent intent = ModifyPasswordActivity.newIntent("");
            intent.setClass(getActivity(), ModifyPasswordActivity.class);
            startActivityForResult(intent, 0);

        } else if (v.equals(personalFeedbackInfo)) {
            startActivity(new Intent(getActivity(), PersonalFeedBackActivity.class));

        } else if (v.equals(personalhotline)) {
            AlarmDialog alarmdialog = new AlarmDialog(getActivity(), 1, new PersonCenterFragment$7(this),
                    "是否要拨打康护通客服电话：", "4000-000-000");
            alarmdialog.show();

        } else if (v.equals(personalAboutUs)) {
            // Started for result so that an OK result from About Us ends the app (request 104).
            startActivityForResult(new Intent(getActivity(), PersonalAboutUsActivity.class), 104);

        } else if (v.equals(takePhotoBtn)) {
            startActivityForResult(CameraUtil.getTakePhotoIntent(), 100);

            photoDialog.dismiss();
        } else if (v.equals(galleryBtn)) {
            Uri mImageCaptureUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            startActivityForResult(new Intent(Intent.ACTION_PICK, mImageCaptureUri),
                    101);


            photoDialog.dismiss();
        } else if (v.equals(photoCancelBtn)) {
            photoDialog.dismiss();
        } else if (v.equals(personalExitBtn)) {
            new android.support.v7.app.AlertDialog.Builder(getActivity())
                    .setTitle(getString(R.string.common_tips))
                    .setMessage("退出后将错过好多机会，确定退出？")
                    .setPositiveButton(R.string.common_confirm_exit,
                            new PersonCenterFragment$8(this)).setNegativeButton(R.string.common_cancle, null)
                    .show();

        } else if (v.equals(ll_qiangyue_no)) {
            // Switches MainActivity to the appointment tab.
            mainActivity.rbtn_appointment.setChecked(true);
            mainActivity.setTabFlag();
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_personalcenter, container, false);
        ButterKnife.bind(this, rootView);
        mUser_head_image.setOnClickListener(this);
        personalBasicMyimgll.setOnClickListener(this);
        personalMyaccount.setOnClickListener(this);
        personalMylove.setOnClickListener(this);
        personalModifyPassword.setOnClickListener(this);
        personalFeedbackInfo.setOnClickListener(this);
        personalhotline.setOnClickListener(this);
        personalAboutUs.setOnClickListener(this);
        personalExitBtn.setOnClickListener(this);
        ll_qiangyue_no.setOnClickListener(this);
        // "hasupdate" false shows the new-version hint. onResume repeats this check so the label
        // follows changes made while the page was away.
        if (!CaiboSetting.getBoolean(getActivity(), "hasupdate")) {
            aboutusRightTv.setText("有新的版本");
        } else {
            aboutusRightTv.setText("");
        }
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // 跳转消息中心
            case R.id.my_message_btn:
                startActivity(new Intent(getActivity(), MessageCenterActivity.class));
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests share one progress dialog, and whichever response arrives first closes it.
        // Without an account, the user is sent to login and the host activity finishes.
        if (CaiboApp.getInstance().getCurrentAccount() != null) {
            userId = CaiboApp.getInstance().getCurrentAccount().userId;
            showProgressDialog("正在加载，请稍后...");
            //调基本信息api
            subscribeAsync(appClient.getUserInfo(userId), new PersonCenterFragment$3(this),
                    new PersonCenterFragment$4(this, getActivity()));

            showProgressDialog("正在加载，请稍后...");
            subscribeAsync(appClient.getMessageCount(userId), new PersonCenterFragment$5(this),
                    new PersonCenterFragment$6(this, getActivity()));
        } else {
            userId = "";
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
            getActivity().finish();
        }
        if (!CaiboSetting.getBoolean(getActivity(), "hasupdate")) {
            aboutusRightTv.setText("有新的版本");
        } else {
            aboutusRightTv.setText("");
        }
    }


}
