package com.sylevo.cp365.ui.fragment;

import com.sylevo.cp365.ui.activity.CompleteInfoActivity;

class ServiceSettingCareFragment$1$1
        implements ServiceSettingCareFragment.OnRecyclerViewItemClickListener {
    final ServiceSettingCareFragment$1 parent;

    ServiceSettingCareFragment$1$1(ServiceSettingCareFragment$1 parent) {
        this.parent = parent;
    }

    /**
     * Sends only the tapped item's code, under employed type 4. The host must be a
     * CompleteInfoActivity, and position must lie within items.
     */
    @Override
    public final void onItemClick(int position) {
        CompleteInfoActivity activity = (CompleteInfoActivity) this.parent.fragment.getActivity();
        activity.setEmployedType(4);
        activity.putUserData("userfuwu", this.parent.fragment.items.get(position).getCode());
        activity.goToNextStep();
    }
}
