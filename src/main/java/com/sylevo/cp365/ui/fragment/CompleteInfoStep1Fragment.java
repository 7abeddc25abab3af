/*
 * Collects the first step of profile completion: a real name, an ID card number, a gender and a
 * head photo. The gender buttons act as a two-way toggle: the disabled button marks the current
 * choice, and sex holds "0" or "1". A photo from the camera or gallery passes through a crop
 * screen, and the crop's file path is kept in headPicPath. When the view is created, any draft
 * stored for the current account is restored. submit validates the fields, merges them into the
 * activity's user data, saves that map as JSON under the same per-account key and moves on.
 */
package com.sylevo.cp365.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.sylevo.cp365.CaiboApp;
import com.sylevo.cp365.R;
import com.sylevo.cp365.customview.CircleImageView;
import com.sylevo.cp365.customview.MyAutoCompleteTextView;
import com.sylevo.cp365.ui.activity.CompleteInfoActivity;
import com.sylevo.cp365.util.CaiboSetting;
import com.sylevo.cp365.util.CameraUtil;
import com.sylevo.cp365.util.StringUtil;
import com.sylevo.cp365.util.climimg.ClipHeadImgActivity;
import com.sylevo.cp365.util.climimg.CropUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Hashtable;

public class CompleteInfoStep1Fragment extends BaseFragment implements CompleteInfoActivity.OnButtonClick {
    @Bind(R.id.completeinfo_step1_male_tv)Button completeinfoStep1MaleTv;
    @Bind(R.id.completeinfo_step1_female_tv)Button completeinfoStep1FemaleTv;
    @Bind(R.id.completeinfo_step1_iv_female)CircleImageView completeinfoStep1IvFemale;
    @Bind(R.id.completeInfo_step1_et_username)MyAutoCompleteTextView completeInfoStep1EtUsername;
    @Bind(R.id.completeInfo_step1_et_idcard)MyAutoCompleteTextView completeInfoStep1EtIdcard;

    float imageWidth, imageHeight;
    /**
     * By default male is chosen and no photo is set. submit refuses an empty headPicPath, so a
     * photo must be picked or restored first.
     */
    String realName = "", idCardNumber = "", sex = "0", extraInfo = "", headPicPath = "";

