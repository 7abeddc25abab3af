/*
 * Collects an employed doctor's profile as one step of CompleteInfoActivity: professional title,
 * hospital, department, treated symptom, free-text expertise, education and awards, plus up to
 * four certificate pictures. When the view is created it restores earlier answers from a per-user
 * JSON string in the settings store and from the hosting activity. It then loads the title list
 * from the network and draws it as rows of two checkable items. Hospital, department and symptom
 * come back from child activities through onActivityResult, and pictures come from the camera or
 * the gallery; text edits and picks are copied into the activity's user data as they happen.
 * submit() checks the fields in a fixed order, merges everything into the stored JSON and asks the
 * activity for the next step.
 */
package com.sylevo.cp365.ui.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.sylevo.cp365.CaiboApp;
import com.sylevo.cp365.R;
import com.sylevo.cp365.caibodata.OtherServiceData;
import com.sylevo.cp365.network.ErrorAction;
import com.sylevo.cp365.ui.activity.ChooseTechOffActivity;
import com.sylevo.cp365.ui.activity.CompleteInfoActivity;
import com.sylevo.cp365.ui.activity.CompleteInfoSymptomActivity;
import com.sylevo.cp365.ui.activity.SearchHospitalSortActivity;
import com.sylevo.cp365.util.CaiboSetting;
import com.sylevo.cp365.util.CommonContract;
import com.sylevo.cp365.util.ImageUtils;
import com.sylevo.cp365.util.LogUtils;
import com.sylevo.cp365.util.StringUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;

import rx.functions.Action1;

/**
 * Every cast of getActivity() to CompleteInfoActivity means this fragment must be hosted by that
 * activity; submit() is its implementation of that activity's OnButtonClick callback.
 */
public class EmployedInfoDoctorFragment extends BaseFragment implements CompleteInfoActivity.OnButtonClick {
    @Bind(R.id.employed_doctor_scrollview)
    ScrollView mScrollView;
    //选择职称
    @Bind(R.id.service_setting_ll_department)
    LinearLayout serviceSettingLlDepartment;
    //选择医院
    @Bind(R.id.employed_doctor_rl_hospital)
    RelativeLayout employedDoctorRlHospital;
    @Bind(R.id.employed_docor_tv_hospital)
    TextView employedDocorTvHospital;
    @Bind(R.id.employed_doctor_tv_selectone)
    TextView employedDoctorTvSelectone;
    //选择科室
    @Bind(R.id.employed_doctor_rl_department)
    RelativeLayout employedDoctorRlDepartment;
    @Bind(R.id.employed_docor_tv_department)
    TextView employedDocorTvDepartment;
    @Bind(R.id.employed_doctor_tv_selecttwo)
    TextView employedDoctorTvSelecttwo;
    //选择症状
    @Bind(R.id.employed_doctor_rl_symptom)
    RelativeLayout employedDoctorRlSymptom;
    @Bind(R.id.employed_docor_tv_symptom)
    TextView employedDocorTvSymptom;
    @Bind(R.id.employed_doctor_tv_selectthree)
    TextView employedDoctorTvSelectthree;
    //擅长资料
    @Bind(R.id.employed_doctor_et_goodat)
    EditText employedDoctorEtGoodat;
    //教育背景
    @Bind(R.id.employed_doctor_ll_edu)
    LinearLayout employedDoctorLlEdu;
    @Bind(R.id.employed_doctor_et_edu)
    EditText employedDoctorEtEdu;
    @Bind(R.id.employed_doctor_checkedone)
    ImageView employedDoctorCheckedone;
    //获奖内容
    @Bind(R.id.employed_doctor_ll_res)
    LinearLayout employedDoctorLlRes;
    @Bind(R.id.employed_doctor_et_res)
    EditText employedDoctorEtRes;
    @Bind(R.id.employed_doctor_checkedtwo)
    ImageView employedDoctorCheckedtwo;
    //选择图片
    @Bind(R.id.employed_info_tv_searchresult)
    TextView employedInfoTvSearchresult;
    @Bind(R.id.employed_doctor_iv_selectpictures)
    ImageView employedDoctorIvSelectpictures;
    @Bind(R.id.insert_pic_default)
    ImageView img_default;
    @Bind(R.id.insert_pic_one)
    ImageView img_one;
    @Bind(R.id.insert_pic_two)
    ImageView img_two;
    @Bind(R.id.insert_pic_three)
    ImageView img_three;
    @Bind(R.id.insert_pic_four)
    ImageView img_four;
    @Bind(R.id.insert_pic_fram_one)
    FrameLayout fr_one;
    @Bind(R.id.insert_pic_fram_two)
    FrameLayout fr_two;
    @Bind(R.id.insert_pic_fram_three)
    FrameLayout fr_three;
    @Bind(R.id.insert_pic_fram_four)
    FrameLayout fr_four;
    @Bind(R.id.employed_addpicture_ll)
    LinearLayout employedAddpicll;
    @Bind(R.id.employed_clickAddPic_ll)
    LinearLayout employedClickaddpicll;
    /**
     * Width and height of the take-photo icon, set at the end of onViewCreated; both picture
     * result handlers divide the picture size by them to choose a sample size.
     */
    float photoWidth;
    float photoHeight;
    /**
     * Titles from the server; each entry's isCheck flag is the selection state that getTitleCode
     * reads, and showTitles and the click handlers keep it in step with the CheckedTextViews.
     */
    ArrayList<OtherServiceData.DataEntity.TitleEntity> titleList = new ArrayList<>();

