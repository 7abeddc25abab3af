/*
 * Shows the signed-in user's appointments in one RecyclerView, fetched with getMyAppointmentList.
 * Order rows come first and inquiry rows after them; any position past the order count maps into
 * the inquiry list. The host MainActivity owns the two-part selector. onResume wires its two
 * labels to select, which records the type, repaints the selector and reloads the list.
 * Pull-to-refresh reloads the current type, and a reply coded "0000" replaces both lists before
 * the adapter is notified.
 */
package com.sylevo.cp365.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylevo.cp365.CaiboApp;
import com.sylevo.cp365.R;
import com.sylevo.cp365.caibodata.HomeAppointmentListData;
import com.sylevo.cp365.caibodata.InterrogationListItemData;
import com.sylevo.cp365.network.ErrorAction;
import com.sylevo.cp365.ui.activity.ConsultationDetailActivity;
import com.sylevo.cp365.ui.activity.HyOrderDetailNewActivity;
import com.sylevo.cp365.ui.activity.HycOrderDetailActivity;
import com.sylevo.cp365.ui.activity.MainActivity;
import com.sylevo.cp365.ui.activity.MakeAppointmentDetailActivity;
import com.sylevo.cp365.ui.activity.MedicineShopAndDeliverDetailActivity;
import com.sylevo.cp365.ui.activity.NewSingleChatActivity;
import com.sylevo.cp365.ui.activity.OverseasMedicalOrderDetailActivity;
import com.sylevo.cp365.ui.activity.PzOrderDetailActivity;
import com.sylevo.cp365.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 我的预约: the doctor's own orders, then inquiries, 未处理 or 已处理 as chosen with the host's
 * make_appointment_tv_not_handle / make_appointment_tv_have_handle; a row opens its detail screen, an order
 * row's long click its chat.
 */