    @OnClick({R.id.completeinfo_step1_male_tv})
    public void selectMale(View view){
        // Disabling the chosen button is what shows the selection; the other button is re-enabled
        // so the user can switch back.
        completeinfoStep1MaleTv.setEnabled(false);
        completeinfoStep1FemaleTv.setEnabled(true);
        sex = "0";
        // Resets the avatar to the male placeholder even if a cropped photo was shown, though
        // headPicPath keeps its value.
        completeinfoStep1IvFemale.setImageResource(R.drawable.male_head_normal);
    }
    @OnClick({R.id.completeinfo_step1_female_tv})
    public void selectFemale(View view){
        completeinfoStep1FemaleTv.setEnabled(false);
        completeinfoStep1MaleTv.setEnabled(true);
        sex = "1";
        completeinfoStep1IvFemale.setImageResource(R.drawable.female_head_normal);
    }
    @OnClick({R.id.completeinfo_step1_iv_female})
    public void selectPhoto(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("选择拍照");
        final String[] Strings = {"拍照", "相册"};
        builder.setItems(Strings,new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Item 0 launches the camera with request code 100; any other item opens an image
                // chooser with code 101. Both results are handled in onActivityResult, which sends
                // the image on to the crop screen with code 103.
                if (which ==0) {
                    getActivity().startActivityForResult(
                            CameraUtil.getTakePhotoIntent(), 100);
                }else {
                    Intent intent=new Intent();
                    intent.setAction(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    getActivity().startActivityForResult(
                            Intent.createChooser(intent, "选择图片"), 101);
                }

            }
        });
        builder.setCancelable(true);
        AlertDialog dialog=builder.create();
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String picPath = null;
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // A taken photo is cropped first; headPicPath changes only when the crop is saved.
            String photoPath = CameraUtil.getPhotoPath();
            File file = new File(photoPath);
            if (file.exists()) {
                picPath = photoPath;
                Intent intent = new Intent(getActivity(), ClipHeadImgActivity.class);
                intent.putExtra("PATH", picPath);
                startActivityForResult(intent, 103);
            }
        } else if (requestCode == 101) {
            if (data != null) {
                Uri originalUri = data.getData();

                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = getActivity().getContentResolver().query(originalUri, proj, null, null, null);
                if (cursor != null) {
                    // The URI is resolved to a file path through the media DATA column. If several
                    // rows come back, the loop leaves picPath at the last one.
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        do {
                            picPath = cursor.getString(index);
                        } while (cursor.moveToNext());
                    }
                    cursor.close();

                    // An empty path, such as when the cursor has no rows, silently skips cropping;
                    // only a null cursor shows the not-found toast.
                    if (!StringUtil.isEmpty(picPath)) {
                        Intent intent = new Intent(getActivity(), ClipHeadImgActivity.class);
                        intent.putExtra("PATH", picPath);
                        startActivityForResult(intent, 103);
                    }
                } else {
                    showToast("图片未找到");
                }
            }
        } else if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            // The cropped image is read from CropUtil's fixed path rather than from the result
            // intent.
            String photoPath = CropUtil.getCropImagePath();
            File file = new File(photoPath);
            if (file.exists()) {
                // Shows the cropped image right away and keeps its path for submit and the saved
                // draft.
                Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
                completeinfoStep1IvFemale.setImageBitmap(bitmap);

                Hashtable header = new Hashtable();
                if (photoPath != null) {
                    header.put("sma_image", photoPath);
                    headPicPath = photoPath;
                } else {
                    header.put("sma_image", "");
                    headPicPath = "";
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_complete_info_step1, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.employed_info_takephotos);
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();
        // The draft key joins a fixed prefix with the current account's userId, so each account
        // keeps its own draft; submit writes under the same key.
        String userdata = CaiboSetting.getString(getActivity(), "completeinfouserdata" + CaiboApp.getInstance().getCurrentAccount().userId, "");
        HashMap<String, String> map = ((CompleteInfoActivity)getActivity()).parseUserData(userdata);
        // A draft is restored only when it has more than one entry and a non-empty real name. For
        // example, a map with just one key is ignored even if that key is the name.
        if(map.size() > 1 && !StringUtil.isEmpty(map.get("userrealname"))){
            sex = map.get("usersex");
            headPicPath = map.get("userheadpicurl");
            completeInfoStep1EtUsername.setText(map.get("userrealname"));
            completeInfoStep1EtIdcard.setText(map.get("useridcard"));
            if(sex.equals("0")){
                completeinfoStep1MaleTv.setEnabled(false);
                completeinfoStep1FemaleTv.setEnabled(true);
                completeinfoStep1IvFemale.setImageResource(R.drawable.male_head_normal);
            }else{
                completeinfoStep1FemaleTv.setEnabled(false);
                completeinfoStep1MaleTv.setEnabled(true);
                completeinfoStep1IvFemale.setImageResource(R.drawable.female_head_normal);
            }
            // Replaces the gender placeholder just set with the saved head photo decoded from
            // headPicPath.
            Bitmap head = BitmapFactory.decodeFile(headPicPath);
            completeinfoStep1IvFemale.setImageBitmap(head);

        }
    }

    @Override
    public final void submit() {
        // Checks run in the order name, ID card format, head photo. The first failure shows its
        // toast and nothing is saved.
        if(!StringUtil.isEmpty(completeInfoStep1EtUsername.getText().toString())) {
            if(StringUtil.isIdCardNumber(completeInfoStep1EtIdcard.getText().toString())) {
                if(!StringUtil.isEmpty(headPicPath)){
                    CompleteInfoActivity activity = (CompleteInfoActivity)getActivity();
                    HashMap<String, String>map= new HashMap();
                    // Reloads the stored draft and merges it into the activity's map first, so
                    // keys written by other steps survive. The four keys below then overwrite any
                    // older values.
                    map = activity.parseUserData(CaiboSetting.getString(getActivity(), "completeinfouserdata" + CaiboApp.getInstance().getCurrentAccount().userId, ""));
                    activity.getUserData().putAll(map);
                    activity.putUserData("userrealname", completeInfoStep1EtUsername.getText().toString());
                    activity.putUserData("useridcard", completeInfoStep1EtIdcard.getText().toString());
                    activity.putUserData("usersex", sex);
                    activity.putUserData("userheadpicurl", headPicPath);
                    CaiboSetting.putString(getActivity(), "completeinfouserdata" + CaiboApp.getInstance().getCurrentAccount().userId, CompleteInfoActivity.mapToJson(activity.getUserData()));
                    activity.goToNextStep();
                }else{
                    showToast("请选择头像");
                }
            }else{
                showToast("请输入正确的身份证号码");
            }
        }else{
            showToast("请输入姓名");
        }
    }
}