    /**
     * Key-value answers parsed from the stored JSON in onViewCreated; submit parses its own fresh
     * copy instead of using this map.
     */
    HashMap<String, String> savedInfo = new HashMap<>();

    /**
     * Latest text of the three editors, updated by their TextWatchers; submit sends these fields
     * rather than reading the EditTexts.
     */
    String goodAt = "";
    String eduBackground = "";
    String winning = "";

    /**
     * Codes returned by the picker activities or restored from storage; each stays empty until
     * picked, and departmentId is set only by a department pick result.
     */
    String hospitalCode = "";
    String departmentCode = "";
    String treatmentCode = "";
    String departmentId = "";

    String treatmentName = "";
    String hospitalName = "";

    /**
     * Cached code of the selected title; getTitleCode overwrites it only when some title is
     * flagged, and showTitles reads it as a 1-based position in titleList.
     */
    String titleCode = "";

    /**
     * Parallel lists: index i of picturePaths is the file of the bitmap at index i of
     * pictureBitmaps, so every add and remove touches both in the same order; refreshPictures lays
     * out counts from zero to four.
     */
    ArrayList<String> picturePaths = new ArrayList<>();
    ArrayList<Bitmap> pictureBitmaps = new ArrayList<>();

    /**
     * File name chosen when the camera is launched and read again in the camera result: the
     * current time in milliseconds plus ".jpg".
     */
    String tempPhotoName = "";


    /**
     * With a null first image the default image is made visible; otherwise the given image is
     * hidden. Every frame passed after it is hidden. refreshPictures passes img_default only when
     * all four slots are full, so the default image shows while a slot is still free.
     */
    private void hidePictureSlot(ImageView first, FrameLayout... last) {
        if (first != null)
            first.setVisibility(View.GONE);
        else
            img_default.setVisibility(View.VISIBLE);
        for (FrameLayout photo : last) {
            photo.setVisibility(View.GONE);
        }
    }