public class MyAppointFragment extends BaseFragment {
    /**
     * Set in onAttach; the cast there requires the host to be MainActivity.
     */
    MainActivity mainActivity;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Filled in onResume only when a user is signed in; requests use whatever value it holds.
     */
    String userId = "";
    /** "0" 未处理, "1" 已处理 */
    String type = "0";
    /**
     * Rows 0 to orderItems.size()-1 come from this list; all later rows come from inquiryItems.
     */
    List<HomeAppointmentListData.HomeAppointmentListItemDetail> orderItems = new ArrayList<>();
    List<HomeAppointmentListData.HomeAppointmentListItemDetail> inquiryItems = new ArrayList<>();
    /**
     * Created along with the fragment, so it keeps its lists across view recreation and is
     * attached again in onCreateView.
     */
    AppointAdapter adapter = new AppointAdapter();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (MainActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_my_appoint, container, false);
        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.my_appoint_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swiperefreshlayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the current type without repainting the selector.
                loadAppointments();
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no user signed in, no listeners are set and nothing loads, so the list keeps any
        // earlier rows.
        if (CaiboApp.getInstance().getCurrentUser() == null) {
            return;
        }
        userId = CaiboApp.getInstance().getCurrentUser().userId;
        // Set on every resume, replacing any listeners left on these shared views by an earlier
        // resume.
        mainActivity.make_appointment_tv_not_handle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select("0");
            }
        });
        mainActivity.make_appointment_tv_have_handle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select("1");
            }
        });
        // Reloads the last chosen type on each resume, so the list is fresh after returning from a
        // detail screen.
        select(type);
    }

    /** Shows the chosen half of the host's selector and loads its list. */
    void select(String type) {
        this.type = type;
        // Any value other than "0" is shown and handled as 已处理.
        boolean notHandled = "0".equals(type);
        mainActivity.make_appointment_ll_selector.setBackgroundResource(notHandled
                ? R.drawable.icon_make_appointment_left_select : R.drawable.icon_make_appointment_right_select);
        mainActivity.make_appointment_tv_not_handle.setTextColor(getResources().getColor(notHandled ? R.color.text_all_white : R.color.text_all_green));
        mainActivity.make_appointment_tv_have_handle.setTextColor(getResources().getColor(notHandled ? R.color.text_all_green : R.color.text_all_white));
        loadAppointments();
    }

    void loadAppointments() {
        // Also shown for swipe refreshes. Both callbacks dismiss it and stop the refresh spinner.
        showProgressDialog("正在加载，请稍后...");
        subscribeAsync(appClient.getMyAppointmentList(userId, type), new Action1<HomeAppointmentListData>() {
            @Override
            public void call(HomeAppointmentListData data) {
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                if (data.getCode().equals("0000")) {
                    // Both lists are cleared before refilling, so rows from the previous type
                    // never mix with new ones. A non-"0000" code leaves the lists unchanged and
                    // shows the server message.
                    orderItems.clear();
                    inquiryItems.clear();
                    // If the data is null, both lists stay empty and the list shows no rows.
                    if (data.getData() != null) {
                        orderItems.addAll(data.getData().getOrderList());
                        inquiryItems.addAll(data.getData().getInquiryList());
                    }
                    // The whole data set changes, so the adapter is told to redraw everything.
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(data.getMessage());
                }
            }
        }, new ErrorAction(getActivity()) {
            @Override
            public void showError(Throwable throwable) {
                super.showError(throwable);
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /** Opens the detail screen of the row's role code (inquiries: the consultation). */
    void openDetail(int position) {
        Class<?> screen;
        HomeAppointmentListData.HomeAppointmentListItemDetail item;
        // Example: with 3 orders and 2 inquiries, position 2 is order index 2 and position 4 is
        // inquiry index 4-3=1.
        if (position < orderItems.size()) {
            item = orderItems.get(position);
            String roleCode = item.getRoleCode();
            // Role codes 003 to 009 pick specific detail screens. Any other code, including null,
            // opens MakeAppointmentDetailActivity.
            if ("003".equals(roleCode)) {
                screen = PzOrderDetailActivity.class;
            } else if ("004".equals(roleCode) || "005".equals(roleCode)) {
                screen = HyOrderDetailNewActivity.class;
            } else if ("006".equals(roleCode)) {
                screen = HycOrderDetailActivity.class;
            } else if ("007".equals(roleCode)) {
                screen = OverseasMedicalOrderDetailActivity.class;
            } else if ("008".equals(roleCode) || "009".equals(roleCode)) {
                screen = MedicineShopAndDeliverDetailActivity.class;
            } else {
                screen = MakeAppointmentDetailActivity.class;
            }
        } else {
            item = inquiryItems.get(position - orderItems.size());
            screen = ConsultationDetailActivity.class;
        }
        Intent intent = new Intent(getActivity(), screen);
        intent.putExtra("orderid", item.getOrderId());
        // Tells the detail screen which tab the row came from.
        intent.putExtra("flag", "0".equals(type) ? "unhandle" : "handle");
        // Only inquiry rows carry the extra InterrogationItem built from the row's order id, user
        // id, name and avatar.
        if (screen == ConsultationDetailActivity.class) {
            intent.putExtra("data", new InterrogationListItemData.InterrogationItem(item.getOrderId(), item.getUserId(),
                    item.getRealName(), item.getUserHeadPicUrl()));
        }
        startActivity(intent);
    }

    /** An order row's long click: the order chat with its patient. */
    boolean openChat(int position) {
        // Returning false for inquiry rows leaves the long press unconsumed, so no chat opens.
        if (position >= orderItems.size()) {
            return false;
        }
        HomeAppointmentListData.HomeAppointmentListItemDetail item = orderItems.get(position);
        startActivity(NewSingleChatActivity.createIntent(getActivity(), item.getUserId(), item.getRealName(),
                item.getOrderId(), item.getOrderStatus(), item.getUserHeadPicUrl()));
        return true;
    }

    class AppointAdapter extends RecyclerView.Adapter<AppointAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_appoint, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // Uses the same order-then-inquiry position mapping as openDetail and openChat.
            boolean inquiry = position >= orderItems.size();
            HomeAppointmentListData.HomeAppointmentListItemDetail item = inquiry
                    ? inquiryItems.get(position - orderItems.size()) : orderItems.get(position);
            // Inquiry rows always show the fixed label 在线问诊 instead of the item's service.
            holder.service.setText(inquiry ? "在线问诊" : item.getService());
            // An empty or null price shows blank; otherwise StringUtil.formatPrice formats it.
            holder.price.setText(TextUtils.isEmpty(item.getPrice()) ? "" : StringUtil.formatPrice(item.getPrice()));
            holder.description.setText(item.getRealName() + "\n"
                    + (TextUtils.isEmpty(item.getDescription()) ? TextUtils.isEmpty(item.getAddress()) ? "" : item.getAddress() : item.getDescription()));
            holder.time.setText(TextUtils.isEmpty(item.getServiceTime()) ? "" : item.getServiceTime());
        }

        @Override
        public int getItemCount() {
            // The total count is the order rows plus the inquiry rows; the position mapping above
            // depends on this order.
            return orderItems.size() + inquiryItems.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView service;
            TextView price;
            TextView description;
            TextView time;

            Holder(View itemView) {
                super(itemView);
                service = (TextView) itemView.findViewById(R.id.my_appoint_service);
                price = (TextView) itemView.findViewById(R.id.my_appoint_price);
                description = (TextView) itemView.findViewById(R.id.my_appoint_description);
                time = (TextView) itemView.findViewById(R.id.my_appoint_time);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the row's current layout position, so the mapping reflects the
                        // lists as they are now displayed.
                        openDetail(getLayoutPosition());
                    }
                });
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Returns openChat's result, which says whether the long press was
                        // consumed.
                        return openChat(getLayoutPosition());
                    }
                });
            }
        }
    }
}
