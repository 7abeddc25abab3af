/*
 * Runs the personal-center screen: onResume fetches the signed-in user's profile and
 * unread-message count, or sends the user to LoginActivity. The result actions fill the bound
 * views and store userStatus, partId and name fields that onClick reads to decide where each row
 * leads. Most taps go through one onClick dispatcher, while three targets are wired by the view
 * binder. Changing the avatar chains several calls: head-image tap, photo dialog, camera (request
 * 100) or gallery (101), cropping (103), upload, then modifyUserInfo, with imagePath carrying the
 * file path between steps.
 */
package com.sylevo.cp365.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.sylevo.cp365.caibodata.FeedBackData;
import com.sylevo.cp365.caibodata.UploadPicData;
import com.sylevo.cp365.caibodata.exclution.UserData;
import com.sylevo.cp365.callback.IRespCallBack;
import com.sylevo.cp365.customview.CircleImageView;
import com.sylevo.cp365.dialog.AlarmDialog;
import com.sylevo.cp365.network.ErrorAction;
import com.sylevo.cp365.service.apn.ServiceManager;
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
import com.sylevo.cp365.util.GlideUtil;
import com.sylevo.cp365.util.StringUtil;
import com.sylevo.cp365.util.climimg.ClipHeadImgActivity;
import com.sylevo.cp365.util.climimg.CropUtil;
import com.sylevo.cp365.util.climimg.UniversalImageLoadTool;

import java.io.File;
import java.util.Hashtable;
import java.util.Locale;

import org.apache.commons.io.FileUtils;

import rx.functions.Action1;

/**
 * One onClick serves every view registered with setOnClickListener(this), including the photo
 * dialog's buttons created later, and tells them apart by comparing against the stored view
 * references.
 */
public class PersonCenterFragment extends BaseFragment implements View.OnClickListener {
    /**
     * These fields are filled by ButterKnife.bind in onCreateView and cleared to null by the
     * binder's unbind, so they are only usable while the view exists.
     */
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
    /**
     * Taken from the current account on every onResume and reset to "" when no one is signed in;
     * the avatar upload chain sends it to modifyUserInfo.
     */
    String userId = "";
    /**
     * Chooses which detail activity the basic-info row opens; set from the profile response and ""
     * until then.
     */
    String partId = "";
    /**
     * Starts as "" and is set from the profile response; until that arrives, no status branch in
     * onClick matches, so the basic-info and account rows do nothing when tapped.
     */
    String userStatus = "";
    /**
     * realName, idCardNo and nickName are passed to OtherTypePersonalDetailActivity; each is ""
     * when the response lacks it.
     */
    String realName = "";
    String idCardNo = "";
    String nickName = "";
    public boolean needRefresh = false;

    /**
     * Set in onAttach by casting the host, so hosting this fragment in any other activity throws
     * ClassCastException; MessageCountAction and the appointment row reach MainActivity's badge
     * and tab views through it.
     */
    MainActivity mainActivity;


    public PersonCenterFragment() {
    }

    /**
     * A fresh builder is made on every clear-cache tap.
     */
    AlertDialog.Builder cacheDialogBuilder;
    /**
     * Created on each head-image tap and dismissed by whichever of its three buttons is pressed;
     * stays null until the first tap.
     */
    AlertDialog photoDialog;
    /**
     * Looked up from photoDialog each time it is built; the fragment registers itself as their
     * listener so onClick can match them.
     */
    private TextView takePhotoBtn, galleryBtn, photoCancelBtn;
    /**
     * Holds the last picked, shot or cropped picture. After a successful avatar change,
     * ModifyHeadImageAction decodes this path to redraw the head image.
     */
    String imagePath = "";


    /**
     * Only asks for confirmation. Files are deleted only from the confirm button
     * (ClearCacheConfirmListener).
     */
    @OnClick(R.id.personal_clear_cache)
    void clearCache() {
        // 提示用户
        cacheDialogBuilder = new AlertDialog.Builder(getActivity());
        cacheDialogBuilder.setMessage("确认清空康护通本地的缓存数据?(图片)");
        cacheDialogBuilder.setTitle("提示");
        cacheDialogBuilder.setPositiveButton("确认", new ClearCacheConfirmListener(this));
        cacheDialogBuilder.setNegativeButton("取消", new ClearCacheCancelListener(this));
        cacheDialogBuilder.show();

    }

