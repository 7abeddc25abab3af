/*
 * Shows the role choices for a step of the flow in CompleteInfoActivity and records which role the
 * user taps. On view creation, and again on each pull-to-refresh, loadRoles fetches the role list
 * through appClient and fills the nurse (code 002) and cuiru (code 006) rows from it. Each row's
 * click handler stores a userpartid code and an employed type in the host activity, and then asks
 * the activity to advance. If the stored code changes, the handler first wipes previously entered
 * profile fields. The fragment must be hosted by CompleteInfoActivity, because the click handlers
 * and clearCompleteInfo cast getActivity() to it.
 */
package com.sylevo.cp365.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.sylevo.cp365.CaiboApp;
import com.sylevo.cp365.R;
import com.sylevo.cp365.caibodata.SelectRoleData;
import com.sylevo.cp365.network.ErrorAction;
import com.sylevo.cp365.ui.activity.CompleteInfoActivity;
import com.sylevo.cp365.util.CaiboSetting;

import java.util.ArrayList;

import rx.functions.Action1;

public class WhichTypeIamFragment extends BaseFragment implements CompleteInfoActivity.OnButtonClick{
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * loadRoles makes this container visible once any response arrives, whatever its code; the
     * error path leaves it unchanged.
     */
    @Bind(R.id.which_type_ll)
    LinearLayout llAllContent;
    @Bind(R.id.which_type_tv_doctorcontent)
    TextView tvDoctorcontent;
    @Bind(R.id.which_type_ll_doctor)
    LinearLayout llDoctor;
    @Bind(R.id.which_type_tv_nursecontent)
    TextView tvNursecontent;
    @Bind(R.id.which_type_ll_nurse)
    LinearLayout llNurse;
    @Bind(R.id.which_type_tv_accompanyingcontent)
    TextView tvAccompanyingcontent;
    @Bind(R.id.which_type_ll_accompanying)
    LinearLayout llAccompanying;
    @Bind(R.id.which_type_tv_carecontent)
    TextView tvCarecontent;
    @Bind(R.id.which_type_ll_care)
    LinearLayout llCare;

    @Bind(R.id.which_type_tv_doctor)
    TextView tvDoctor;
    @Bind(R.id.which_type_tv_nurse)
    TextView tvNurse;
    @Bind(R.id.which_type_tv_accompanying)
    TextView tvAccompanying;
    @Bind(R.id.which_type_tv_care)
    TextView tvCare;

    @Bind(R.id.which_type_iv_doctor)
    ImageView whichTypeIvDoctor;
    @Bind(R.id.which_type_iv_nurse)
    ImageView whichTypeIvNurse;
    @Bind(R.id.which_type_iv_acc)
    ImageView whichTypeIvAcc;
    @Bind(R.id.which_type_iv_care)
    ImageView whichTypeIvCare;
    @Bind(R.id.which_type_iv_yuesao)
    ImageView whichTypeIvYuesao;
    @Bind(R.id.which_type_ll_yuesao)
    LinearLayout llYuesao;
    @Bind(R.id.which_type_tv_yuesaocontent)
    TextView tvYuesaocontent;
    @Bind(R.id.which_type_tv_yuesao)
    TextView tvYuesao;
    @Bind(R.id.which_type_iv_cuiru)
    ImageView whichTypeIvCuiru;
    @Bind(R.id.which_type_ll_cuiru)
    LinearLayout llCuiru;
    @Bind(R.id.which_type_tv_cuirucontent)
    TextView tvCuirucontent;
    @Bind(R.id.which_type_tv_cuiru)
    TextView tvCuiru;

    @Bind(R.id.which_type_ll_foreign_experts)
    LinearLayout ll_foreign_experts;
    @Bind(R.id.which_type_tv_foreign_experts)
    TextView tv_foreign_experts;
    @Bind(R.id.which_type_tv_foreign_experts_content)
    TextView tv_foreign_experts_content;
    @Bind(R.id.which_type_iv_foreign_experts)
    ImageView iv_foreign_experts;

    @Bind(R.id.which_type_ll_delivery_member)
    LinearLayout ll_delivery_member;
    @Bind(R.id.which_type_tv_delivery_member)
    TextView tv_delivery_member;
    @Bind(R.id.which_type_tv_delivery_membercontent)
    TextView tv_delivery_member_content;
    @Bind(R.id.which_type_iv_delivery_member)
    ImageView iv_delivery_member;

    @Bind(R.id.which_type_ll_drugstore)
    LinearLayout ll_drugstore;
    @Bind(R.id.which_type_tv_drugstore)
    TextView tv_drugstore;
    @Bind(R.id.which_type_tv_drugstorecontent)
    TextView tv_drugstore_content;
    @Bind(R.id.which_type_iv_drugstore)
    ImageView iv_drugstore;