    /**
     * Makes each given picture frame visible; it is the counterpart of hidePictureSlot for the
     * slots that hold a picture.
     */
    private static void showLayouts(FrameLayout... last) {
        for (FrameLayout photo : last) {
            photo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes the same index from both picture lists so they stay parallel, then redraws; the four
     * delete handlers pass fixed positions 0 to 3, and ArrayList.remove throws if the index is not
     * below the current count.
     */
    private void removePicture(int index) {
        pictureBitmaps.remove(index);
        picturePaths.remove(index);
        refreshPictures();
    }

    public static EmployedInfoDoctorFragment newInstance() {
        return new EmployedInfoDoctorFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_employed_info_doctor, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 弹出窗口选择拍照还是相册
     */
    private void showPicturePicker() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("选择拍照");
        String[] types = new String[]{"拍照", "相册"};
        // Item 0 launches the camera with request code 100 and item 1 the gallery picker with 101;
        // onActivityResult dispatches on these same codes.
        builder.setItems(types, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // A fresh time-based name per capture gives each photo its own file; the
                        // result handler rebuilds the path from this field.
                        tempPhotoName = System.currentTimeMillis() + ".jpg";
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // EXTRA_OUTPUT makes the camera write the full image to
                        // IMAGE_DIR/tempPhotoName instead of returning it in the result intent,
                        // which is why case 100 reads that file and ignores data.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(CommonContract.IMAGE_DIR, tempPhotoName)));
                        startActivityForResult(intent, 100);
                        break;
                    case 1:
                        // ACTION_PICK with an image MIME type returns a content Uri in the result;
                        // case 101 resolves it to a file path.
                        Intent innerIntent = new Intent(Intent.ACTION_PICK);
                        innerIntent.setType("image/*");
                        startActivityForResult(innerIntent, 101);
                        break;
                }
            }
        });
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.log("TAG", "onViewCreated");
        // Answers are stored as one JSON string per account, under a fixed prefix plus the current
        // user id; submit writes to the same key.
        String savedInfo_String = CaiboSetting.getString(getActivity(), "completeinfouserdata" + CaiboApp.getInstance().getCurrentAccount().userId, "");
        CompleteInfoActivity completeActivity = (CompleteInfoActivity) getActivity();
        savedInfo = completeActivity.parseUserData(savedInfo_String);
        // The expertise text is restored with setText before the TextWatchers are attached further
        // down, so restoring it does not write back into the activity's user data.
        if (!StringUtil.isEmpty(savedInfo.get("goodat"))) {
            goodAt = savedInfo.get("goodat");
            employedDoctorEtGoodat.setText(goodAt);
        }
        // Each picked value is shown only when its display name was stored: the name view replaces
        // the select prompt, and the matching code is copied into the field that submit sends.
        if (!StringUtil.isEmpty(savedInfo.get("hospitalName"))) {
            hospitalCode = savedInfo.get("hospital");
            hospitalName = savedInfo.get("hospitalName");
            employedDoctorTvSelectone.setVisibility(View.GONE);
            employedDocorTvHospital.setVisibility(View.VISIBLE);
            employedDocorTvHospital.setText(hospitalName);
        }
        if (!StringUtil.isEmpty(savedInfo.get("departmentName"))) {
            departmentCode = savedInfo.get("department");
            employedDoctorTvSelecttwo.setVisibility(View.GONE);
            employedDocorTvDepartment.setVisibility(View.VISIBLE);
            employedDocorTvDepartment.setText(completeActivity.getUserData().get("departmentName"));
        }
        if (!StringUtil.isEmpty(savedInfo.get("treatmentName"))) {
            treatmentCode = savedInfo.get("treatment");
            employedDoctorTvSelectthree.setVisibility(View.GONE);
            employedDocorTvSymptom.setVisibility(View.VISIBLE);
            treatmentName = completeActivity.getUserData().get("treatmentName");
            employedDocorTvSymptom.setText(completeActivity.getUserData().get("treatmentName"));
        }
        // Certificate pictures are stored under their own per-user key; each path is decoded again
        // at full size and rotated by the degree ImageUtils reads from that file before
        // refreshPictures lays them out.
        if (!StringUtil.isEmpty(CaiboSetting.getString(getActivity(), "completeinfozhichengpic" + CaiboApp.getInstance().getCurrentAccount().userId, ""))) {
            picturePaths.clear();
            pictureBitmaps.clear();
            // picturePaths becomes the parsed list and pictureBitmaps is refilled in the same
            // order, keeping index i of both lists on the same picture.
            picturePaths = completeActivity.parseCertificatePics(CaiboSetting.getString(getActivity(), "completeinfozhichengpic" + CaiboApp.getInstance().getCurrentAccount().userId, ""));
            for (int i = 0; i < picturePaths.size(); i++) {
                Bitmap bitmap = BitmapFactory.decodeFile(picturePaths.get(i));
                bitmap = ImageUtils.rotateBitmap(bitmap, ImageUtils.readPictureDegree(picturePaths.get(i)));
                pictureBitmaps.add(bitmap);
            }
            refreshPictures();
        }
        // The progress dialog is dismissed in both the success and the error callback.
        showProgressDialog("正在联网，请稍后...");
        subscribeAsync(appClient.getOtherServiceData("001", "001"),
                new Action1<OtherServiceData>() {
                    @Override
                    public void call(OtherServiceData otherServiceData) {
                        dismissProgressDialog();
                        // The title list is replaced rather than appended to, then redrawn by
                        // showTitles, which also sets the default selection.
                        titleList.clear();
                        titleList.addAll(otherServiceData.getData().getTitle());
                        showTitles();
                    }
                },
                new ErrorAction(getActivity()) {
                    @Override
                    public void call(Throwable throwable) {
                        // ErrorAction's own handling runs first through super.call, then the
                        // dialog is closed.
                        super.call(throwable);
                        dismissProgressDialog();
                    }
                });

