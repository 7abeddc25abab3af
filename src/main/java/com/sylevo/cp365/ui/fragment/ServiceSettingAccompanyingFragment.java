/*
 * Lists the services for the user's part and, on a tap, stores every listed service code in the
 * host activity and moves the flow on. onViewCreated shows a progress dialog and subscribes to
 * getOtherServiceData. ServiceListAction fills items and installs a ServiceAdapter borrowed from
 * ServiceSettingCareFragment, and ServiceClickListener reaches the fragment's items and
 * selectedCodes through that action. Failures go to ServiceListErrorAction, which also closes the
 * dialog. The host must be a CompleteInfoActivity, since both the request and the tap cast
 * getActivity() to it.
 */
package com.sylevo.cp365.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylevo.cp365.R;
import com.sylevo.cp365.caibodata.OtherServiceData;
import com.sylevo.cp365.network.ErrorAction;
import com.sylevo.cp365.ui.activity.CompleteInfoActivity;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * The services of the accompanying role (getOtherServiceData); a tap sends all their codes
 * (ServiceClickListener).
 */
public class ServiceSettingAccompanyingFragment extends BaseFragment {
    /**
     * Rebuilt from empty on every tap, so it only holds a value between a tap and the hand-off to
     * the activity.
     */
    String selectedCodes = "";
    /**
     * The same list object is handed to the adapter, so the adapter shows whatever this list
     * holds.
     */
    List<ServiceSettingCareFragment.ServiceItem> items = new ArrayList<>();
    RecyclerView recyclerView;

    /**
     * Takes no position, since a tap sends all codes whichever row was touched.
     */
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
        // Closed either by the success action or by ServiceListErrorAction.showError.
        showProgressDialog("正在联网，请稍后...");
        subscribeAsync(appClient.getOtherServiceData(ServiceSettingCareFragment.partId(this), "001"),
                new ServiceListAction(this), new ServiceListErrorAction(this, getActivity()));
    }

    /**
     * Lists the services of the response; a tap goes to ServiceClickListener.
     */
    static class ServiceListAction implements Action1<OtherServiceData> {
        final ServiceSettingAccompanyingFragment fragment;

        ServiceListAction(ServiceSettingAccompanyingFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void call(OtherServiceData data) {
            fragment.dismissProgressDialog();
            // Cleared first so that a second response replaces the list instead of appending
            // duplicates.
            fragment.items.clear();
            for (OtherServiceData.DataEntity.OtherEntity service : data.getData().getOther()) {
                fragment.items.add(new ServiceSettingCareFragment.ServiceItem(service.getServiceid(), service.getName()));
            }
            final ServiceSettingAccompanyingFragment.OnRecyclerViewItemClickListener listener = new ServiceClickListener(this);
            // The row position that the adapter reports is dropped here.
            fragment.recyclerView.setAdapter(new ServiceSettingCareFragment.ServiceAdapter(fragment.items, position -> listener.onItemClick()));
        }
    }

    static class ServiceClickListener
            implements ServiceSettingAccompanyingFragment.OnRecyclerViewItemClickListener {
        final ServiceListAction parent;

        ServiceClickListener(ServiceListAction parent) {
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
            // Reset so that codes from an earlier tap are not carried into this one.
            this.parent.fragment.selectedCodes = "";
            // each code is prepended, separated by a comma
            for (int i = 0;; i++) {
                // The size check is the only exit and runs before items.get(i), so the data is put
                // and the step advanced once, after the last item; three items A, B, C leave
                // "C,B,A,".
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

    static class ServiceListErrorAction
            extends ErrorAction
    {
        /**
         * Kept so that showError can reach the fragment's progress dialog.
         */
        final ServiceSettingAccompanyingFragment fragment;

        ServiceListErrorAction(ServiceSettingAccompanyingFragment fragment, Context context)
        {
            super(context);
            this.fragment = fragment;
        }

        /**
         * Anything passed in that is not a Throwable fails the cast with ClassCastException.
         */
        @Override
        public void call(Object error)
        {
            showError((Throwable)error);
        }

        /**
         * The error is shown first, then the fragment's progress dialog is dismissed.
         */
        @Override
        public void showError(Throwable throwable)
        {
            super.showError(throwable);
            this.fragment.dismissProgressDialog();
        }
    }

}
