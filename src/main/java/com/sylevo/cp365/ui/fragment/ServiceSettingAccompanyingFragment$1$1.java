package com.sylevo.cp365.ui.fragment;

import com.sylevo.cp365.ui.activity.CompleteInfoActivity;

class ServiceSettingAccompanyingFragment$1$1
        implements ServiceSettingAccompanyingFragment.OnRecyclerViewItemClickListener {
    final ServiceSettingAccompanyingFragment$1 parent;

    ServiceSettingAccompanyingFragment$1$1(ServiceSettingAccompanyingFragment$1 parent) {
        this.parent = parent;
    }

    /**
     * Sends every item's code, not only the tapped one, under employed type 3. For example, codes
     * A then B give "B,A,". An empty items list sends an empty string.
     */
    @Override
    public final void onItemClick() {
        CompleteInfoActivity activity = (CompleteInfoActivity)this.parent.fragment.getActivity();
        activity.setEmployedType(3);
        this.parent.fragment.selectedCodes = "";
        // each code is prepended, separated by a comma
        for (int i = 0;; i++) {
            if (i >= this.parent.fragment.items.size())
            {
                activity.putUserData("userfuwu", this.parent.fragment.selectedCodes);
                activity.goToNextStep();
                return;
            }
            this.parent.fragment.selectedCodes = (this.parent.fragment.items.get(i).getCode() + "," + this.parent.fragment.selectedCodes);
        }
    }
}
