package com.sylevo.cp365.ui.fragment;

import com.sylevo.cp365.caibodata.OtherServiceData;

import rx.functions.Action1;

/**
 * Lists the services of the response; a tap goes to ServiceSettingCareFragment$1$1.
 */
class ServiceSettingCareFragment$1 implements Action1<OtherServiceData> {
    final ServiceSettingCareFragment fragment;

    ServiceSettingCareFragment$1(ServiceSettingCareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(OtherServiceData data) {
        fragment.dismissProgressDialog();
        fragment.items.clear();
        for (OtherServiceData.DataEntity.OtherEntity service : data.getData().getOther()) {
            fragment.items.add(new ServiceSettingCareFragment.ServiceItem(service.getServiceid(), service.getName()));
        }
        final ServiceSettingCareFragment.OnRecyclerViewItemClickListener listener = new ServiceSettingCareFragment$1$1(this);
        fragment.recyclerView.setAdapter(new ServiceSettingCareFragment.ServiceAdapter(fragment.items, position -> listener.onItemClick(position)));
    }
}
