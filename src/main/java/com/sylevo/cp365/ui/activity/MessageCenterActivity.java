/*
 * Shows the user's messages in a paged, pull-to-refresh list, opens the screen each message points
 * to, and deletes messages the user slides away. loadMessages fills the messages list that the
 * inner adapter displays, and the RecyclerViewUtil callback appends further pages to it. A row tap
 * reaches onItemClick through the adapter's sliding listener; it parses the message's OTHER_MSG
 * JSON to choose a target screen and then marks the message read on the server. A slide-delete
 * removes the row at once but only queues its id in pendingMsgIds; the server delete is sent on
 * the next pull-to-refresh or when the screen is destroyed.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sylevo.cp365.CaiboApp;
import com.sylevo.cp365.R;
import com.sylevo.cp365.caibodata.FeedBackData;
import com.sylevo.cp365.caibodata.MakeAppointmentDetailData;
import com.sylevo.cp365.caibodata.ResultData;
import com.sylevo.cp365.caibodata.exclution.MessageData;
import com.sylevo.cp365.callback.IonSlidingViewClickListener;
import com.sylevo.cp365.callback.MyClickListener;
import com.sylevo.cp365.customview.RecyclerViewUtil;
import com.sylevo.cp365.customview.SlidingButtonView;
import com.sylevo.cp365.network.ErrorAction;
import com.sylevo.cp365.util.StringUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;
import rx.functions.Actions;
import rx.schedulers.Schedulers;

/**
 * The adapter casts the Context it receives to IonSlidingViewClickListener, so this activity must
 * implement it for row taps and deletes to reach it.
 */
public class MessageCenterActivity extends BaseActivity implements IonSlidingViewClickListener {

    @Bind(R.id.messagecenter_list_recyclerview)
    RecyclerView mrecyclerView;
    @Bind(R.id.swiperefreshlayout_message)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * This is the same list object the adapter holds as items, so a removal through one shows in
     * the other; refresh replaces its contents and load-more appends to them.
     */
    ArrayList<MessageData.DataEntity> messages = new ArrayList<>();
    MessageCenterAdapter adapter;
    /**
     * Filled from the current account in onCreate; every list and delete request sends it.
     */
    String userId = "";
    /**
     * loadMessages sets it to 1 and each successful load-more adds one; it sets the start value of
     * the next page request.
     */
    int page = 0;
    RecyclerViewUtil recyclerViewUtil;

    //加载更多
    RecyclerViewUtil.RecyclerCallBack recyclerCallBack = new RecyclerViewUtil.RecyclerCallBack() {
        @Override
        public final void onLoadMore() {
            // The start is page * 10 + 1 as a string: after the first load page is 1, so this asks
            // for start "11" with size "10"; on success page becomes 2 and the next call asks for
            // "21".
            subscribe(appClient.getMessageList(userId, page * 10 + 1 + "", "10"), new Action1<MessageData>() {
                @Override
                public void call(MessageData data) {
                    dismissProgress();
                    // Only code "0000" counts as success; on any other code nothing is appended
                    // and page stays the same, so the next load-more asks for the same start
                    // again.
                    if (data.getCode().equals("0000")) {
                        page++;
                        messages.addAll(data.getData());
                        // Fewer than 10 rows marks the last page: 7 rows sets no-more, while
                        // exactly 10 leaves load-more on.
                        recyclerViewUtil.setNoMore(data.getData().size() < 10 ? true : false);
                        adapter.notifyDataSetChanged();
                    } else {
                        showToast(data.getMessage());
                    }

                }
            }, new ErrorAction(MessageCenterActivity.this) {
                @Override
                public void showError(Throwable e) {
                    super.showError(e);
                    dismissProgress();
                    // Lets RecyclerViewUtil leave its loading state, so load-more can be triggered
                    // again.
                    recyclerViewUtil.onLoadMoreFailed();
                }
            });
        }
    };

    //已侧滑删除、待提交到服务器的消息id
    ArrayList<String> pendingMsgIds = new ArrayList<>();