    /**
     * Static so the confirm listener can call it without the fragment. It removes two folders
     * under external storage: /cache is deleted whenever it exists, while demo/Camera/ is deleted
     * only when storage reports MEDIA_MOUNTED. Any exception is printed and swallowed, so callers
     * cannot tell success from failure.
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
        // The page address travels under the key "projectUrl" for
        // CompleteInfoProjectIntroductionActivity to load.
        Intent intent = new Intent(getActivity(), CompleteInfoProjectIntroductionActivity.class);
        intent.putExtra("projectUrl", "http://m.app.example/pages/aixinshuoming.shtml");
        startActivity(intent);
    }

    @OnClick(R.id.personal_qrcode)
    void goQrCode(View view) {
        Intent intent = new Intent(getActivity(), QrCodeActivity.class);
        startActivity(intent);

    }

    /**
     * A result other than RESULT_OK is ignored for every request code. Codes used here: 100 camera
     * shot, 101 gallery pick, 103 crop done, 104 about-us screen; the modify-password request uses
     * 0 and falls to default.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    // The camera writes to the path CameraUtil reports; only if that file exists
                    // does the shot go on to ClipHeadImgActivity, whose result returns as request
                    // 103.
                    String path = CameraUtil.getPhotoPath();
                    if (new File(path).exists()) {
                        imagePath = path;
                        Intent intent = new Intent(getActivity(),
                                ClipHeadImgActivity.class);
                        intent.putExtra("PATH", path);
                        startActivityForResult(intent, 103);
                    }
                    break;
                case 101:
                    // Without data there is no picked image, so this case ends silently.
                    if (data != null) {
                        String picpath = null;
                        Uri selectedImage = data.getData();
                        String[] filePathColumns = {MediaStore.Images.Media.DATA};
                        // Resolves the picked content URI to a file path by reading the MediaStore
                        // DATA column.
                        Cursor c = getActivity().getContentResolver().query(selectedImage, filePathColumns, null, null, null);
                        if (c == null) {
                            showToast("图片未找到");
                        } else {
                            if (c.moveToFirst()) {
                                // Every row overwrites picpath, so the value from the last row is
                                // kept.
                                do {
                                    picpath = (c.getString(c.getColumnIndex(
                                            MediaStore.Images.Media.DATA)));
                                }
                                while (c.moveToNext());
                            }
                            c.close();
                            // An empty or missing path ends the case without any message.
                            if (!StringUtil.isEmpty(picpath)) {
                                Intent intent = new Intent(getActivity(), ClipHeadImgActivity.class);
                                intent.putExtra("PATH", picpath);
                                startActivityForResult(intent, 103);
                                imagePath = picpath;
                            }
                        }
                    }
                    break;

                // Crop result. The cropped file is shown at once, then uploaded. The avatar on the
                // account changes only after the upload returns a URL (UploadHeadImageAction).
                case 103:
                    // The crop step writes to the path CropUtil reports; if no file is there,
                    // neither display nor upload happens.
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


                        // imagePath now holds the crop path, which is both what gets uploaded and
                        // what ModifyHeadImageAction decodes later. No progress dialog is opened
                        // for the upload itself; success continues in UploadHeadImageAction.
                        subscribeAsync(appClient.uploadHeadImage(imagePath), new UploadHeadImageAction(this),
                                new UploadHeadImageErrorAction(this, getActivity()));

                    }
                    break;
                case 104:
                    // 从关于我们页面带结果返回时退出应用
                    if (resultCode == Activity.RESULT_OK) {
                        // Finishing the host and then calling System.exit(0) ends the whole
                        // process, not just this screen.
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
        mainActivity = (MainActivity) activity;
    }

    @Override
    public void onClick(View v) {

        if (v.equals(mUser_head_image)) {
            // The dialog is shown before its window content is replaced, because AlertDialog
            // installs its own content when shown and would cover a layout set earlier.
            photoDialog = new AlertDialog.Builder(getActivity()).show();
            photoDialog.getWindow().setContentView(R.layout.photodialog_layout);

            WindowManager.LayoutParams paramsdia = photoDialog.getWindow().getAttributes();
            paramsdia.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            paramsdia.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            photoDialog.getWindow().setAttributes(paramsdia);
            // Touching outside does not close it; only the cancel button, a choice, or back
            // dismisses it.
            photoDialog.setCanceledOnTouchOutside(false);
            takePhotoBtn = (TextView) photoDialog.findViewById(R.id.takephoto);
            galleryBtn = (TextView) photoDialog.findViewById(R.id.gallery);
            photoCancelBtn = (TextView) photoDialog.findViewById(R.id.photodialog_cancle_btn);
            galleryBtn.setOnClickListener(this);
            takePhotoBtn.setOnClickListener(this);
            photoCancelBtn.setOnClickListener(this);
        } else if (v.equals(personalBasicMyimgll)) {
            // Status gate: "0" or "1" shows under review, "-1" shows rejected, and only "2"
            // navigates; any other value, including the initial "", does nothing.
            if (userStatus.equals("0") || userStatus.equals("1")) {
                showToast("审核中");
            } else if (userStatus.equals("-1")) {
                showToast("审核未通过");
            } else if (userStatus.equals("2")) {

                // For status "2" the part id picks the screen: "003" opens
                // PzPersonalDetailActivity, "004" to "006", "008" and "009" open
                // OtherTypePersonalDetailActivity with the stored names, "007" opens nothing, and
                // any other id, including "", opens PersonalDetailActivity.
                if (partId.equals("003")) {
                    startActivity(new Intent(getActivity(), PzPersonalDetailActivity.class));
                } else if (partId.equals("004") || partId.equals("005") || partId.equals("006")
                        || partId.equals("008") || partId.equals("009")) {

                    startActivity(OtherTypePersonalDetailActivity.newIntent(getActivity(), partId, realName, idCardNo, nickName));

                } else if (partId.equals("007")) {
                    // After this the row ignores taps; a view recreated by onCreateView gets its
                    // listener again, which makes it clickable again.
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
            // The intent from newIntent("") is pointed at ModifyPasswordActivity with this
            // activity as context; request code 0 has no case in onActivityResult.
            intent.setClass(getActivity(), ModifyPasswordActivity.class);
            startActivityForResult(intent, 0);

        } else if (v.equals(personalFeedbackInfo)) {
            startActivity(new Intent(getActivity(), PersonalFeedBackActivity.class));

        } else if (v.equals(personalhotline)) {
            // Confirming the dialog reaches HotlineCallBack, which dials the same number shown in
            // the message.
            AlarmDialog alarmdialog = new AlarmDialog(getActivity(), 1, new HotlineCallBack(this),
                    "是否要拨打康护通客服电话：", "4000-000-000");
            alarmdialog.show();

        } else if (v.equals(personalAboutUs)) {
            // Launched with request 104 so that a RESULT_OK reply from the about-us screen exits
            // the app in onActivityResult.
            startActivityForResult(new Intent(getActivity(), PersonalAboutUsActivity.class), 104);

        } else if (v.equals(takePhotoBtn)) {
            // The camera is launched before the dialog is dismissed; the captured photo returns as
            // request 100.
            startActivityForResult(CameraUtil.getTakePhotoIntent(), 100);

            photoDialog.dismiss();
        } else if (v.equals(galleryBtn)) {
            // ACTION_PICK over the external images URI returns a content URI, handled as request
            // 101.
            Uri mImageCaptureUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            startActivityForResult(new Intent(Intent.ACTION_PICK, mImageCaptureUri),
                    101);


            photoDialog.dismiss();
        } else if (v.equals(photoCancelBtn)) {
            photoDialog.dismiss();
        } else if (v.equals(personalExitBtn)) {
            // Only the positive button does anything; the negative button has a null listener,
            // which simply closes the dialog.
            new android.support.v7.app.AlertDialog.Builder(getActivity())
                    .setTitle(getString(R.string.common_tips))
                    .setMessage("退出后将错过好多机会，确定退出？")
                    .setPositiveButton(R.string.common_confirm_exit,
                            new LogoutConfirmListener(this)).setNegativeButton(R.string.common_cancle, null)
                    .show();

        } else if (v.equals(ll_qiangyue_no)) {
            // Switches MainActivity to its appointment tab through the host reference from
            // onAttach.
            mainActivity.rbtn_appointment.setChecked(true);
            mainActivity.setTabFlag();
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to container here, as the fragment manager adds the returned
        // view itself. ButterKnife.bind must come before the listener calls below, since the
        // fields are null until it runs.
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
        // The flag being false is what shows the new-version label; onResume repeats this check so
        // the label is refreshed on each return to the screen.
        if (!CaiboSetting.getBoolean(getActivity(), "hasupdate")) {
            aboutusRightTv.setText("有新的版本");
        } else {
            aboutusRightTv.setText("");
        }
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The message button opens the message center, but the call still falls through to super,
        // so its return value decides whether the item counts as handled.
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
        // Data is fetched on every resume, so returning from edit screens shows fresh values. With
        // no signed-in account the user goes to LoginActivity and the host activity is finished.
        if (CaiboApp.getInstance().getCurrentAccount() != null) {
            userId = CaiboApp.getInstance().getCurrentAccount().userId;
            showProgressDialog("正在加载，请稍后...");
            //调基本信息api
            subscribeAsync(appClient.getUserInfo(userId), new UserInfoAction(this),
                    new UserInfoErrorAction(this, getActivity()));

            // Each request opens the progress dialog, and each of its success and error actions
            // dismisses it.
            showProgressDialog("正在加载，请稍后...");
            subscribeAsync(appClient.getMessageCount(userId), new MessageCountAction(this),
                    new MessageCountErrorAction(this, getActivity()));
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

    static class ClearCacheConfirmListener implements DialogInterface.OnClickListener {

        final PersonCenterFragment fragment;

        ClearCacheConfirmListener(PersonCenterFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Closes the dialog and deletes the cache folders, then always shows the success
            // toast, because clearCacheFiles reports no failure.
            dialog.dismiss();
            PersonCenterFragment.clearCacheFiles();
            fragment.showToast("清除成功");
        }
    }

    static class ClearCacheCancelListener implements DialogInterface.OnClickListener {

        final PersonCenterFragment fragment;

        ClearCacheCancelListener(PersonCenterFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();

        }
    }

    /**
     * Handles the profile response: fills the header, count and balance views and stores the
     * status, names and part id that onClick reads.
     */
    static class UserInfoAction implements Action1<UserData> {

