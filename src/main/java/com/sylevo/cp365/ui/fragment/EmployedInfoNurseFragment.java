/*
 * Third registration step for nurses, shown inside CompleteInfoActivity. On view creation it
 * fetches the title list through getOtherServiceData and shows the title names in a single-choice
 * list. It also opens SearchHospitalSortActivity when the hospital text is tapped.
 * onActivityResult stores the picked hospital's code and name. When the activity triggers submit,
 * the chosen title and the hospital are checked, the hospital code, hospital name and title code
 * are pushed into the activity's user data, and the activity moves on.
 */
package com.sylevo.cp365.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sylevo.cp365.R;
import com.sylevo.cp365.caibodata.OtherServiceData;
import com.sylevo.cp365.network.ErrorAction;
import com.sylevo.cp365.ui.activity.CompleteInfoActivity;
import com.sylevo.cp365.ui.activity.SearchHospitalSortActivity;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Step 3 for a nurse: the hospital (SearchHospitalSortActivity) and the title (the nurse titles of
 * getOtherServiceData).
 */
public class EmployedInfoNurseFragment extends BaseFragment implements CompleteInfoActivity.OnButtonClick {
    /**
     * Shows the picked hospital name and acts as the button that opens the hospital search.
     */
    TextView hospitalTv;
    ListView titleList;
    /**
     * Kept in the same order as the list rows, so the checked row position indexes straight into
     * this list in submit.
     */
    List<OtherServiceData.DataEntity.TitleEntity> titles = new ArrayList<>();
    /**
     * Stays empty until a hospital result arrives; submit uses the empty name as its "no hospital
     * chosen" test.
     */
    String hospitalCode = "";
    String hospitalName = "";

    public static EmployedInfoNurseFragment newInstance() {
        return new EmployedInfoNurseFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_employed_info_nurse, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hospitalTv = (TextView) view.findViewById(R.id.nurse_hospital_tv);
        titleList = (ListView) view.findViewById(R.id.nurse_title_list);
        // Single-choice mode means getCheckedItemPosition in submit returns either one row or
        // INVALID_POSITION.
        titleList.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        hospitalTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1111 must match the check in onActivityResult, otherwise the picked
                // hospital is ignored.
                startActivityForResult(new Intent(getActivity(), SearchHospitalSortActivity.class), 1111);
            }
        });
        // The dialog is dismissed in both the success and the error callbacks, so it does not stay
        // on screen after a failed request.
        showProgressDialog("正在联网，请稍后...");
        subscribeAsync(appClient.getOtherServiceData("002", "001"), new Action1<OtherServiceData>() {
            @Override
            public void call(OtherServiceData data) {
                dismissProgressDialog();
                // Replaces the list instead of adding to it; the names are built from it in the
                // same order, keeping row positions aligned with titles.
                titles = data.getData().getTitle();
                ArrayList<String> names = new ArrayList<>();
                for (OtherServiceData.DataEntity.TitleEntity title : titles) {
                    names.add(title.getTitle_name());
                }
                titleList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_single_choice, names));
            }
        }, new ErrorAction(getActivity()) {
            @Override
            public void showError(Throwable e) {
                super.showError(e);
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search or any other request code leaves the previous hospital choice
        // unchanged.
        if (requestCode == 1111 && resultCode == Activity.RESULT_OK) {
            hospitalName = data.getStringExtra("hospitalName");
            hospitalCode = data.getStringExtra("hospital");
            hospitalTv.setText(hospitalName);
        }
    }

    @Override
    public void submit() {
        int checked = titleList.getCheckedItemPosition();
        // This is also the result before the title list has loaded, because the list has no rows
        // yet.
        if (checked == ListView.INVALID_POSITION) {
            showToast("请选择职称");
        } else if (hospitalName.isEmpty()) {
            showToast("请选择医院");
        } else {
            // The host must be CompleteInfoActivity; the cast fails for any other activity.
            CompleteInfoActivity activity = (CompleteInfoActivity) getActivity();
            activity.putUserData("hospital", hospitalCode);
            activity.putUserData("hospitalName", hospitalName);
            activity.putUserData("userzhicheng", titles.get(checked).getTitle_code());
            // The three values are stored before the step advances, so the next step can read
            // them.
            activity.goToNextStep();
        }
    }
}
