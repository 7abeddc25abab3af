/*
 * Shows a list of services fetched from the app client each time the fragment resumes, and lets
 * the user pick one with a checkbox. The adapter tracks the chosen row in selectedPosition and
 * redraws every row on a click, while the fragment keeps the chosen service id in selectedValue.
 * submit requires that id, merges the stored per-account draft into the activity's user data,
 * writes the id, saves the map as JSON and advances to the next step.
 */
package com.sylevo.cp365.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sylevo.cp365.CaiboApp;
import com.sylevo.cp365.R;
import com.sylevo.cp365.caibodata.OtherServiceData;
import com.sylevo.cp365.customview.DividerItemDecoration;
import com.sylevo.cp365.network.ErrorAction;
import com.sylevo.cp365.ui.activity.CompleteInfoActivity;
import com.sylevo.cp365.util.CaiboSetting;
import com.sylevo.cp365.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

import rx.functions.Action1;

public class EmployedInfoForeignExpertsFragment extends BaseFragment implements CompleteInfoActivity.OnButtonClick{

    @Bind(R.id.include_recyclerview)RecyclerView mRecyclerView;

    MyAdapter adapter;
    ArrayList<OtherServiceData.DataEntity.OtherEntity> services = new ArrayList<>();
    /**
     * Empty until a row is clicked. Because it lives on the fragment rather than the adapter, it
     * keeps its value when a later resume replaces the adapter.
     */
    String selectedValue = "";

    public static EmployedInfoForeignExpertsFragment newInstance(){
        return  new EmployedInfoForeignExpertsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_employed_info_foreign_experts, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The layout manager and the fetch are redone on every resume. Each successful response
        // builds a new adapter whose selectedPosition starts at -1, so no box is checked even if
        // selectedValue was set before.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        subscribeAsync(appClient.getOtherServiceData("007", "001"), new Action1<OtherServiceData>() {
            @Override
            public void call(OtherServiceData data) {

                services = data.getData().getOther();
                adapter = new MyAdapter(getActivity(), services);
                mRecyclerView.setAdapter(adapter);
                // The listener is attached after setAdapter. Clicks reach it only through
                // MyAdapter.onClick, which checks it for null.
                adapter.itemClickListener = new OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Storing the position and redrawing all rows lets onBindViewHolder check
                        // only this row and uncheck the rest. For example, clicking row 2 after
                        // row 0 unchecks row 0.
                        adapter.selectedPosition = position;
                        adapter.notifyDataSetChanged();
                        selectedValue = services.get(position).getServiceid();
                    }
                };

            }
        }, new ErrorAction(getActivity()) {
            @Override
            public void call(Object o) {
                showError((Throwable) o);
            }

            // A failed fetch leaves the list unchanged and shows the error.
            @Override
            public void showError(Throwable e) {
                super.showError(e);
            }
        });
    }

    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
        public OnRecyclerViewItemClickListener itemClickListener = null;

        public LayoutInflater inflater;
        /**
         * -1 matches no row, so nothing is checked until a click.
         */
        public int selectedPosition = -1;
        ArrayList<OtherServiceData.DataEntity.OtherEntity> items = new ArrayList<>();

        Context context;

        public MyAdapter(Context context, ArrayList<OtherServiceData.DataEntity.OtherEntity> list){
            items = list;
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            NurseViewHolder myHolder = (NurseViewHolder)holder;

            OtherServiceData.DataEntity.OtherEntity item = items.get(position);
            myHolder.tvType.setText(item.getName());
            myHolder.tvContent.setText(item.getDescrip());

            // One listener serves all rows. The position tag is how onClick knows which row's
            // checkbox was tapped, and it is reset on every bind because holders are reused.
            myHolder.cb.setOnClickListener(this);
            myHolder.cb.setTag(position);

            // The item's isCheck flag is rewritten to match selectedPosition on each bind, so it
            // reflects the selection only for rows bound since the last click.
            if (selectedPosition == position) {
                myHolder.cb.setChecked(true);
                item.isCheck = true;
            } else {
                myHolder.cb.setChecked(false);
                item.isCheck = false;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.employedinfo_foreign_recycleview_item, parent, false);

            return new NurseViewHolder(v);
        }

        @Override
        public void onClick(View view) {
            if (itemClickListener != null) { // 一定要判断不为空
                // Reads back the Integer position stored by onBindViewHolder.
                itemClickListener.onItemClick((Integer) view.getTag());
            }
        }
    }

    class NurseViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.service_expert_tv_type)TextView tvType;
        @Bind(R.id.service_expert_tv_content)TextView tvContent;
        @Bind(R.id.service_expert_cb)CheckBox cb;

        public NurseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Lets the fragment receive row clicks from the adapter by position.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public final void submit() {
        if(StringUtil.isEmpty(selectedValue))
            showToast("请选择");
        else{
            CompleteInfoActivity activity = (CompleteInfoActivity)getActivity();
            HashMap<String, String>map= new HashMap();
            map = activity.parseUserData(CaiboSetting.getString(getActivity(), "completeinfouserdata" + CaiboApp.getInstance().getCurrentAccount().userId, ""));
            activity.getUserData().putAll(map);
            // The same service id is stored under both userfuwu and userzhicheng.
            activity.putUserData("userfuwu", selectedValue);
            activity.putUserData("userzhicheng", selectedValue);
            CaiboSetting.putString(getActivity(), "completeinfouserdata" + CaiboApp.getInstance().getCurrentAccount().userId, CompleteInfoActivity.mapToJson(activity.getUserData()));
            activity.goToNextStep();
        }
    }
}