    /**
     * Fetches the order's detail to learn roleType and opens a matching detail screen. Outside
     * 003, 004 and 005, the exact value decides: 001 and 002 open MakeAppointmentDetailActivity,
     * 006 opens HycOrderDetailActivity, and any other value opens nothing. Within 003, 004 and
     * 005, msgType doctor004 returns to MainActivity and closes this screen; otherwise 003 opens
     * MakeAppointmentDetailActivity, and 004 or 005 open HyOrderDetailNewActivity.
     */
    void openOrderDetail(final String orderId, final String msgType) {
        showProgress("获取定单详情");
        subscribe(appClient.getAppointmentDetail(orderId, "1"), new Action1<MakeAppointmentDetailData>() {
            @Override
            public void call(MakeAppointmentDetailData data) {
                dismissProgress();
                if (data.getCode().equals("0000")) {
                    String roleType = data.getData().getRoleType();
                    if (!roleType.equals("003") && !roleType.equals("004") && !roleType.equals("005")) {
                        if (roleType.equals("001")) {
                            Intent intent = new Intent(MessageCenterActivity.this, MakeAppointmentDetailActivity.class);
                            intent.putExtra("orderid", orderId);
                            intent.putExtra("flag", "homepage");
                            startActivity(intent);
                        } else if (roleType.equals("002")) {
                            Intent intent = new Intent(MessageCenterActivity.this, MakeAppointmentDetailActivity.class);
                            intent.putExtra("orderid", orderId);
                            intent.putExtra("flag", "homepage");
                            startActivity(intent);
                        } else if (roleType.equals("006")) {
                            Intent intent = new Intent(MessageCenterActivity.this, HycOrderDetailActivity.class);
                            intent.putExtra("orderid", orderId);
                            intent.putExtra("flag", "homepage");
                            startActivity(intent);
                        }
                    } else if (msgType.equals("doctor004")) {
                        Intent intent = new Intent(MessageCenterActivity.this, MainActivity.class);
                        intent.putExtra("from", "pz");
                        startActivityForResult(intent, 1);
                        finish();
                    } else if (roleType.equals("003")) {
                        Intent intent = new Intent(MessageCenterActivity.this, MakeAppointmentDetailActivity.class);
                        intent.putExtra("orderid", orderId);
                        intent.putExtra("flag", "homepage");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(MessageCenterActivity.this, HyOrderDetailNewActivity.class);
                        intent.putExtra("orderid", orderId);
                        intent.putExtra("flag", "homepage");
                        startActivity(intent);
                    }
                } else {
                    showToast(data.getMessage());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                dismissProgress();
                showToast(e.getLocalizedMessage());
            }
        });
    }

    /**
     * Called by the adapter with the row's current layout position. The row is marked read locally
     * first, so its red dot goes away at once; then OTHER_MSG is parsed. If parsing fails, all
     * routing keys stay "", no branch matches, and only the read mark is sent. markAsRead runs
     * after whichever branch is taken, even when this screen has just been finished.
     */
    @Override
    public final void onItemClick(int position) {
        messages.get(position).setSTATUS("1");
        adapter.notifyDataSetChanged();

        String yyDate = messages.get(position).getCREATE_DATE_STR();
        String other_msg = messages.get(position).getOTHER_MSG();
        String msgId = messages.get(position).getMsg_id();

        String orderType = "";
        String orderId = "";
        String yyContent = messages.get(position).getCONTENT();
        String projectUrl = "";
        String msgType = "";
        try {
            JSONObject jsonObject = new JSONObject(other_msg);
            orderType = jsonObject.optString("orderType");
            orderId = jsonObject.optString("orderId");
            msgType = jsonObject.optString("msg_type");
            projectUrl = jsonObject.optString("url", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Order type 1 needs a non-empty orderId. Msg types doctor008 and doctor009 go straight to
        // MedicineShopAndDeliverDetailActivity; all others go through openOrderDetail's server
        // lookup.
        if (orderType.equals("1")) {
            if (orderId.length() > 0) {
                if (!msgType.equals("doctor008") && !msgType.equals("doctor009")) {
                    openOrderDetail(orderId, msgType);
                } else {
                    Intent intent = new Intent(this, MedicineShopAndDeliverDetailActivity.class);
                    intent.putExtra("orderid", orderId);
                    intent.putExtra("flag", "homepage");
                    startActivityForResult(intent, 1);
                }
            }
        } else if (msgType.equals("doctor004")) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("from", "doc_home");
            startActivityForResult(intent, 1);
            finish();
        } else if (orderType.equals("0")) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("from", "doc_demander");
            startActivityForResult(intent, 1);
            finish();
        } else if (orderType.equals("2")) {
            Intent intentPush = new Intent(this, MessageDetailActivity.class);
            intentPush.putExtra("msgId", msgId);
            intentPush.putExtra("orderType", orderType);
            intentPush.putExtra("orderId", orderId);
            intentPush.putExtra("msgType", msgType);
            intentPush.putExtra("content", yyContent);
            intentPush.putExtra("time", yyDate);
            startActivity(intentPush);
        } else if (orderType.equals("3") && !StringUtil.isEmpty(projectUrl)) {
            Intent intent = new Intent(this, CompleteInfoProjectIntroductionActivity.class);
            intent.putExtra("projectUrl", projectUrl);
            startActivity(intent);
        }
        //标记消息为已读
        markAsRead(msgId);
    }

    /**
     * Removes the row from the list shared with messages and animates it out. No server call is
     * made here; the adapter's delete handler queues the id.
     */
    @Override
    public final void onDeleteBtnClick(int position) {
        adapter.items.remove(position);
        adapter.notifyItemRemoved(position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messagecenter);
        // Binding has to come before swipeRefreshLayout is used below, since the field is null
        // until then.
        ButterKnife.bind(this);


        // Pull-to-refresh sends each queued delete, clears the queue so no id is sent twice, then
        // reloads from page 1.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!StringUtil.isEmpty(pendingMsgIds) &&  pendingMsgIds.size() > 0) {
                    for(int i=0;i<pendingMsgIds.size();i++){
                        deleteMessage(pendingMsgIds.get(i));
                    }
                    pendingMsgIds.clear();
                }
                loadMessages();
            }
        });
        // loadMessages below sends userId, so it has to be set first.
        userId = CaiboApp.getInstance().getCurrentAccount().userId;
        // The first page is requested before adapter and recyclerViewUtil are created. Its success
        // callback uses both, so it relies on the response arriving after onCreate has finished.
        loadMessages();
        // The adapter shares the messages list. This listener routes like onItemClick, except that
        // order type 1 always goes through openOrderDetail, including doctor008 and doctor009.
        adapter = new MessageCenterAdapter(this, messages, new MyClickListener() {
            @Override
            public final void onItemClick(int pos) {
                messages.get(pos).setSTATUS("1");
                adapter.notifyDataSetChanged();

                String other_msg = messages.get(pos).getOTHER_MSG();
                String msgId  = messages.get(pos).getMsg_id();

                String orderType = "";
                String orderId = "";
                String msgType = "";
                String yyDate = messages.get(pos).getCREATE_DATE_STR();
                String yyContent = messages.get(pos).getCONTENT();
                String projectUrl = "";
                try {
                    JSONObject jsonObject = new JSONObject(other_msg);
                    orderType = jsonObject.optString("orderType", "");
                    orderId = jsonObject.optString("orderId", "");
                    msgType = jsonObject.optString("msg_type", "");
                    projectUrl = jsonObject.optString("url", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (orderType.equals("1")) {
                    if (orderId.length() > 0) {
                        openOrderDetail(orderId,msgType);
                    }
                } else {
                    if(msgType.equals("doctor004")) {
                        Intent intent4 = new Intent(MessageCenterActivity.this, MainActivity.class);
                        intent4.putExtra("from", "doc_home");
                        startActivityForResult(intent4, 1);
                        finish();
                    }else{
                        if (orderType.equals("0")) {
                            Intent intent=new Intent(MessageCenterActivity.this, MainActivity.class);
                            intent.putExtra("from", "doc_demander");
                            startActivityForResult(intent, 1);
                            finish();
                        }else{

                            if (orderType.equals("2")) {
                                Intent intentPush = new Intent(MessageCenterActivity.this, MessageDetailActivity.class);
                                intentPush.putExtra("msgId", msgId);
                                intentPush.putExtra("orderType", orderType);
                                intentPush.putExtra("orderId", orderId);
                                intentPush.putExtra("msgType", msgType);
                                intentPush.putExtra("content", yyContent);
                                intentPush.putExtra("time", yyDate);
                                startActivity(intentPush);

                            }else{
                                if(orderType.equals("3") && !StringUtil.isEmpty(projectUrl)) {
                                    Intent intent = new Intent(MessageCenterActivity.this, CompleteInfoProjectIntroductionActivity.class);
                                    intent.putExtra("projectUrl", projectUrl);
                                    startActivity(intent);
                                }
                            }

                        }
                    }

                }

                //标记消息为已读
                markAsRead(msgId);
            }

        });
        // Wires the load-more callback to the list and adapter; the page responses then drive
        // setNoMore and onLoadMoreFailed on this object.
        recyclerViewUtil = new RecyclerViewUtil(recyclerCallBack, mrecyclerView, adapter);
        adapter.notifyDataSetChanged();

    }

    /**
     * Shows a progress dialog while the read mark is sent.
     */
    public void markAsRead(final String msgId){
        showProgress("正在联网，请稍后...");
        // Success and error both just close the dialog. The caller has already set STATUS to "1",
        // so the row shows as read whatever the server answers.
        subscribe(appClient.markMessageRead(msgId), new Action1<FeedBackData>() {
            @Override
            public void call(FeedBackData feedback) {
                dismissProgress();
                feedback.code.equals("0000");
            }
        }, new ErrorAction(this) {
            @Override
            public void showError(Throwable e) {
                super.showError(e);
                dismissProgress();
            }
        });
    }


    /**
     * Sends one delete for the current user. A non-"0000" code only shows the server's message and
     * the list is left unchanged, because the row was already removed when its id was queued.
     */
    public void deleteMessage(final String msgId){
        subscribe(appClient.deleteMessage(userId, msgId), new Action1<ResultData>() {
            @Override
            public void call(ResultData feedback) {
                if (!feedback.getCode().equals("0000")) {
                   showToast(feedback.getMessage());
                }
            }

        }, new ErrorAction(this) {
            @Override
            public void showError(Throwable e) {
                super.showError(e);
            }

        });

    }

    /**
     * Reloads from page 1. A "0000" reply replaces messages entirely and sets no-more from its
     * size. Both outcomes stop the refresh spinner, so pull-to-refresh can be used again.
     */
    public void loadMessages() {
        showProgress("正在联网，请稍后...");
        page = 1;
        subscribe(appClient.getMessageList(userId, "" + page, "10"), new Action1<MessageData>() {
            @Override
            public void call(MessageData messageData) {
                dismissProgress();
                swipeRefreshLayout.setRefreshing(false);
                if (messageData.getCode().equals("0000")) {
                    messages.clear();
                    messages.addAll(messageData.getData());
                    recyclerViewUtil.setNoMore(messageData.getData().size() < 10 ? true : false);
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(messageData.getMessage());
                }
            }
        }, new ErrorAction(this) {
            @Override
            public void showError(Throwable e) {
                super.showError(e);
                dismissProgress();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Sends deletes still queued when the screen closes, outside the screen's subscriptions,
        // which super.onDestroy has ended.
        if (!StringUtil.isEmpty(pendingMsgIds) && pendingMsgIds.size() > 0) {
            for(int i=0; i < pendingMsgIds.size(); i++){
                // Each queued id gets its own request on a new thread; both its result and any
                // error are ignored.
                appClient.deleteMessage(userId, pendingMsgIds.get(i)).subscribeOn(Schedulers.newThread())
                        .subscribe(Actions.empty(), Actions.empty());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the rows on return, so a read state set before another screen opened is shown.
        adapter.notifyDataSetChanged();
    }

    /**
     * Displays the shared list and tracks which row has its sliding delete menu open. Touching
     * another row closes that menu, and a tap on any row while a menu is open only closes it.
     */
    public class MessageCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SlidingButtonView.IonSlidingButtonListener {

        ArrayList<MessageData.DataEntity> items = new ArrayList<>();
        Context context;
        public LayoutInflater inflater;
        private MyClickListener clickListener;
        //侧滑删除
        private SlidingButtonView openedView = null;
        IonSlidingViewClickListener slidingClickListener;

        /**
         * mContext must implement IonSlidingViewClickListener, or the cast below throws. The list
         * is kept by reference, so it stays the activity's messages list.
         */
        public MessageCenterAdapter(Context mContext, ArrayList<MessageData.DataEntity> items, MyClickListener clickListener) {
            this.items = items;
            this.context = mContext;
            this.inflater = LayoutInflater.from(mContext);
            this.clickListener = clickListener;
            slidingClickListener = (IonSlidingViewClickListener) mContext;

        }

        //关闭已打开的菜单
        public final void closeOpenedMenu() {
            // Needs an open menu: with openedView null this throws, so callers check hasOpenedMenu
            // first.
            openedView.closeMenu();
            openedView = null;
        }

        /**
         * Called by a row's SlidingButtonView once its menu is open; remembers that row so a later
         * touch or tap can close it.
         */
        @Override
        public final void onMenuIsOpen(View view) {
            this.openedView = (SlidingButtonView) view;
        }

        /**
         * A touch on a different row closes the open menu; a touch on the open row itself leaves
         * it open.
         */
        @Override
        public final void onDownOrMove(SlidingButtonView slidingButtonView) {
            if (hasOpenedMenu() && openedView != slidingButtonView) {
                closeOpenedMenu();
            }
        }

        public final Boolean hasOpenedMenu() {
            if (openedView != null) {
                return true;
            }
            return false;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            // The cast holds because onCreateViewHolder creates only MyViewHolder.
            final MyViewHolder myHolder = (MyViewHolder) holder;
            final MessageData.DataEntity item = items.get(position);
            myHolder.mitemContent.setText(item.getCONTENT());
            myHolder.mitemTime.setText(item.getCREATE_DATE_STR());
            myHolder.mitemType.setText(item.getTITLE());
            // STATUS "1" means read, shown with grey text and no red dot; any other value shows
            // the dot and dark text.
            if (item.getSTATUS().equals("1")) {
                myHolder.redDot.setVisibility(View.GONE);
                myHolder.mitemContent.setTextColor(getResources().getColor(R.color.gray));
                myHolder.mitemTime.setTextColor(getResources().getColor(R.color.gray));
                myHolder.mitemType.setTextColor(getResources().getColor(R.color.gray));
            } else {
                myHolder.redDot.setVisibility(View.VISIBLE);
                myHolder.mitemContent.setTextColor(getResources().getColor(R.color.black_87));
                myHolder.mitemTime.setTextColor(getResources().getColor(R.color.black_87));
                myHolder.mitemType.setTextColor(getResources().getColor(R.color.black_87));
            }

            // System messages get the green icon and no delete button, so they can't be queued for
            // deletion.
            if (!StringUtil.isEmpty(item.getMSG_TYPE()) && item.getMSG_TYPE().equals("system")) {
                myHolder.icon_img.setImageResource(R.drawable.messge_item_img_green);
                myHolder.btn_delete.setVisibility(View.GONE);
            } else {
                //设置资讯消息栏目删除按钮为可见
                myHolder.icon_img.setImageResource(R.drawable.messge_item_img);
                myHolder.btn_delete.setVisibility(View.VISIBLE);
            }

            // The content is stretched to full screen width, so the delete button beside it is
            // reached only by sliding the row.
            myHolder.layout_content.getLayoutParams().width = CaiboApp.getScreenWidth(context);

            //注册内容视图被点击的监听器
            myHolder.layout_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition gives the row's current place, which can differ from the
                    // bound position once earlier rows have been removed.
                    if (hasOpenedMenu()) {
                        closeOpenedMenu();
                    } else {
                        slidingClickListener.onItemClick(myHolder.getLayoutPosition());
                    }
                }
            });
            //注册菜单视图被点击的监听器
            myHolder.btn_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is removed first. The item was captured at bind time, so the queued
                    // id is the one of the message this row showed.
                    slidingClickListener.onDeleteBtnClick(myHolder.getLayoutPosition());
                    String msgId = item.getMsg_id();
                    pendingMsgIds.add(msgId);

                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_message_center, parent, false);
            return new MyViewHolder(view);
        }

        /**
         * The root view must be a SlidingButtonView: the constructor casts it and registers the
         * adapter for its menu events.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.message_item_type)
            TextView mitemType;
            @Bind(R.id.message_item_content)
            TextView mitemContent;
            @Bind(R.id.message_item_time)
            TextView mitemTime;
            @Bind(R.id.id_message_img)
            ImageView icon_img;
            @Bind(R.id.reddot)
            ImageView redDot;
            @Bind(R.id.tv_delete)
            TextView btn_delete;
            @Bind(R.id.layout_content)
            RelativeLayout layout_content;

            public MyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);

                ((SlidingButtonView) itemView).setSlidingButtonListener(MessageCenterAdapter.this);
            }
        }

    }

}
