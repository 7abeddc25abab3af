package com.sylevo.cp365.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylevo.cp365.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The services of the accompanying role (getOtherServiceData); a tap sends all their codes ($1$1).
 */
public class ServiceSettingAccompanyingFragment extends BaseFragment {
    String selectedCodes = "";
    List<ServiceSettingCareFragment.ServiceItem> items = new ArrayList<>();
    RecyclerView recyclerView;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_service_setting, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.service_setting_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        showProgressDialog("正在联网，请稍后...");
        subscribeAsync(appClient.getOtherServiceData(ServiceSettingCareFragment.partId(this), "001"),
                new ServiceSettingAccompanyingFragment$1(this), new ServiceSettingAccompanyingFragment$2(this, getActivity()));
    }
}