        final PersonCenterFragment fragment;

        UserInfoAction(PersonCenterFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void call(UserData data) {
            fragment.dismissProgressDialog();
            // Only code "0000" updates anything; any other code shows the server message. A "0000"
            // reply without user-info detail changes nothing, so userStatus and partId keep their
            // earlier values.
            if (data.getCode().equals("0000")) {
                if (data.getUserInfoDetail() != null) {
                    fragment.userStatus = data.getUser().getUserStatus();
                    if (!TextUtils.isEmpty(data.getUser().getUserHeadPicUrl())) {
                        GlideUtil.loadImage(fragment.getActivity(), data.getUser().getUserHeadPicUrl(), fragment.mUser_head_image, R.drawable.icon_head_default);
                    }
                    fragment.realName = !TextUtils.isEmpty(data.getUser().getUserRealName()) ? data.getUser().getUserRealName() : "";
                    fragment.idCardNo = !TextUtils.isEmpty(data.getUser().getUserIdCardNo()) ? data.getUser().getUserIdCardNo() : "";
                    fragment.nickName = !TextUtils.isEmpty(data.getUser().getNickName()) ? data.getUser().getNickName() : "";
                    // The name row shows the real name, not the nickname.
                    fragment.personalName.setText(!TextUtils.isEmpty(data.getUser().getUserRealName()) ? data.getUser().getUserRealName() : "");
                    fragment.personalLevel.setText(!TextUtils.isEmpty(data.getUserInfoDetail().getProfessionName()) ? data.getUserInfoDetail().getProfessionName() : "");
                    String hospital = !TextUtils.isEmpty(data.getUserInfoDetail().getHospitalName()) ? data.getUserInfoDetail().getHospitalName() : "";
                    // Hospital and department join with a slash: "A" and "B" give "A/B", a missing
                    // department gives "A", and a missing hospital gives "/B".
                    String text = !TextUtils.isEmpty(data.getUserInfoDetail().getFirstDepartmentName()) ? "/" + data.getUserInfoDetail().getFirstDepartmentName() : "";
                    fragment.hospitalPlace.setText(hospital + text);
                    // Rate is praise / comments, rounded to two decimals, then shown as a whole
                    // percent: praise "7" over comments "9" gives 0.777…, "0.78", 78, "78%". With
                    // comments "0" the raw praise count is shown with a percent sign.
                    if (!TextUtils.isEmpty(data.getUserInfoDetail().getPraiseSize()) && !TextUtils.isEmpty(data.getUserInfoDetail().getCommentsSize())) {
                        if (!data.getUserInfoDetail().getCommentsSize().equals("0")) {
                            double rate = Double.parseDouble(data.getUserInfoDetail().getPraiseSize());
                            double comments = Double.parseDouble(data.getUserInfoDetail().getCommentsSize());
                            rate /= comments;
                            // Locale.US keeps the decimal point as '.', so parseDouble can read
                            // the formatted text back in locales that use a comma.
                            String rounded = String.format(Locale.US, "%.2f", new Object[]{
                                    Double.valueOf(rate)
                            });
                            rate = Double.parseDouble(rounded);
                            int percent = (int) Math.round(rate * 100D);
                            text = String.valueOf(percent);
                            fragment.idFeedbackrate.setText(text + "%");
                        } else {
                            fragment.idFeedbackrate.setText(data.getUserInfoDetail().getPraiseSize() + "%");
                        }
                        // Order count and love count are set only when both praise and comment
                        // counts are present; otherwise they keep their previous text.
                        fragment.idOrdernum.setText(data.getUserInfoDetail().getSubscribeSize());
                        fragment.personalMyloveNum.setText(data.getUserInfoDetail().getHeartNum());
                    }
                    fragment.idFocusnum.setText(!TextUtils.isEmpty(data.getUserInfoDetail().getAttentionSize()) ? data.getUserInfoDetail().getAttentionSize() : "");
                    if (!TextUtils.isEmpty(data.getUser().getUserValidFee())) { // 账户余额
                        // Balance is formatted with two decimals in the default locale, e.g.
                        // "12.5" gives "￥12.50"; an empty balance leaves the previous text.
                        String fee = String.format("￥%.2f", new Object[]{
                                Double.valueOf(Double.valueOf(data.getUser().getUserValidFee()).doubleValue())
                        });
                        fragment.personalMyaccountNum.setText(fee);
                    }
                    fragment.partId = !TextUtils.isEmpty(data.getUser().getUserPartId()) ? data.getUser().getUserPartId() : "";
                }
            } else {
                fragment.showToast(data.getMessage());
            }
        }
    }

