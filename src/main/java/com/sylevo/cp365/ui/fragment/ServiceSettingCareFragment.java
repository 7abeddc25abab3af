/*
 * Lists the services for the user's part and, on a tap, stores the tapped service's code in the
 * host activity and moves the flow on. onViewCreated shows a progress dialog and subscribes to
 * getOtherServiceData with partId. ServiceListAction rebuilds items and installs a ServiceAdapter
 * whose taps reach ServiceClickListener with the row's position.
 * ServiceSettingAccompanyingFragment also uses partId, ServiceItem and ServiceAdapter. The host
 * must be a CompleteInfoActivity, since partId and the tap both cast to it.
 */
package com.sylevo.cp365.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylevo.cp365.R;
import com.sylevo.cp365.caibodata.OtherServiceData;
import com.sylevo.cp365.network.ErrorAction;
import com.sylevo.cp365.ui.activity.CompleteInfoActivity;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * The services of the chosen role (getOtherServiceData); tapping one sends its code
 * (ServiceClickListener).
 */
public class ServiceSettingCareFragment extends BaseFragment {
    /**
     * Shared by reference with the adapter; a tap indexes into it with the adapter position.
     */
    List<ServiceItem> items = new ArrayList<>();
    RecyclerView recyclerView;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int position);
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
        // The second argument "001" is passed the same way by the accompanying fragment.
        subscribeAsync(appClient.getOtherServiceData(partId(this), "001"), new ServiceListAction(this),
                new ServiceListErrorAction(this, getActivity()));
    }

    /**
     * Static and taking any BaseFragment, so both service fragments read the same value: the
     * "userpartid" entry of the host CompleteInfoActivity's user data. Any other host fails the
     * cast.
     */
    static String partId(BaseFragment fragment) {
        return ((CompleteInfoActivity) fragment.getActivity()).getUserData().get("userpartid");
    }

    /** One service: its code (the server's serviceid) and name. */
    static class ServiceItem {
        final String code;
        final String name;

        ServiceItem(String code, String name) {
            this.code = code;
            this.name = name;
        }

        String getCode() {
            return code;
        }
    }

    /** One service name per row; a tap reports the row's position. */
    static class ServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Kept by reference, not copied, so getItemCount and binding read the caller's list
         * directly.
         */
        final List<ServiceItem> items;
        final Action1<Integer> onTap;

        ServiceAdapter(List<ServiceItem> items, Action1<Integer> onTap) {
            this.items = items;
            this.onTap = onTap;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // An empty anonymous subclass, because ViewHolder is abstract; the root of
            // simple_list_item_1 is a TextView, which the cast in onBindViewHolder relies on.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(items.get(position).name);
            // A fresh listener is set on each bind, since recycled rows are rebound to other
            // positions.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the row is tapped, not when it is bound, so it
                    // stays right after items move within the adapter.
                    onTap.call(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Lists the services of the response; a tap goes to ServiceClickListener.
     */
    static class ServiceListAction implements Action1<OtherServiceData> {
        final ServiceSettingCareFragment fragment;

        ServiceListAction(ServiceSettingCareFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void call(OtherServiceData data) {
            fragment.dismissProgressDialog();
            // Cleared before refilling so that a repeated response does not duplicate rows; each
            // OtherEntity's serviceid becomes the item code.
            fragment.items.clear();
            for (OtherServiceData.DataEntity.OtherEntity service : data.getData().getOther()) {
                fragment.items.add(new ServiceSettingCareFragment.ServiceItem(service.getServiceid(), service.getName()));
            }
            final ServiceSettingCareFragment.OnRecyclerViewItemClickListener listener = new ServiceClickListener(this);
            // The position the adapter reports goes straight to onItemClick, which uses it as an
            // index into items.
            fragment.recyclerView.setAdapter(new ServiceSettingCareFragment.ServiceAdapter(fragment.items, position -> listener.onItemClick(position)));
        }
    }

    static class ServiceClickListener
            implements ServiceSettingCareFragment.OnRecyclerViewItemClickListener {
        final ServiceListAction parent;

        ServiceClickListener(ServiceListAction parent) {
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
            // Overwrites "userfuwu" with a single code and no trailing comma, unlike the
            // accompanying fragment's comma-joined list.
            activity.putUserData("userfuwu", this.parent.fragment.items.get(position).getCode());
            activity.goToNextStep();
        }
    }

    static class ServiceListErrorAction
            extends ErrorAction {
        ServiceListErrorAction(ServiceSettingCareFragment fragment, Context context) {
            super(context);
        }

        /**
         * error must be a Throwable. No progress dialog is dismissed on this path.
         */
        @Override
        public void call(Object error) {
            showError((Throwable) error);
        }

        @Override
        public void showError(Throwable throwable) {
            super.showError(throwable);
        }
    }

}