        // Touching the scroll view hides the soft keyboard; returning false leaves the event
        // unconsumed, so scrolling still works.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).
                        hideSoftInputFromWindow(mScrollView.getWindowToken(), 0);
                return false;
            }
        });
        // Each of the three watchers writes the whole text into the activity's user data under its
        // key, and into the local field, on every change, so the activity holds the current value
        // even if submit is never reached.
        employedDoctorEtGoodat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                ((CompleteInfoActivity) getActivity()).putUserData("goodat", s.toString());
                goodAt = s.toString();
            }
        });
        employedDoctorEtEdu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                ((CompleteInfoActivity) getActivity()).putUserData("edubackground", s.toString());
                eduBackground = s.toString();
            }
        });
        employedDoctorEtRes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                ((CompleteInfoActivity) getActivity()).putUserData("winning", s.toString());
                winning = s.toString();
            }
        });
        // 以拍照图标的尺寸作为图片解码的目标大小
        Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.employed_info_takephotos);
        photoWidth = mBitmap.getWidth();
        photoHeight = mBitmap.getHeight();
    }


    @OnClick(R.id.employed_doctor_rl_hospital)
    public void selectHospital(View view) {
        // Request code 1111; the result carries the "hospitalName" and "hospital" extras read in
        // onActivityResult.
        Intent intent = new Intent(getActivity(), SearchHospitalSortActivity.class);
        startActivityForResult(intent, 1111);
    }

    @OnClick(R.id.employed_doctor_ll_edu)
    public void eduContent(View view) {
        // Tapping the education row toggles its editor: the close icon shows while the editor is
        // visible and the spread icon while it is hidden; the awards row below follows the same
        // pattern.
        if (employedDoctorEtEdu.getVisibility() == View.GONE) {
            employedDoctorEtEdu.setVisibility(View.VISIBLE);
            employedDoctorCheckedone.setImageResource(R.drawable.list_close_btn);
        } else {
            employedDoctorEtEdu.setVisibility(View.GONE);
            employedDoctorCheckedone.setImageResource(R.drawable.spread_btn);
        }
    }

    @OnClick(R.id.employed_doctor_ll_res)
    public void resContent(View view) {
        if (employedDoctorEtRes.getVisibility() == View.GONE) {
            employedDoctorEtRes.setVisibility(View.VISIBLE);
            employedDoctorCheckedtwo.setImageResource(R.drawable.list_close_btn);
        } else {
            employedDoctorEtRes.setVisibility(View.GONE);
            employedDoctorCheckedtwo.setImageResource(R.drawable.spread_btn);
        }
    }

    /**
     * 每行两个职称，按已保存的职称编号或默认第一个设置选中状态
     */
    private void showTitles() {
        serviceSettingLlDepartment.removeAllViews();
        // Rows needed are the title count halved and rounded up: with 5 titles, (5 + 1) / 2 gives
        // 3 rows, holding indexes 0-1, 2-3 and 4.
        for (int i = 0; i < (titleList.size() + 1) / 2; i++) {
            View itemView = View.inflate(getActivity(), R.layout.service_setting_rg_item, null);
            final CheckedTextView firstTitle = (CheckedTextView) itemView.findViewById(R.id.service_setting_item_ctone);
            final CheckedTextView secondTitle = (CheckedTextView) itemView.findViewById(R.id.service_setting_item_cttwo);
            // The first column of row i always has an entry, at index i * 2; the second column, at
            // i * 2 + 1, is filled only when the list reaches that far.
            firstTitle.setText(titleList.get(i * 2).getTitle_name());
            firstTitle.setChecked(titleList.get(i * 2).isCheck);
            if (titleList.size() > i * 2 + 1) {
                secondTitle.setText(titleList.get(i * 2 + 1).getTitle_name());
                secondTitle.setChecked(titleList.get(i * 2 + 1).isCheck);
            }
            if (!StringUtil.isEmpty(titleCode)) {
                // A stored code is taken as a 1-based position: code "3" gives row (3 - 1) / 2 =
                // 1, and because 3 is odd it is the first column, index 2. The code must parse as
                // an integer, or Integer.valueOf throws.
                if (i == (Integer.valueOf(titleCode) - 1) / 2) {
                    titleList.get(Integer.valueOf(titleCode) - 1).isCheck = true;
                    if (Integer.parseInt(titleCode) % 2 == 1) {
                        firstTitle.setChecked(true);
                    } else {
                        secondTitle.setChecked(true);
                    }
                }
            } else if (i == 0) {
                // With no stored code the first title becomes the default, both in its flag and on
                // screen.
                titleList.get(0).isCheck = true;
                firstTitle.setChecked(true);
            }
            // The row index is copied into a final local so the click listeners can map back to
            // titleList indexes row * 2 and row * 2 + 1.
            final int row = i;
            firstTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing every flag and check mark before setting one makes the clicked
                    // title the only flagged entry, which is the one getTitleCode returns.
                    clearTitleChecks();
                    titleList.get(row * 2).isCheck = true;
                    firstTitle.setChecked(true);
                }
            });
            secondTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearTitleChecks();
                    titleList.get(row * 2 + 1).isCheck = true;
                    secondTitle.setChecked(true);
                }
            });
            View line = itemView.findViewById(R.id.service_setting_item_line);
            // On the last row of an odd-length list the unused second column is made INVISIBLE,
            // which hides it but keeps its space in the layout, and the divider line is removed.
            if (i == (titleList.size() + 1) / 2 - 1 && titleList.size() % 2 != 0) {
                line.setVisibility(View.GONE);
                secondTitle.setVisibility(View.INVISIBLE);
            }
            serviceSettingLlDepartment.addView(itemView);
        }
    }

    /**
     * Unchecks every title: it resets each entry's isCheck flag and unchecks the CheckedTextViews
     * reached by walking the row views inside serviceSettingLlDepartment. The casts assume each
     * row nests LinearLayouts, with a CheckedTextView as the first child of each innermost one.
     */
    public final void clearTitleChecks() {
        for (int i = 0; i < titleList.size(); i++) {
            int count = serviceSettingLlDepartment.getChildCount();
            for (int j = 0; j < count; j++) {
                LinearLayout ll_second = (LinearLayout) serviceSettingLlDepartment.getChildAt(j);
                int count2 = ll_second.getChildCount();
                for (int k = 0; k < count2; k++) {
                    LinearLayout ll_first = (LinearLayout) ll_second.getChildAt(0);
                    int count3 = ll_first.getChildCount();
                    for (int m = 0; m < count3; m++) {
                        LinearLayout ll = (LinearLayout) ll_first.getChildAt(m);
                        CheckedTextView ch = (CheckedTextView) ll.getChildAt(0);
                        ch.setChecked(false);
                    }
                }
            }
            // With an empty titleList the outer loop never runs, so no view is touched.
            titleList.get(i).isCheck = false;

        }
    }

    @OnClick(R.id.employed_doctor_rl_department)
    public void selectDepartment(View view) {
        // Request code 2222; the result supplies the department name, code and id.
        Intent deepintent = new Intent(getActivity(), ChooseTechOffActivity.class);
        startActivityForResult(deepintent, 2222);
    }

    @OnClick(R.id.employed_doctor_rl_symptom)
    public void selectSymptom(View view) {
        // The symptom picker needs a department id, which only a department pick result sets; the
        // current treatment code is passed along with it.
        if (!StringUtil.isEmpty(departmentId)) {

            Intent intent = CompleteInfoSymptomActivity.newIntent(getActivity(), treatmentCode, departmentId);
            startActivityForResult(intent, 3333);
        } else {
            showToast("请选择科室");
        }
    }

    @OnClick(R.id.employed_addpicture_ll)
    public void addPicture(View view) {
        showPicturePicker();
    }

    @OnClick(R.id.employed_doctor_iv_selectpictures)
    void choosePic() {
        showPicturePicker();
    }

    @OnClick(R.id.insert_pic_fram_one)
    void deletePicOne() {
        // Removes the picture at fixed position 0; the other three handlers do the same for
        // positions 1 to 3.
        removePicture(0);
    }

    @OnClick(R.id.insert_pic_fram_two)
    void deletePicTwo() {
        removePicture(1);
    }

    @OnClick(R.id.insert_pic_fram_three)
    void deletePicThree() {
        removePicture(2);
    }

    @OnClick(R.id.insert_pic_fram_four)
    void deletePicFour() {
        removePicture(3);
    }

    private void refreshPictures() {
        // With at least one picture the add prompt gives way to the picture row and the activity
        // receives the path list; with none, the prompt is shown again.
        if (picturePaths.size() > 0) {
            employedAddpicll.setVisibility(View.GONE);
            employedClickaddpicll.setVisibility(View.VISIBLE);
            ((CompleteInfoActivity) getActivity()).setCertificatePics(picturePaths);
        } else {
            employedAddpicll.setVisibility(View.VISIBLE);
            employedClickaddpicll.setVisibility(View.GONE);
        }

        // Slot layout per count: with 2 pictures, frames three and four are hidden, frames one and
        // two show bitmaps 0 and 1, and the default image stays visible as the add slot.
        switch (picturePaths.size()) {
            case 0:
                // Zero pictures leave the slot views as they are; the whole picture row was
                // already hidden above.
                break;
            case 1:
                hidePictureSlot(null, fr_two, fr_three, fr_four);
                showLayouts(fr_one);
                img_one.setImageBitmap(pictureBitmaps.get(0));
                break;
            case 2:
                hidePictureSlot(null, fr_three, fr_four);
                showLayouts(fr_one, fr_two);
                img_one.setImageBitmap(pictureBitmaps.get(0));
                img_two.setImageBitmap(pictureBitmaps.get(1));
                break;
            case 3:
                hidePictureSlot(null, fr_four);
                showLayouts(fr_one, fr_two, fr_three);
                img_one.setImageBitmap(pictureBitmaps.get(0));
                img_two.setImageBitmap(pictureBitmaps.get(1));
                img_three.setImageBitmap(pictureBitmaps.get(2));
                break;
            case 4:
                // Four pictures fill every slot, so the default image is hidden and no add slot
                // remains.
                hidePictureSlot(img_default);
                showLayouts(fr_one, fr_two, fr_three, fr_four);
                img_one.setImageBitmap(pictureBitmaps.get(0));
                img_two.setImageBitmap(pictureBitmaps.get(1));
                img_three.setImageBitmap(pictureBitmaps.get(2));
                img_four.setImageBitmap(pictureBitmaps.get(3));
                break;
        }
    }

    /**
     * Scans every title and keeps the code of the last flagged one; when none is flagged it
     * returns the previously cached value, which starts empty.
     */
    public final String getTitleCode() {
        for (int i = 0; i < titleList.size(); i++) {
            if (titleList.get(i).isCheck) {
                titleCode = titleList.get(i).getTitle_code();
            }
        }
        return titleCode;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap;
        String imagePath = null;
        switch (requestCode) {
            case 100://拍照返回
                if (resultCode == Activity.RESULT_OK) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The first decode only reads the bounds into options, without allocating
                    // pixels, so that a sample size can be chosen.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(CommonContract.IMAGE_DIR + "/" + tempPhotoName, options);
                    int resWidth = (int) photoWidth;
                    int resHeight = (int) photoHeight;
                    int bitmapWidth = options.outWidth;
                    int bitmapHeight = options.outHeight;
                    // Integer division: a 4000 x 3000 photo with a 100 x 80 icon gives 40 and 37,
                    // so scale is 40, the larger ratio, which brings both sides down to about the
                    // icon's size. A photo smaller than the icon gives 0, which is raised to 1,
                    // meaning no subsampling.
                    int scaleWidth = bitmapWidth / resWidth;
                    int scaleHeight = bitmapHeight / resHeight;
                    int scale = Math.max(scaleWidth, scaleHeight);
                    if (scale <= 0) {
                        scale = 1;
                    }
                    options.inJustDecodeBounds = false;
                    // The same options object is reused with inJustDecodeBounds cleared, so the
                    // second decode returns pixels subsampled by inSampleSize.
                    options.inSampleSize = scale;
                    String imgPath = CommonContract.IMAGE_DIR + "/" + tempPhotoName;
                    bitmap = BitmapFactory.decodeFile(imgPath, options);
                    // The rotation uses the degree ImageUtils reads from the saved file and is
                    // applied after subsampling.
                    bitmap = ImageUtils.rotateBitmap(bitmap, ImageUtils.readPictureDegree(CommonContract.IMAGE_DIR + "/" + tempPhotoName));
                    pictureBitmaps.add(bitmap);
                    // The path is added right after the bitmap, at the same index, keeping the two
                    // lists parallel.
                    picturePaths.add(CommonContract.IMAGE_DIR + "/" + tempPhotoName);
                    refreshPictures();
                }
                break;

            case 101://相册返回
                if (resultCode == Activity.RESULT_OK) {
                    System.out.println("data2-->" + data);
                    // The returned content Uri is resolved to a file path through the MediaStore
                    // DATA column; that path is stored and used for rotation, while the pixels are
                    // read from the Uri itself.
                    Uri uri = data.getData();
                    ContentResolver cr = getActivity().getContentResolver();
                    Cursor cursor = cr.query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                    if (cursor == null) {
                        showToast("图片未找到");
                        return;
                    }
                    // If the cursor has several rows the loop leaves imagePath at the last one;
                    // with no rows it stays null and the handler returns without adding anything.
                    // Both early returns skip the keyboard hiding at the end of this method.
                    if (cursor.moveToFirst()) {
                        do {
                            imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                    if (!StringUtil.isEmpty(imagePath)) {
                        try {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            // The Uri is opened twice because the bounds-only decode consumes the
                            // first stream; the second open gives a fresh stream for the real
                            // decode. The sample-size math is the same as in the camera case.
                            BitmapFactory.decodeStream(cr.openInputStream(uri), null, options);
                            int resWidth = (int) photoWidth;
                            int resHeight = (int) photoHeight;
                            int bitmapWidth = options.outWidth;
                            int bitmapHeight = options.outHeight;
                            int scaleWidth = bitmapWidth / resWidth;
                            int scaleHeight = bitmapHeight / resHeight;
                            int scale = Math.max(scaleWidth, scaleHeight);
                            if (scale <= 0) {
                                scale = 1;
                            }
                            options.inJustDecodeBounds = false;
                            options.inSampleSize = scale;
                            Rect resRect=new Rect(0,0,(int) photoWidth,(int) photoHeight);
                            bitmap = BitmapFactory.decodeStream(cr.openInputStream(uri), resRect, options);
                            bitmap = ImageUtils.rotateBitmap(
                                     bitmap, ImageUtils.readPictureDegree(imagePath));
                            pictureBitmaps.add(bitmap);
                            // The stored path comes from the DATA column, not the Uri, so
                            // picturePaths holds file paths for both camera and gallery pictures.
                            picturePaths.add(imagePath);
                            refreshPictures();
                        } catch (FileNotFoundException e) {
                        }
                    } else {
                        return;
                    }
                }
                break;
            case 1111:
                if (resultCode == Activity.RESULT_OK) {
                    if (getActivity().getCurrentFocus() != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    employedDoctorTvSelectone.setVisibility(View.GONE);
                    employedDocorTvHospital.setVisibility(View.VISIBLE);
                    employedDocorTvHospital.setText(data.getStringExtra("hospitalName"));
                    hospitalName = data.getStringExtra("hospitalName");
                    // The hospital name and code are kept locally and also written into the
                    // activity's user data at once.
                    hospitalCode = data.getStringExtra("hospital");

                    CompleteInfoActivity completeActivity = (CompleteInfoActivity) getActivity();
                    completeActivity.putUserData("hospitalName", data.getStringExtra("hospitalName"));
                    completeActivity.putUserData("hospital", hospitalCode);
                }
                break;
            case 2222:
                if (resultCode == Activity.RESULT_OK) {
                    employedDoctorTvSelecttwo.setVisibility(View.GONE);
                    employedDocorTvDepartment.setVisibility(View.VISIBLE);
                    employedDocorTvDepartment.setText(data.getStringExtra("departmentName"));
                    LogUtils.log("TAG", data.getStringExtra("departmentName"));

                    CompleteInfoActivity completeActivity = (CompleteInfoActivity) getActivity();
                    completeActivity.putUserData("departmentName", data.getStringExtra("departmentName"));
                    departmentCode = data.getStringExtra("department");
                    completeActivity.putUserData("department", departmentCode);
                    departmentId = data.getStringExtra("departmentId");
                    // A new department clears the shown symptom and treatmentCode, because a
                    // symptom is picked within a department; submit then refuses to continue until
                    // a symptom is picked again.
                    employedDocorTvSymptom.setText("");
                    treatmentCode = "";
                }
                break;
            case 3333:
                if (resultCode == Activity.RESULT_OK) {
                    employedDoctorTvSelectthree.setVisibility(View.GONE);
                    employedDocorTvSymptom.setVisibility(View.VISIBLE);
                    // A returned "无" ("none") is stored as an empty treatment name, yet the text
                    // view still shows it, so submit's non-empty check on the view passes for that
                    // choice.
                    treatmentName = data.getStringExtra("treatmentName").equals("无") ? "" : data.getStringExtra("treatmentName");
                    employedDocorTvSymptom.setText(data.getStringExtra("treatmentName"));
                    treatmentCode = data.getStringExtra("treatment");
                    CompleteInfoActivity completeActivity = (CompleteInfoActivity) getActivity();
                    completeActivity.putUserData("treatmentName", data.getStringExtra("treatmentName").equals("无") ? "" : data.getStringExtra("treatmentName"));
                    completeActivity.putUserData("treatment", treatmentCode);
                }
                break;


        }
        // After every handled result the soft keyboard is hidden if some view still has focus.
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public final void submit() {
        // Checks run in order and only the first failure shows a toast: title first, then
        // hospital, department and symptom by their displayed text, then the expertise text, then
        // at least one certificate picture. Education and awards are optional.
        if (StringUtil.isEmpty(getTitleCode())) {
            showToast("请选择职称");
        } else if (StringUtil.isEmpty(employedDocorTvHospital.getText().toString())) {
            showToast("请选择医院");
        } else if (StringUtil.isEmpty(employedDocorTvDepartment.getText().toString())) {
            showToast("请选择科室");
        } else if (StringUtil.isEmpty(employedDocorTvSymptom.getText().toString())) {
            showToast("请选择治疗症状");
        } else if (StringUtil.isEmpty(goodAt)) {
            showToast("请输入擅长内容");
        } else if (picturePaths.size() == 0) {
            showToast("请添加职称证明");
        } else {
            CompleteInfoActivity completeActivity = (CompleteInfoActivity) getActivity();
            HashMap<String, String> savedHashMap = new HashMap<>();
            // The stored JSON is parsed again here so that keys written by other steps of the flow
            // are kept in the merged result.
            String savedInfo = CaiboSetting.getString(getActivity(), "completeinfouserdata" + CaiboApp.getInstance().getCurrentAccount().userId, "");
            savedHashMap = completeActivity.parseUserData(savedInfo);

            // Local values are written into the activity's user data first; putAll then copies
            // that data over the stored map, so for shared keys the activity's values win.
            completeActivity.putUserData(
                    "hospital",
                    hospitalCode);
            completeActivity.putUserData(
                    "hospitalName",
                    hospitalName);
            completeActivity.putUserData(
                    "department",
                    departmentCode);
            completeActivity.putUserData(
                    "treatment",
                    treatmentCode == null ? "" : treatmentCode);
            completeActivity.putUserData(
                    "treatmentName",
                    treatmentName);


            // getTitleCode rescans the flags here and returns the same code that passed the check
            // above.
            completeActivity.putUserData("userzhicheng",
                    getTitleCode());
            completeActivity.putUserData("goodat", goodAt);
            completeActivity.putUserData("edubackground", eduBackground);
            completeActivity.putUserData("winning", winning);
            completeActivity.setCertificatePics(picturePaths);
            savedHashMap.putAll(completeActivity.getUserData());
            // The merged map is written back as JSON under the same per-user key that
            // onViewCreated reads, before the activity moves to its next step.
            CaiboSetting.putString(getActivity(), "completeinfouserdata" + CaiboApp.getInstance().getCurrentAccount().userId, CompleteInfoActivity.mapToJson(savedHashMap));
            completeActivity.goToNextStep();
        }
    }
}