    /**
     * Runs the shared error handling, then closes the progress dialog opened in onResume.
     */
    static class UserInfoErrorAction extends ErrorAction {

        final PersonCenterFragment fragment;

        UserInfoErrorAction(PersonCenterFragment fragment, Context context) {
            super(context);
            this.fragment = fragment;
        }

        @Override
        public void call(Throwable throwable) {
            super.call(throwable);
            fragment.dismissProgressDialog();
        }
    }

    /**
     * Unread-message badge on MainActivity. A non-zero count shows the badge; counts longer than two
     * characters show "99+", so "7" shows "7" and "120" shows "99+". The number text is then hidden,
     * leaving the badge container shown.
     */
    static class MessageCountAction implements Action1<FeedBackData> {

        final PersonCenterFragment fragment;

        MessageCountAction(PersonCenterFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void call(FeedBackData resp) {
            fragment.dismissProgressDialog();
            if (resp.code.equals("0000")) {
                if (!TextUtils.isEmpty(resp.data) && !resp.data.equals("0")) {
                    fragment.mainActivity.rl_message_number.setVisibility(View.VISIBLE);
                    if (View.GONE == fragment.mainActivity.rl_message_number.getVisibility())
                        fragment.mainActivity.rl_message_number.setVisibility(View.VISIBLE);
                    String count = resp.data;
                    if (count.length() <= 2)
                        fragment.mainActivity.tv_message_number.setText(count);
                    else
                        fragment.mainActivity.tv_message_number.setText("99+");
                    fragment.mainActivity.tv_message_number.setVisibility(View.GONE);
                    return;
                } else {
                    fragment.mainActivity.rl_message_number.setVisibility(View.GONE);
                    return;
                }
            } else {
                // A reply code other than "0000" shows the server message and leaves the badge as
                // it was.
                fragment.showToast(resp.message);
                return;
            }
        }
    }