    /**
     * Holds the latest role list from the server. It is cleared and refilled only when a load
     * succeeds, and read only inside loadRoles.
     */
    ArrayList<SelectRoleData.DataEntity> roles = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_which_type_iam, container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The base call runs first; swipeRefreshLayout and the other bound fields must already be
        // set when the code below uses them.
        super.onViewCreated(view, savedInstanceState);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // Pull-to-refresh reruns the same load, so the list can be fetched again after a failure.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRoles();
            }
        });
        // Initial load, so the roles appear without a manual refresh.
        loadRoles();
    }

    @Override
    public void submit() {
    }

    void loadRoles() {
        // The dialog is dismissed on both the success path and the error path below.
        showProgressDialog("正在联网，请稍后...");
        subscribeAsync(appClient.getSelectRoleData(), new Action1<SelectRoleData>() {
            @Override
            public void call(SelectRoleData selectRoleData) {
                dismissProgressDialog();
                // The content is shown even when the code is not "0000", so the rows remain
                // visible next to the toast.
                llAllContent.setVisibility(View.VISIBLE);
                // Only the code "0000" fills the rows; any other code shows the server's message
                // instead. getCode() is dereferenced directly here.
                if (selectRoleData.getCode().equals("0000")) {
                    roles.clear();
                    roles.addAll(selectRoleData.getData());
                    // only the nurse and cuiru roles are shown from the server list
                    for (int i=0;i<roles.size();i++){
                        // Rows are only ever made visible here, never hidden. For example, a list
                        // with codes 001, 002 and 006 shows the nurse and cuiru rows and ignores
                        // 001. A row shown by an earlier load stays visible even if a later list
                        // omits its code.
                        if ("002".equals(roles.get(i).getCode())){
                            whichTypeIvNurse.setImageResource(R.drawable.iam002);
                            tvNurse.setText(roles.get(i).getName());
                            tvNursecontent.setText(roles.get(i).getDescrip());
                            llNurse.setVisibility(View.VISIBLE);
                        }
                        // This is a separate if, not an else-if, so each entry is tested against
                        // both codes. If the list held two 006 entries, the later one's name and
                        // description would remain.
                        if ("006".equals(roles.get(i).getCode())){
                            whichTypeIvCuiru.setImageResource(R.drawable.iam006);
                            tvCuiru.setText(roles.get(i).getName());
                            tvCuirucontent.setText(roles.get(i).getDescrip());
                            llCuiru.setVisibility(View.VISIBLE);
                        }
                    }

                }else {
                    // On this path the rows are not updated, and roles keeps the list from the
                    // last successful load.
                    showToast(selectRoleData.getMessage());
                }
                // Stops the pull-to-refresh spinner whatever the response code was.
                swipeRefreshLayout.setRefreshing(false);
            }
        }, new ErrorAction(getActivity()) {
            // A failed request skips the success callback, so the dialog and the spinner have to
            // be cleared here as well.
            @Override
            public void showError(Throwable e) {
                super.showError(e);
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    // Resets the info entered for a previously selected role.
    private void clearCompleteInfo() {
        // Needs a CompleteInfoActivity host and a current account, because the account's userId is
        // appended to the settings key below.
        CompleteInfoActivity activity = ((CompleteInfoActivity) getActivity());
        activity.putUserData("goodat", "");
        activity.putUserData("edubackground", "");
        activity.putUserData("hospitalName", "");
        activity.putUserData("hospital", "");
        activity.putUserData("departmentName", "");
        activity.putUserData("department", "");
        activity.putUserData("treatmentName", "");
        activity.putUserData("treatment", "");
        activity.putUserData("hospitalNameAcc", "");
        activity.putUserData("registerHospital", "");
        activity.putUserData("experienced", "");
        activity.putUserData("nativePlace", "");
        activity.putUserData("address", "");

        activity.putUserData("userfuwu", "");
        activity.putUserData("userzhicheng", "");
        activity.putUserData("nickName", "");
        activity.putUserData("drugstoreaddress", "");
        activity.putUserData("doornum", "");
        activity.putUserData("addressLatitudeLongitude", "");

        // The certificate pictures are replaced with a new empty list, and the per-user picture
        // setting is blanked, so pictures entered for the earlier role do not carry over.
        activity.setCertificatePics(new ArrayList<String>());
        // Key example: a userId of 42 gives the key completeinfozhichengpic42.
        CaiboSetting.putString(getActivity(), "completeinfozhichengpic" + CaiboApp.getInstance().getCurrentAccount().userId, "");
    }
    @OnClick(R.id.which_type_ll_doctor)
    public void clickdoctor() {
        CompleteInfoActivity activity =((CompleteInfoActivity)getActivity());
        // For example, a stored "002" from an earlier nurse choice is non-empty and differs from
        // "001", so the entered info is cleared. If the stored value is empty or already "001",
        // the entries are kept.
        if (!TextUtils.isEmpty(activity.getUserData().get("userpartid")) &&
                !activity.getUserData().get("userpartid").equals("001")) {

            clearCompleteInfo();
        }
        // The code is written after the check, so the comparison sees the previous choice, not
        // this one.
        activity.putUserData("userpartid", "001");
        // Employed type 1 is used only by this row. Unlike the other handlers, this one sets the
        // type after userpartid.
        activity.setEmployedType(1);
        // The activity advances last, after both the new code and the new type are stored.
        activity.goToNextStep();
    }

    @OnClick(R.id.which_type_ll_nurse)
    public void clicknurse() {
        CompleteInfoActivity activity =((CompleteInfoActivity)getActivity());
        // Type 2. Setting it before the check does not change the outcome, because the comparison
        // reads only userpartid.
        activity.setEmployedType(2);
        if (!TextUtils.isEmpty(activity.getUserData().get("userpartid")) &&
                !activity.getUserData().get("userpartid").equals("002")) {

            clearCompleteInfo();
        }
        // Code 002 is the same role code loadRoles uses to fill the nurse row.
        activity.putUserData("userpartid", "002");
        activity.goToNextStep();
    }

    @OnClick(R.id.which_type_ll_accompanying)
    public void clickAccompanying() {
        CompleteInfoActivity activity =((CompleteInfoActivity)getActivity());
        // Type 3 belongs to this row only.
        activity.setEmployedType(3);
        if (!TextUtils.isEmpty(activity.getUserData().get("userpartid")) &&
                !activity.getUserData().get("userpartid").equals("003")) {

            clearCompleteInfo();
        }
        activity.putUserData("userpartid", "003");
        activity.goToNextStep();
    }

    @OnClick(R.id.which_type_ll_care)
    public void clickCare() {
        CompleteInfoActivity activity =((CompleteInfoActivity)getActivity());
        // Type 4 is shared by the care, yuesao, cuiru, delivery member and drugstore rows; only
        // userpartid tells them apart.
        activity.setEmployedType(4);
        if (!TextUtils.isEmpty(activity.getUserData().get("userpartid")) &&
                !activity.getUserData().get("userpartid").equals("004")) {

            clearCompleteInfo();
        }
        activity.putUserData("userpartid", "004");
        activity.goToNextStep();
    }

    @OnClick(R.id.which_type_ll_yuesao)
    public void clickYueSao() {
        CompleteInfoActivity activity =((CompleteInfoActivity)getActivity());
        activity.setEmployedType(4);
        if (!TextUtils.isEmpty(activity.getUserData().get("userpartid")) &&
                !activity.getUserData().get("userpartid").equals("005")) {

            clearCompleteInfo();
        }
        // Code 005. With the same type 4 as care, this code is the only stored difference between
        // the two rows.
        activity.putUserData("userpartid", "005");
        activity.goToNextStep();
    }
    @OnClick(R.id.which_type_ll_cuiru)
    public void clickCuiRu() {
        CompleteInfoActivity activity =((CompleteInfoActivity)getActivity());
        activity.setEmployedType(4);
        if (!TextUtils.isEmpty(activity.getUserData().get("userpartid")) &&
                !activity.getUserData().get("userpartid").equals("006")) {
            clearCompleteInfo();
        }
        // Code 006 is the same role code loadRoles uses to fill this row.
        activity.putUserData("userpartid", "006");
        activity.goToNextStep();
    }
    @OnClick(R.id.which_type_ll_foreign_experts)
    public void clickForeignExperts() {
        CompleteInfoActivity activity =((CompleteInfoActivity)getActivity());
        // Type 5 is used only by this row, together with code 007.
        activity.setEmployedType(5);
        if (!TextUtils.isEmpty(activity.getUserData().get("userpartid")) &&
                !activity.getUserData().get("userpartid").equals("007")) {
            clearCompleteInfo();
        }
        activity.putUserData("userpartid", "007");
        activity.goToNextStep();
    }
    @OnClick(R.id.which_type_ll_delivery_member)
    public void clickDeliveryMember() {
        CompleteInfoActivity activity =((CompleteInfoActivity)getActivity());
        // Type 4 again, this time with code 008.
        activity.setEmployedType(4);
        if (!TextUtils.isEmpty(activity.getUserData().get("userpartid")) &&
                !activity.getUserData().get("userpartid").equals("008")) {
            clearCompleteInfo();
        }
        activity.putUserData("userpartid", "008");
        activity.goToNextStep();
    }
    @OnClick(R.id.which_type_ll_drugstore)
    public void clickDrugStore() {
        CompleteInfoActivity activity =((CompleteInfoActivity)getActivity());
        // Type 4 again, with code 009, the highest of the codes 001 to 009 these handlers store.
        activity.setEmployedType(4);
        if (!TextUtils.isEmpty(activity.getUserData().get("userpartid")) &&
                !activity.getUserData().get("userpartid").equals("009")) {
            clearCompleteInfo();
        }
        activity.putUserData("userpartid", "009");
        activity.goToNextStep();
    }
}