    /**
     * Same as the profile error handler, for the message-count request.
     */
    static class MessageCountErrorAction extends ErrorAction {

        final PersonCenterFragment fragment;

        MessageCountErrorAction(PersonCenterFragment fragment, Context context) {
            super(context);
            this.fragment = fragment;
        }

        @Override
        public void call(Throwable throwable) {
            super.call(throwable);
            fragment.dismissProgressDialog();
        }
    }

    /**
     * Only resultCode 0 starts ACTION_CALL, which dials directly rather than opening the dialer
     * and needs the CALL_PHONE permission; true is returned in every case.
     */
    static class HotlineCallBack implements IRespCallBack {

        final PersonCenterFragment fragment;

        HotlineCallBack(PersonCenterFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public final boolean onCallBack(int resultCode, Object... objects) {
            if (resultCode == 0) {
                Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:4000-000-000"));
                fragment.startActivity(intent);
            }
            return true;
        }
    }

    static class LogoutConfirmListener implements DialogInterface.OnClickListener {

        final PersonCenterFragment fragment;

        LogoutConfirmListener(PersonCenterFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Local login info is cleared before the logout request, and LoginActivity is started
            // without waiting for its reply; the push service is stopped last. The host activity
            // is not finished here.
            CaiboApp.getInstance().clearLoginInfo();
            //调注销api
            fragment.subscribeAsync(fragment.appClient.logout(),
                    new LogoutResultAction(this),
                    new ErrorAction(fragment.getActivity()));
            Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
            fragment.startActivity(intent);
            new ServiceManager(CaiboApp.getInstance()).stopService();

        }
    }

    /**
     * Receives the logout reply and ignores it; as a raw Action1 it accepts any result type.
     */
    static class LogoutResultAction implements Action1 {

        final LogoutConfirmListener owner;

        LogoutResultAction(LogoutConfirmListener listener) {
            super();
            owner = listener;
        }

        @Override
        public void call(Object result) {

        }
    }

    /**
     * Final step of the avatar chain, run when modifyUserInfo replies.
     */
    static class ModifyHeadImageAction implements Action1<FeedBackData> {

        final PersonCenterFragment fragment;

        ModifyHeadImageAction(PersonCenterFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void call(FeedBackData resp) {
            fragment.dismissProgressDialog();
            if (resp.code.equals("0000")) {
                // The picture shown is decoded from the local crop file in imagePath, not fetched
                // from the uploaded URL; decodeFile yields null for an unreadable file, which
                // clears the image.
                Bitmap bitmap = BitmapFactory.decodeFile(fragment.imagePath);
                fragment.mUser_head_image.setImageBitmap(bitmap);
                fragment.showToast("修改成功");
            } else {
                fragment.showToast(resp.message);
            }
        }
    }

    /**
     * Failure of the avatar-change request. The base class handles the error, then the progress dialog
     * opened in UploadHeadImageAction is closed.
     */
    static class ModifyHeadImageErrorAction extends ErrorAction {

        final PersonCenterFragment fragment;

        ModifyHeadImageErrorAction(PersonCenterFragment fragment, Context context) {
            super(context);
            this.fragment = fragment;
        }

        @Override
        public void call(Throwable throwable) {
            super.call(throwable);
            fragment.dismissProgressDialog();
        }
    }

    static class UploadHeadImageAction implements Action1<UploadPicData> {

        final PersonCenterFragment fragment;

        UploadHeadImageAction(PersonCenterFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void call(UploadPicData pic) {
            // An empty URL ends the chain silently. Otherwise the uploaded address is written to
            // the account through modifyUserInfo with userId, and the other three values are
            // passed empty.
            if (!TextUtils.isEmpty(pic.getUrl())) {
                String url = pic.getUrl();
                fragment.showProgressDialog("正在联网，请稍后...");
                //调修改头像api
                fragment.subscribeAsync(fragment.appClient.modifyUserInfo(fragment.userId, url, "", "", ""),
                        new ModifyHeadImageAction(fragment),
                        new ModifyHeadImageErrorAction(fragment, fragment.getActivity()));
            }
        }
    }

    /**
     * Does not override call, so only the base ErrorAction handling runs; no progress dialog was
     * opened for the upload, so none needs closing.
     */
    static class UploadHeadImageErrorAction extends ErrorAction {

        final PersonCenterFragment fragment;

        UploadHeadImageErrorAction(PersonCenterFragment fragment, Context context) {
            super(context);
            this.fragment = fragment;
        }
    }

}
