/*
 * Home screen that shows an advertisement pager with dot indicators, a rotating notice line and
 * one RecyclerView joining four lists: pending orders, pending inquiries, finished orders,
 * finished inquiries. onResume loads the advertisements, builds the list, and for users whose
 * status is "2" loads the notices and both lists, then starts a one-minute timer whose ticks reach
 * refreshHandler; loadCarousel starts a two-second timer that drives carouselHandler. Each request
 * goes through subscribeAsync with a success Action1 and an ErrorAction; success replaces list
 * contents and notifies the adapter. Grab and ignore buttons post to the server and then reload
 * the pending list. onPause cancels both timers, and refresh() runs at most once in any three
 * seconds.
 */
package com.sylevo.cp365.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sylevo.cp365.CaiboApp;
import com.sylevo.cp365.R;
import com.sylevo.cp365.adapter.BannerAdapter;
import com.sylevo.cp365.adapter.InfinitePagerAdapter;
import com.sylevo.cp365.caibodata.HomeAdvertisement;
import com.sylevo.cp365.caibodata.HomeAppointmentCarouselData;
import com.sylevo.cp365.caibodata.HomeAppointmentListData;
import com.sylevo.cp365.caibodata.InquiryGrabOrIgnoreData;
import com.sylevo.cp365.caibodata.OrderGrabOrIgnoreData;
import com.sylevo.cp365.callback.MyClickListener;
import com.sylevo.cp365.customview.FullyLinearLayoutManager;
import com.sylevo.cp365.customview.TextView45;
import com.sylevo.cp365.customview.autoscrollviewpager.AutoScrollViewPager;
import com.sylevo.cp365.network.ErrorAction;
import com.sylevo.cp365.ui.activity.BaseActivity;
import com.sylevo.cp365.ui.activity.CarouselListActivity;
import com.sylevo.cp365.ui.activity.ConsultationDetailActivity;
import com.sylevo.cp365.ui.activity.HyOrderDetailNewActivity;
import com.sylevo.cp365.ui.activity.HycOrderDetailActivity;
import com.sylevo.cp365.ui.activity.LoginActivity;
import com.sylevo.cp365.ui.activity.MainActivity;
import com.sylevo.cp365.ui.activity.MakeAppointmentDetailActivity;
import com.sylevo.cp365.ui.activity.MedicineShopAndDeliverDetailActivity;
import com.sylevo.cp365.ui.activity.OfferActivity;
import com.sylevo.cp365.ui.activity.OverseasMedicalOrderDetailActivity;
import com.sylevo.cp365.ui.activity.PzConfirmOrderActivity;
import com.sylevo.cp365.util.LogUtils;
import com.sylevo.cp365.util.StringUtil;
import com.sylevo.cp365.util.VphoneUtil.TextParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.functions.Action1;

/**
 * Implements BaseActivity.Freash so that the host can call refresh(); initRecycler registers this
 * fragment as that callback.
 */
public class HomeFragments extends BaseFragment implements BaseActivity.Freash {
    public static final String TAG = LogUtils.makeLogTag(HomeFragments.class);
    @Bind(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @Bind(R.id.fragment_main_recycleView)
    RecyclerView rvInquiry;
    @Bind(R.id.main_fragment_notice_tv)
    TextView mainFragmentNoticeTv;
    //轮播
    @Bind(R.id.homepage_vp_home_advertisement)
    AutoScrollViewPager homeVp;
    @Bind(R.id.homepage_ll_viewpager_dots)
    LinearLayout llViewpagerDots;

    /**
     * Set in onAttach by casting the host activity, so the host must be a MainActivity.
     */
    MainActivity mainActivity;
    /**
     * Rebuilt by every initRecycler call; the load callbacks and grab methods call
     * notifyDataSetChanged on whichever instance is current.
     */
    AllRecyclerAdapter adapter;
    BannerAdapter bannerAdapter;
    /**
     * The four lists appear in the adapter in this order: orderItems, inquiryItems,
     * finishedOrderItems, finishedInquiryItems. With sizes 2, 1, 3 and 1, positions 0–1 are
     * orders, 2 is an inquiry, 3–5 are finished orders, 6 is a finished inquiry, and there are 7
     * rows in all.
     */
    List<HomeAppointmentListData.HomeAppointmentListItemDetail> inquiryItems = new ArrayList<>();
    List<HomeAppointmentListData.HomeAppointmentListItemDetail> orderItems = new ArrayList<>();
    List<HomeAppointmentListData.HomeAppointmentListItemDetail> finishedInquiryItems = new ArrayList<>();
    List<HomeAppointmentListData.HomeAppointmentListItemDetail> finishedOrderItems = new ArrayList<>();
    /**
     * Notice entries that carouselHandler cycles through using carouselIndex; replaced only when a
     * load returns at least one entry.
     */
    List<HomeAppointmentCarouselData.HomeAppointmentCarouselDataDetail> carouselItems = new ArrayList<>();
    /**
     * BannerAdapter is built from this same list; it is cleared and refilled in place on each
     * successful advertisement load.
     */
    List<HomeAdvertisement.DataEntity> advertisements = new ArrayList<>();

    /**
     * Both timers are replaced whenever they are restarted and are cancelled and nulled in
     * onPause, so a null value means no timer is running.
     */
    Timer carouselTimer = new Timer();
    Timer refreshTimer = new Timer();
    /**
     * Index of the notice to show on the next tick. It wraps to 0 at the list size and is reset to
     * 0 when new notices load.
     */
    int carouselIndex = 0;
    /**
     * Taken from the current user in onResume, or "" when nobody is logged in; sent with every
     * list, notice and grab request.
     */
    String userId = "";

    /**
     * Runs on the Looper of the thread that constructed the fragment. Timer threads post here so
     * that the list reloads and adapter rebuild run on that thread.
     */
    Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 1, which each refreshTimer tick sends, triggers a reload of both lists
            // and a new adapter.
            if (msg.what == 1) {
                loadPendingList();
                loadFinishedList();
                initRecycler();
            }
        }
    };

    /**
     * Each what == 1 tick shows carouselItems[carouselIndex] and slides it in from the left. When
     * that slide ends, the slide from the right starts and the index moves on. With three notices
     * the index runs 0, 1, 2, 0.
     */
    Handler carouselHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            // Ticks can still be queued after onDestroyView has nulled the view, and the null
            // check drops them.
            if (msg.what == 1 && mainFragmentNoticeTv != null) {
                // Requires a non-empty carouselItems, because loadCarousel only starts the timer
                // after filling the list with at least one entry.
                final HomeAppointmentCarouselData.HomeAppointmentCarouselDataDetail detail = carouselItems.get(carouselIndex);
                mainFragmentNoticeTv.setText(detail.getContext());
                Animation animation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_carousel_translate_fromleft);
                mainFragmentNoticeTv.startAnimation(animation1);
                animation1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The second animation starts when the first ends, and the index only
                        // advances at that point, so a tick arriving mid-slide shows the same
                        // entry again.
                        Animation animation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_carousel_translate_fromright);
                        mainFragmentNoticeTv.startAnimation(animation1);
                        carouselIndex += 1;
                        // The index wraps back to the start. With 4 notices, index 3 becomes 4,
                        // which equals the size, so it resets to 0.
                        if (carouselIndex == carouselItems.size()) {
                            carouselIndex = 0;
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }
    };


    /**
     * String转换成时间戳
     */
    public static long parseDate(String date, String format) throws ParseException {
        // Each call makes its own formatter in the default time zone and locale. Parsing reads
        // from the start of the string, and a mismatch throws ParseException.
        SimpleDateFormat recivedDateFormat = new SimpleDateFormat(format);
        Date recivedDate = recivedDateFormat.parse(date);

        // Returns epoch milliseconds. Callers only subtract two values parsed the same way, so the
        // time zone cancels out.
        return recivedDate == null ? 0 : recivedDate.getTime();
    }

    /**
     * 预约订单抢约、忽略
     */
    private void orderGrabOrIgnore(String orderId, final String type) {
        // The grab button sends type "0" ("2" for role 009), and the ignore button sends "1". On
        // code "0000" the pending list reloads, and types "0" and "2" also play MainActivity's
        // love animation. Any other code shows the server message and still reloads, so the row
        // matches the server's state.
        showProgressDialog("正在加载，请稍后...");
        subscribeAsync(appClient.grabOrIgnoreOrder(orderId, userId, type), new Action1<OrderGrabOrIgnoreData>() {
            @Override
            public void call(OrderGrabOrIgnoreData data) {
                dismissProgressDialog();
                Log.i(TAG, "查询预约订单抢约、忽略接口 = " + data.toString());
                // "0000" is the success code that every response in this class is checked against.
                if (data.getCode().equals("0000")) {
                    //刷新待抢单
                    loadPendingList();
                    if ("0".equals(type) || "2".equals(type)) {
                        mainActivity.showLoveAnimation();
                    }
                    dismissProgressDialog();
                } else {
                    showToast(data.getMessage());
                    //刷新待抢单
                    loadPendingList();
                }
            }
        }, new ErrorAction(getActivity()) {
            @Override
            public void call(Throwable throwable) {
                super.call(throwable);
                // On a failed request the pending list is not reloaded; only the dialog is closed.
                dismissProgressDialog();
            }
        });
        // Runs as soon as subscribeAsync returns, whatever the callback later does.
        // loadPendingList notifies again when its own result arrives.
        adapter.notifyDataSetChanged();
    }

    /**
     * 问诊订单抢约、忽略
     */
    private void inquiryGrabOrIgnore(String orderId, final String type) {
        // Grab sends type "0" and ignore sends "1". A successful grab checks MainActivity's
        // appointment radio button, and both outcomes reload the pending list.
        showProgressDialog("正在加载，请稍后...");
        subscribeAsync(appClient.inquiryGrabOrIgnore(orderId, userId, type), new Action1<InquiryGrabOrIgnoreData>() {
            @Override
            public void call(InquiryGrabOrIgnoreData data) {
                dismissProgressDialog();
                Log.i(TAG, "查询问诊订单抢约、忽略接口 = " + data.toString());
                if (data.getCode().equals("0000")) {
                    //刷新待抢单列表页面
                    loadPendingList();
                    if ("0".equals(type)) {
                        // Only a successful grab ("0") touches the tab; a successful ignore just
                        // refreshes the list.
                        mainActivity.rbtn_appointment.setChecked(true);
                    }
                    dismissProgressDialog();
                } else {
                    showToast(data.getMessage());
                    //刷新待抢单列表页面
                    loadPendingList();
                }
            }
        }, new ErrorAction(getActivity()) {
            @Override
            public void call(Throwable throwable) {
                super.call(throwable);
                dismissProgressDialog();
            }
        });
        adapter.notifyDataSetChanged();
    }

    /**
     * Wires pull-to-refresh, registers this fragment with the host as its refresh callback, and
     * attaches a new adapter whose row clicks open detail screens. It is called from onResume and
     * on every refreshHandler tick. Each call replaces the adapter and listeners, while the four
     * lists, being fields, keep their contents.
     */
    final void initRecycler() {
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only status "2" users reload on a pull. For anyone else the spinner is stopped
                // at once, because no load callback would stop it.
                if (CaiboApp.getInstance().getCurrentUser() != null && CaiboApp.getInstance().getCurrentUser().userStatus.equals("2")) {
                    loadPendingList();
                    loadFinishedList();
                }else {
                    swiperefreshlayout.setRefreshing(false);
                }
            }
        });

        ((BaseActivity) getActivity()).setFreashCallback(this);

        // The list is vertical, and setHasFixedSize(false) below lets its size follow the content.
        FullyLinearLayoutManager llm = new FullyLinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new AllRecyclerAdapter(new MyClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions follow the adapter's order. Only pending orders and pending inquiries
                // react here, so taps on finished rows, or on position -1, do nothing.
                if (position >= 0 && position < orderItems.size()) {//待抢订单部分
                    // Roles 003, 004 and 005 only open their screen within 30 minutes of creation,
                    // counted from the server's sysDate rather than the device clock.
                    if (orderItems.get(position).getRoleCode().equals("003")
                            || orderItems.get(position).getRoleCode().equals("004")
                            || orderItems.get(position).getRoleCode().equals("005")
                            ) {
                        /**
                         * 当前系统时间与订单创建时间之差小于30分钟时，才打开预约信息页面
                         */
                        long sysdateTime = 0;
                        try {
                            sysdateTime = parseDate(orderItems.get(position).getSysDate(), "yyyy-MM-dd HH:mm:ss");
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        long createTime = 0;
                        try {
                            createTime = parseDate(orderItems.get(position).getCreateTime(), "yyyy-MM-dd HH:mm:ss");
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // Integer division drops the seconds. For sysDate 10:40 and createTime
                        // 10:15, the difference is 25 minutes and 5 remain, giving "5". A
                        // 35-minute difference gives 30 − 35 ≤ 0, clamped to 0 and "0". If parsing
                        // fails the value stays 0; with both failing, the full 30 minutes remain.
                        long offTime = sysdateTime - createTime;
                        int timeOff = (int) (offTime / 1000 / 60);
                        timeOff = 30 - timeOff<=0?0:30 - timeOff;
                        String timeOff_string = "";
                        if (timeOff == 0) {
                            timeOff_string = "0";
                        } else {
                            timeOff_string = timeOff + "";
                        }

                        // Code 003 goes to PzConfirmOrderActivity and 004/005 go to OfferActivity;
                        // both receive the whole item as "info". Expired 004/005 open their detail.
                        if (!"0".equals(timeOff_string)) {
                            if (orderItems.get(position).getRoleCode().equals("003")) {
                                Intent intent = new Intent(getActivity(), PzConfirmOrderActivity.class);
                                intent.putExtra("info", orderItems.get(position));
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getActivity(), OfferActivity.class);
                                intent.putExtra("info", orderItems.get(position));
                                startActivity(intent);
                            }
                        } else if (!orderItems.get(position).getRoleCode().equals("003")) {
                            Intent intent = new Intent(getActivity(), HyOrderDetailNewActivity.class);
                            intent.putExtra("orderid", orderItems.get(position).getOrderId());
                            intent.putExtra("flag", "homepage");
                            // Request code 9999 brings the result back to onActivityResult, which
                            // switches to the appointment tab on RESULT_OK.
                            startActivityForResult(intent, 9999);
                        }
                    } else if (orderItems.get(position).getRoleCode().equals("001") || orderItems.get(position).getRoleCode().equals("002")) {
                        Intent intent = new Intent(getActivity(), MakeAppointmentDetailActivity.class);
                        intent.putExtra("orderid", orderItems.get(position).getOrderId());
                        intent.putExtra("flag", "homepage");
                        startActivityForResult(intent, 9999);
                    } else if (orderItems.get(position).getRoleCode().equals("007")) {
                        Intent intent = new Intent(getActivity(), OverseasMedicalOrderDetailActivity.class);
                        intent.putExtra("orderid", orderItems.get(position).getOrderId());
                        intent.putExtra("flag", "homepage");
                        startActivityForResult(intent, 9999);
                    } else if (orderItems.get(position).getRoleCode().equals("006")) {
                        Intent intent = new Intent(getActivity(), HycOrderDetailActivity.class);
                        intent.putExtra("orderid", orderItems.get(position).getOrderId());
                        intent.putExtra("flag", "homepage");
                        startActivityForResult(intent, 9999);
                    } else if (orderItems.get(position).getRoleCode().equals("008") || orderItems.get(position).getRoleCode().equals("009")) {
                        Intent intent = new Intent(getActivity(), MedicineShopAndDeliverDetailActivity.class);
                        intent.putExtra("orderid", orderItems.get(position).getOrderId());
                        intent.putExtra("flag", "homepage");
                        startActivityForResult(intent, 9999);
                    }
                } else if (position >= orderItems.size() && position < orderItems.size() + inquiryItems.size()) {//待抢问诊部分
                    //问诊跳转的详情页
                    Intent intent = new Intent(getActivity(), ConsultationDetailActivity.class);
                    // The inquiry index is the position minus the order count. With 2 orders,
                    // position 3 maps to inquiryItems[1].
                    intent.putExtra("orderid", inquiryItems.get(position - orderItems.size()).getOrderId());
                    intent.putExtra("flag", "homepage");
                    // Started without a request code, so returning from it never switches the tab.
                    startActivity(intent);
                }


            }
        });
        rvInquiry.setHasFixedSize(false);
        rvInquiry.setLayoutManager(llm);
        rvInquiry.setAdapter(adapter);

    }


    /**
     * A single request returns both pending orders and pending inquiries. On success both lists
     * are replaced; if the data field is null they keep their old rows.
     */
    final void loadPendingList() {
        showProgressDialog("正在加载，请稍后...");
        subscribeAsync(appClient.getHomeAppointmentList(userId), new Action1<HomeAppointmentListData>() {
            @Override
            public void call(HomeAppointmentListData data) {
                dismissProgressDialog();
                // The pull-to-refresh spinner stops on every response, success or not, and the
                // error path stops it too.
                swiperefreshlayout.setRefreshing(false);
                Log.i(TAG, "查询医护版首页预约列表 = " + data.toString());
                if (data.getCode().equals("0000")) {
                    if (data.getData() != null) {
                        HomeAppointmentListData.HomeAppointmentListItem detail = data.getData();
                        List<HomeAppointmentListData.HomeAppointmentListItemDetail> orderList = detail.getOrderList();
                        List<HomeAppointmentListData.HomeAppointmentListItemDetail> inquiryList = detail.getInquiryList();
                        // The lists are cleared before refilling, so each minute's reload replaces
                        // rows instead of appending duplicates.
                        inquiryItems.clear();
                        orderItems.clear();
                        inquiryItems.addAll(inquiryList);
                        orderItems.addAll(orderList);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    dismissProgressDialog();
                    showToast(data.getMessage());
                }
            }
        }, new ErrorAction(getActivity()) {
            @Override
            public void call(Throwable throwable) {
                super.call(throwable);
                swiperefreshlayout.setRefreshing(false);
                dismissProgressDialog();
            }
        });
    }


    final void loadFinishedList() {
        // Shows no dialog of its own but dismisses on reply. Run alongside loadPendingList,
        // whichever reply comes first closes the shared dialog.
        subscribeAsync(appClient.getHomeFinishedAppointmentList(userId), new Action1<HomeAppointmentListData>() {
            @Override
            public void call(HomeAppointmentListData data) {
                dismissProgressDialog();
                swiperefreshlayout.setRefreshing(false);
                Log.i(TAG, "查询医护版首页已完成预约列表 = " + data.toString());
                if (data.getCode().equals("0000")) {
                    if (data.getData() != null) {
                        HomeAppointmentListData.HomeAppointmentListItem detail = data.getData();
                        List<HomeAppointmentListData.HomeAppointmentListItemDetail> orderList = detail.getOrderList();
                        List<HomeAppointmentListData.HomeAppointmentListItemDetail> inquiryList = detail.getInquiryList();
                        // The finished lists come after both pending lists in the adapter, so
                        // refilling them only changes rows at the end.
                        finishedInquiryItems.clear();
                        finishedOrderItems.clear();
                        finishedInquiryItems.addAll(inquiryList);
                        finishedOrderItems.addAll(orderList);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    dismissProgressDialog();
                    showToast(data.getMessage());
                }
            }
        }, new ErrorAction(getActivity()) {
            @Override
            public void call(Throwable throwable) {
                super.call(throwable);
                swiperefreshlayout.setRefreshing(false);
                dismissProgressDialog();
            }
        });
    }

    /**
     * 加载通知栏轮播信息
     */
    private void loadCarousel() {
        showProgressDialog("正在加载，请稍后...");
        // Replaces the notices only when the reply holds at least one entry. An empty or null
        // list, or an error, leaves the current entries and timer as they are.
        subscribeAsync(appClient.getHomeCarousel(userId), new Action1<HomeAppointmentCarouselData>() {
            @Override
            public void call(HomeAppointmentCarouselData data) {
                dismissProgressDialog();
                Log.i(TAG, "查询首页抢单轮播接口===================================== " + data.toString());
                if (data.getCode().equals("0000")) {
                    if (data.getData() != null && data.getData().size() > 0) {
                        // Ticks already queued from the old timer are dropped before the index and
                        // list are reset, so none of them runs against the new entries.
                        carouselHandler.removeCallbacksAndMessages(null);
                        carouselIndex = 0;
                        carouselItems.clear();
                        List<HomeAppointmentCarouselData.HomeAppointmentCarouselDataDetail> detail = data.getData();
                        carouselItems.addAll(detail);
                        Log.i(TAG, carouselItems.size() + "");
                        // A fresh timer each time, so the ticks of an earlier load do not stack;
                        // a cancelled Timer cannot be reused.
                        if (carouselTimer != null)
                            carouselTimer.cancel();
                        carouselTimer = new Timer();
                        //	开启一个定时任务
                        if (carouselItems.size() > 0) {
                            // The first tick fires at once and then every 2000 ms. run() is on the
                            // timer's thread, so it only posts a message, and carouselHandler does
                            // the view work.
                            carouselTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    Message message = new Message();
                                    message.what = 1;
                                    carouselHandler.sendMessage(message);
                                }
                            }, 0, 2000);
                        }
                    }
                } else {
                    showToast(data.getMessage());
                }
            }
        }, new ErrorAction(getActivity()) {
            @Override
            public void call(Throwable throwable) {
                super.call(throwable);
                dismissProgressDialog();
            }
        });
    }

    private void loadAdvertisements() {
        // Shows no dialog. An empty list, a non-"0000" code or an error leaves the current banner
        // and dots unchanged.
        subscribeAsync(appClient.getHomeAdvertisement(), new Action1<HomeAdvertisement>() {
            @Override
            public void call(HomeAdvertisement data) {
                Log.i(TAG, "查询首页广告接口===================================== " + data.toString());
                if (data.getCode().equals("0000")) {
                    if (data.getData() != null && data.getData().size() > 0) {
                        advertisements.clear();
                        advertisements.addAll(data.getData());
                        // adapter is only assigned in initRecycler, so this line needs a list
                        // adapter to exist when the reply arrives.
                        adapter.notifyDataSetChanged();
                        bannerAdapter = new BannerAdapter(advertisements, getActivity());
                        // A new BannerAdapter is wrapped in InfinitePagerAdapter on each load. The
                        // page positions it reports can exceed the ad count, and
                        // MyPageChangeListener reduces them with a modulo.
                        homeVp.setAdapter(new InfinitePagerAdapter(bannerAdapter));
                        homeVp.setOnPageChangeListener(new MyPageChangeListener());
                        // Auto-scroll is stopped before it is restarted, so loads on every resume
                        // and refresh do not stack. A single ad stays still.
                        homeVp.stopAutoScroll();
                        if (advertisements.size() > 1) {
                            homeVp.startAutoScroll();
                        }
                        // The dots are rebuilt to match the new count and the first is marked,
                        // because the pager starts on it.
                        showDots(advertisements.size());
                        if (advertisements.size() > 0) {
                            selectDot(0);
                        }
                        bannerAdapter.notifyDataSetChanged();
                    }
                }

            }
        }, new ErrorAction(getActivity()) {
            @Override
            public void call(Throwable throwable) {
                super.call(throwable);
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9999 is the request code used by the order detail screens opened from the list. Only
        // RESULT_OK switches MainActivity's tab group to the appointment tab.
        if (requestCode == 9999 && resultCode == Activity.RESULT_OK) {
            mainActivity.mGroup.check(R.id.maintab_rbtn_appointment);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails if the fragment is attached to any other activity type.
        mainActivity = (MainActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container; the fragment manager adds
        // it.
        View root = inflater.inflate(R.layout.fragment_homes_layout, container, false);
        // Binding here fills the @Bind fields for the whole life of this view.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which is why carouselHandler null-checks the notice
        // view.
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both timers are cancelled and nulled, so onResume and loadCarousel build new ones.
        // Messages already queued on the handlers are not removed here.
        if (carouselTimer != null) {
            carouselTimer.cancel();
            carouselTimer = null;
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        // the notice's slide must not end after the fragment has left its activity
        mainFragmentNoticeTv.clearAnimation();
        Log.i("WQQTEST", "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Advertisements load whether or not anyone is logged in.
        loadAdvertisements();
        if (CaiboApp.getInstance().getCurrentUser() != null) {
            userId = CaiboApp.getInstance().getCurrentUser().userId;
            // The adapter and listeners must exist before the loads below, since their callbacks
            // notify the adapter.
            initRecycler();
            // Tapping the notice opens the list of recent grabs it rotates through.
            mainFragmentNoticeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), CarouselListActivity.class));
                }
            });
        } else {
            // With no current user, userId is cleared, the login screen opens and the host
            // activity finishes.
            userId = "";
            startActivity(new Intent(getActivity(), LoginActivity.class));
            getActivity().finish();
        }
        // Notices, both lists and the minute timer are only started for users whose status is "2".
        if (CaiboApp.getInstance().getCurrentUser() != null && CaiboApp.getInstance().getCurrentUser().userStatus.equals("2")) {
            loadCarousel();
            loadPendingList();
            loadFinishedList();
            if (refreshTimer != null)
                refreshTimer.cancel();
            refreshTimer = new Timer();
            // The timer's first tick comes at once and then every 60000 ms. Each tick reloads both
            // lists and rebuilds the adapter through refreshHandler.
            refreshTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 1;
                    refreshHandler.sendMessage(message);
                }
            }, 0, 60000);
        }
        Log.i("WQQTEST", "onResume");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i("WQQTEST", "onStop");
    }

    @Override
    public void refresh() {
        //刷新并获取数据
        if (lastRefreshTime == 0) {
            lastRefreshTime = SystemClock.elapsedRealtime();
        } else {
            if (SystemClock.elapsedRealtime() - lastRefreshTime < 3000) {
                return;
            }
            lastRefreshTime = SystemClock.elapsedRealtime();
        }

        // Only status "2" users reload notices and lists. Advertisements below reload for everyone
        // who gets past the throttle.
        if (CaiboApp.getInstance().getCurrentUser() != null && CaiboApp.getInstance().getCurrentUser().userStatus.equals("2")) {
            loadCarousel();
            loadPendingList();
            loadFinishedList();
        }

        loadAdvertisements();
    }

    /**
     * Maps the infinite pager's page positions back onto advertisement indexes so the matching dot
     * is highlighted.
     */
    public class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Returning here when there are no pages avoids a modulo by zero below.
            if (bannerAdapter.getCount() == 0) {
                return;
            }
            // With 3 ads, infinite page 7 becomes 7 % 3 = 1, the second dot.
            position %= bannerAdapter.getCount();
            if (bannerAdapter != null && advertisements.size() > 0) {
                HomeAdvertisement.DataEntity item = advertisements.get(position);
                clearDotSelection();
                selectDot(position);
            }

        }
    }

    /**
     * Removes all dots and adds count new ones, all unselected. A count of zero or less leaves the
     * bar empty.
     */
    public void showDots(int count) {
        llViewpagerDots.removeAllViews();
        while (count > 0) {
            ImageView dot = new ImageView(getActivity());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            // The 5 dp margin is converted to pixels with the screen density; at density 3.0 it
            // becomes 15 px.
            lp.leftMargin = (int) (5.0f * displayMetrics.density);
            dot.setBackgroundResource(R.drawable.icon_pager_unselect);
            llViewpagerDots.addView(dot, lp);
            count--;
        }
    }

    /**
     * Resets every dot to the unselected drawable, so only one dot shows as selected after
     * selectDot.
     */
    public void clearDotSelection() {
        for (int i = 0; i < llViewpagerDots.getChildCount(); i++) {
            ImageView dot = (ImageView) llViewpagerDots.getChildAt(i);
            dot.setBackgroundResource(R.drawable.icon_pager_unselect);
        }
    }

    public void selectDot(int position) {
        clearDotSelection();
        // position must be a valid dot index. getChildAt returns null beyond the child count, so
        // showDots must have run with enough dots first.
        ImageView dot = (ImageView) llViewpagerDots.getChildAt(position);
        dot.setBackgroundResource(R.drawable.icon_pager_select);
    }

    /**
     * recycleView适配器
     */
    class AllRecyclerAdapter extends RecyclerView.Adapter {

        /**
         * Passed to every ViewHolder, which reports whole-row taps through it.
         */
        private MyClickListener clickListener;

        public AllRecyclerAdapter(MyClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_fragment_layout, parent, false);
            return new ViewHolder(itemView, clickListener);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

            // Rows outside the combined size of the four lists are left unbound.
            if (position >= 0 && position < orderItems.size() + inquiryItems.size() + finishedInquiryItems.size() + finishedOrderItems.size()) {
                ViewHolder viewHolder = (ViewHolder) holder;
                // All three cases set the same divider colour, so every row looks alike whatever
                // its position.
                switch (position % 3) {
                    case 0:
                        viewHolder.llLine.setBackgroundColor(getActivity().getResources().getColor(R.color.black_10));
                        break;
                    case 1:
                        viewHolder.llLine.setBackgroundColor(getActivity().getResources().getColor(R.color.black_10));
                        break;
                    case 2:
                        viewHolder.llLine.setBackgroundColor(getActivity().getResources().getColor(R.color.black_10));
                        break;
                }
                // && binds tighter than ||, so this matches either the pending-order range or the
                // finished-order range. With sizes 2, 1, 3 and 1, that is positions 0–1 and 3–5.
                if (position >= 0
                        && position < orderItems.size()
                        || position >= (orderItems.size() + inquiryItems.size())
                        && position < (orderItems.size() + inquiryItems.size() + finishedOrderItems.size())) {
                    final HomeAppointmentListData.HomeAppointmentListItemDetail detail;
                    if (position >= 0 && position < orderItems.size()) {
                        detail = orderItems.get(position);
                        //设置口点提示
                        if (!StringUtil.isEmpty(detail.getDoctorDoorEndAmount()) && Double.parseDouble(detail.getDoctorDoorEndAmount()) > 0) {
                            viewHolder.koudian_tv.setText("多返" + detail.getKdbl() + "%");
                            viewHolder.koudian_tv.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.koudian_tv.setVisibility(View.GONE);
                        }
                    } else {
                        // The finished-order index skips both pending lists. With sizes 2 and 1,
                        // position 4 maps to finishedOrderItems[1].
                        detail = finishedOrderItems.get(position - (orderItems.size() + inquiryItems.size()));
                        viewHolder.koudian_tv.setVisibility(View.GONE);
                    }
                    // Holders are recycled, so each bind installs a fresh listener capturing this
                    // row's detail. Roles 004/005 open the quote screen, 003 opens the
                    // confirmation screen, 009 grabs with type "2", and all others grab with "0".
                    viewHolder.tvQiangyueSelect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (detail.getRoleCode().equals("004") || detail.getRoleCode().equals("005")) {
                                Intent intent = new Intent(getActivity(), OfferActivity.class);
                                intent.putExtra("info", detail);
                                startActivity(intent);
                            } else if (detail.getRoleCode().equals("003")) {
                                Intent intent = new Intent(getActivity(), PzConfirmOrderActivity.class);
                                intent.putExtra("info", detail);
                                startActivity(intent);
                            } else if (detail.getRoleCode().equals("009")) {//配药
                                orderGrabOrIgnore(detail.getOrderId(), "2");
                            } else {
                                orderGrabOrIgnore(detail.getOrderId(), "0");
                            }
                        }
                    });
                    viewHolder.tvHulveSelect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Ignoring an order always sends type "1", whatever its role.
                            orderGrabOrIgnore(detail.getOrderId(), "1");
                        }
                    });
                    //显示特派的标志
                    if (!TextUtils.isEmpty(detail.getOrderType()) && detail.getOrderType().equals("0")) {
                        viewHolder.special_tip.setVisibility(View.VISIBLE);
                        viewHolder.special_tip.setText("特派");
                    } else {
                        viewHolder.special_tip.setVisibility(View.GONE);
                    }
                    // These defaults are reset before the role branches because a recycled holder
                    // may still carry visibility and text from another row.
                    viewHolder.timeStartEndDistanceLl.setVisibility(View.VISIBLE);
                    viewHolder.tvQiangyueSelect.setText("抢约");
                    viewHolder.tvQiangyueSelect.setBackgroundResource(R.drawable.fragment_main_qiangyue);

                    viewHolder.serviceTypeTv.setText(detail.getService());
                    viewHolder.servicePriceTv.setVisibility(View.VISIBLE);
                    viewHolder.servicePriceTitleTv.setVisibility(View.GONE);
                    viewHolder.serviceTimeTitleTv.setVisibility(View.VISIBLE);
                    // For role 003 the button text follows the special-dispatch flag. A
                    // registration-type service also shows the profession title and a different
                    // time label.
                    if (detail.getRoleCode().equals("003")) {
                        //显示特派的标志
                        if (!TextUtils.isEmpty(detail.getOrderType()) && detail.getOrderType().equals("0")) {
                            viewHolder.tvQiangyueSelect.setText("特派");
                        } else {
                            viewHolder.tvQiangyueSelect.setText("抢约");
                        }
                        if (detail.getService().equals("名医挂号")) {
                            if (!TextUtils.isEmpty(detail.getProfessionName())) {
                                String title = detail.getProfessionName();
                                viewHolder.servicePriceTitleTv.setText(title);
                                viewHolder.servicePriceTitleTv.setVisibility(View.VISIBLE);
                            }
                            viewHolder.serviceTimeTitleTv.setText("挂号时间");
                        } else {
                            viewHolder.serviceTimeTitleTv.setText("服务时间");
                            viewHolder.professionTv.setVisibility(View.GONE);
                        }
                        // The description joins hospital, both departments and doctor name,
                        // skipping any that are empty. The hospital ends with a line break.
                        StringBuilder sb = new StringBuilder();
                        if (!TextUtils.isEmpty(detail.getHospital())) {
                            sb.append(detail.getHospital() + "\n");
                        }
                        if (!TextUtils.isEmpty(detail.getDepart1())) {
                            sb.append(detail.getDepart1() + "   ");
                        }
                        if (!TextUtils.isEmpty(detail.getDepart2())) {
                            sb.append(detail.getDepart2() + "   ");
                        }
                        if (!TextUtils.isEmpty(detail.getDoctorName())) {
                            sb.append("医生  " + detail.getDoctorName());
                        }
                        viewHolder.tvDescriptionContent.setText(sb.toString());
                        viewHolder.professionTv.setVisibility(View.GONE);
                        viewHolder.servicedistance_ll.setVisibility(View.VISIBLE);
                        viewHolder.img_distance.setVisibility(View.GONE);
                        viewHolder.tv_orderid.setText("预约号 " + detail.getOrderId());
                        viewHolder.tv_orderid.setVisibility(View.GONE);
                        viewHolder.servicePriceTv.setVisibility(View.VISIBLE);
                        /**
                         * 计算时间差，超过30分钟则显示已过期
                         */
                        long sysdateTime = 0;
                        try {
                            sysdateTime = parseDate(detail.getSysDate(), "yyyy-MM-dd HH:mm:ss");
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        long createTime = 0;
                        try {
                            createTime = parseDate(detail.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // This is the same 30-minute rule as the click handler. If 12 minutes
                        // remain the button stays as set above, and at 0 it shows the expired
                        // label.
                        long offTime = sysdateTime - createTime;
                        int timeOff = (int) (offTime / 1000 / 60);
                        timeOff = 30 - timeOff<=0?0:30 - timeOff;
                        String timeOff_string = "";
                        if (timeOff == 0) {
                            timeOff_string = "0";
                        } else {
                            timeOff_string = timeOff + "";
                        }
                        if ("0".equals(timeOff_string)) {
                            viewHolder.tv_time_off.setVisibility(View.GONE);
                            viewHolder.tvQiangyueSelect.setText("已过期");
                            // setOnClickListener makes the view clickable again on every bind, so
                            // this setting only holds until the holder is next bound.
                            viewHolder.tvQiangyueSelect.setClickable(false);
                            viewHolder.tvQiangyueSelect.setBackgroundResource(R.drawable.fragment_main_qiangyue_noclick);
                        }
                    } else if (detail.getRoleCode().equals("001") || detail.getRoleCode().equals("002")) {
                        viewHolder.servicePriceTitleTv.setText("服务费");
                        viewHolder.servicePriceTitleTv.setVisibility(View.GONE);
                        viewHolder.serviceTimeTitleTv.setText("服务时间");
                        viewHolder.professionTv.setVisibility(View.GONE);
                        viewHolder.tv_time_off.setVisibility(View.GONE);
                        String age = "";
                        String sex = "";
                        if (!TextUtils.isEmpty(detail.getUserAge())) {
                            age = detail.getUserAge();
                        }
                        if (!TextUtils.isEmpty(detail.getUserSex())) {
                            // A sex value of "0" gives one label and any other non-empty value
                            // gives the other. An empty value leaves that part blank in the text.
                            if ("0".equals(detail.getUserSex())) {
                                sex = "男";
                            } else {
                                sex = "女";
                            }
                        }
                        String addressStr = "";
                        if (TextUtils.isEmpty(detail.getDescription())) {
                            // An empty description is shown as a voice-message note instead of the
                            // text.
                            addressStr = detail.getRealName() + "(为" + detail.getRelationship() + "预约," + sex + "," + age + "岁)" + "\n" + "发来语音消息";
                        } else {
                            addressStr = detail.getRealName() + "(为" + detail.getRelationship() + "预约," + sex + "," + age + "岁)" + "\n" + detail.getDescription();
                        }
                        viewHolder.tvDescriptionContent.setText(addressStr);
                        viewHolder.servicedistance_ll.setVisibility(View.VISIBLE);
                        viewHolder.tv_orderid.setVisibility(View.GONE);
                    } else if (detail.getRoleCode().equals("004") || detail.getRoleCode().equals("005")) {
                        // For roles 004 and 005 the button offers a quote. While time remains,
                        // tv_time_off shows the minutes left, and once expired the button is
                        // disabled.
                        viewHolder.tvQiangyueSelect.setText("报价");
                        /**
                         * 计算时间差，超过30分钟则显示已过期，否则显示报价剩余时间
                         */
                        long sysdateTime = 0;
                        try {
                            sysdateTime = parseDate(detail.getSysDate(), "yyyy-MM-dd HH:mm:ss");
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        long createTime = 0;
                        try {
                            createTime = parseDate(detail.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        long offTime = sysdateTime - createTime;
                        int timeOff = (int) (offTime / 1000 / 60);
                        timeOff = 30 - timeOff<=0?0:30 - timeOff;
                        String timeOff_string = "";
                        if (timeOff == 0) {
                            timeOff_string = "0";
                        } else {
                            timeOff_string = timeOff + "";
                        }
                        if ("0".equals(timeOff_string)) {
                            viewHolder.tv_time_off.setVisibility(View.GONE);
                            viewHolder.tvQiangyueSelect.setText("已过期");
                            viewHolder.tvQiangyueSelect.setClickable(false);
                            viewHolder.tvQiangyueSelect.setBackgroundResource(R.drawable.fragment_main_qiangyue_noclick);
                        } else {
                            // The three spans share one size, and only the minute count is red.
                            // For 12 minutes left, the label's three parts read in order with "12"
                            // highlighted.
                            TextParser parser = new TextParser();
                            parser.append("报价剩余", scaleToPixels(16), Color.BLACK);
                            parser.append(timeOff_string, scaleToPixels(16), Color.parseColor("#FF3B30"));
                            parser.append("分钟", scaleToPixels(16), Color.BLACK);
                            viewHolder.tvQiangyueSelect.setClickable(true);
                            viewHolder.tvQiangyueSelect.setBackgroundResource(R.drawable.fragment_main_qiangyue_bg);
                            parser.parse(viewHolder.tv_time_off);
                            viewHolder.tv_time_off.setVisibility(View.VISIBLE);
                        }

                        if (!TextUtils.isEmpty(detail.getProfessionName())) {
                            String title = detail.getProfessionName();
                            viewHolder.professionTv.setText(title);
                        }
                        viewHolder.professionTv.setVisibility(View.GONE);
                        viewHolder.serviceTimeTitleTv.setText("服务时间");
                        viewHolder.tv_orderid.setVisibility(View.GONE);
                        viewHolder.servicedistance_ll.setVisibility(View.GONE);
                        viewHolder.servicePriceTitleTv.setVisibility(View.VISIBLE);
                        String age = "";
                        String sex = "";
                        if (!TextUtils.isEmpty(detail.getUserAge())) {
                            age = detail.getUserAge();
                        }
                        if (!TextUtils.isEmpty(detail.getUserSex())) {
                            if ("0".equals(detail.getUserSex())) {
                                sex = "男";
                            } else {
                                sex = "女";
                            }
                        }
                        // Role 004 shows its times value with a weeks suffix, and role 005 with a
                        // months suffix plus the service address. An empty value shows nothing.
                        if (detail.getRoleCode().equals("004")) {
                            String addressStr = "";
                            if (TextUtils.isEmpty(detail.getDescription())) {
                                addressStr = detail.getRealName() + "(为" + detail.getRelationship() + "预约," + sex + "," + age + "岁)" + "\n" + "发来语音消息";
                            } else {
                                addressStr = detail.getRealName() + "(为" + detail.getRelationship() + "预约," + sex + "," + age + "岁)" + "\n" + detail.getDescription();
                            }
                            viewHolder.tvDescriptionContent.setText(addressStr);
                            viewHolder.servicePriceTitleTv.setText(TextUtils.isEmpty(detail.getTimes()) ? "" : detail.getTimes() + "周");
                            viewHolder.servicePriceTitleTv.setVisibility(View.VISIBLE);
                        } else {
                            String addressStr = detail.getRealName() + "(为" + detail.getRelationship() + "预约," + sex + "," + age + "岁)" + "\n" + "服务地点 " + detail.getAddress();
                            viewHolder.tvDescriptionContent.setText(addressStr);
                            viewHolder.servicePriceTitleTv.setText(TextUtils.isEmpty(detail.getTimes()) ? "" : detail.getTimes() + "个月");
                            viewHolder.servicePriceTitleTv.setVisibility(View.VISIBLE);
                        }
                    } else if (detail.getRoleCode().equals("006")) {
                        // Role 006 always shows the service address rather than a description.
                        viewHolder.servicePriceTitleTv.setVisibility(View.GONE);
                        viewHolder.serviceTimeTitleTv.setText("服务时间");
                        viewHolder.professionTv.setVisibility(View.GONE);
                        viewHolder.tv_time_off.setVisibility(View.GONE);
                        String age = "";
                        String sex = "";
                        if (!TextUtils.isEmpty(detail.getUserAge())) {
                            age = detail.getUserAge();
                        }
                        if (!TextUtils.isEmpty(detail.getUserSex())) {
                            if ("0".equals(detail.getUserSex())) {
                                sex = "男";
                            } else {
                                sex = "女";
                            }
                        }
                        String addressStr = detail.getRealName() + "(为" + detail.getRelationship() + "预约," + sex + "," + age + "岁)" + "\n" + "服务地点 " + detail.getAddress();
                        viewHolder.tvDescriptionContent.setText(addressStr);
                        viewHolder.servicedistance_ll.setVisibility(View.VISIBLE);
                        viewHolder.tv_orderid.setVisibility(View.GONE);
                    } else if (detail.getRoleCode().equals("007")) {
                        // Role 007 hides the time and distance block and shows the description, or
                        // the voice-message note when it is empty.
                        viewHolder.timeStartEndDistanceLl.setVisibility(View.GONE);
                        viewHolder.servicePriceTitleTv.setVisibility(View.GONE);
                        viewHolder.professionTv.setVisibility(View.GONE);
                        viewHolder.tv_time_off.setVisibility(View.GONE);
                        String age = "";
                        String sex = "";
                        if (!TextUtils.isEmpty(detail.getUserAge())) {
                            age = detail.getUserAge();
                        }
                        if (!TextUtils.isEmpty(detail.getUserSex())) {
                            if ("0".equals(detail.getUserSex())) {
                                sex = "男";
                            } else {
                                sex = "女";
                            }
                        }
                        String addressStr = "";
                        if (TextUtils.isEmpty(detail.getDescription())) {
                            addressStr = detail.getRealName() + "(为" + detail.getRelationship() + "预约," + sex + "," + age + "岁)" + "\n" + "发来语音消息";
                        } else {
                            addressStr = detail.getRealName() + "(为" + detail.getRelationship() + "预约," + sex + "," + age + "岁)" + "\n" + detail.getDescription();
                        }
                        viewHolder.tvDescriptionContent.setText(addressStr);
                        viewHolder.servicedistance_ll.setVisibility(View.VISIBLE);
                        viewHolder.tv_orderid.setVisibility(View.GONE);
                    } else if (detail.getRoleCode().equals("008")) {
                        // Roles 008 and 009 only show the consignee's name and address. 009
                        // relabels the button, and 008 keeps the grab label.
                        viewHolder.timeStartEndDistanceLl.setVisibility(View.GONE);
                        viewHolder.tvQiangyueSelect.setText("抢约");
                        viewHolder.servicePriceTitleTv.setVisibility(View.GONE);
                        viewHolder.serviceTimeTitleTv.setText("服务时间");
                        viewHolder.serviceTimeTitleTv.setVisibility(View.GONE);
                        viewHolder.professionTv.setVisibility(View.GONE);
                        viewHolder.tv_time_off.setVisibility(View.GONE);
                        viewHolder.servicedistance_ll.setVisibility(View.GONE);
                        viewHolder.tv_orderid.setVisibility(View.GONE);
                        viewHolder.tvDescriptionContent.setText("收货人      " + detail.getConsigneeName() + "\n" + "收货地址  " + detail.getConsigneeAddress());
                    } else if (detail.getRoleCode().equals("009")) {
                        viewHolder.timeStartEndDistanceLl.setVisibility(View.GONE);
                        viewHolder.tvQiangyueSelect.setText("配药");
                        viewHolder.servicePriceTitleTv.setVisibility(View.GONE);
                        viewHolder.serviceTimeTitleTv.setText("服务时间");
                        viewHolder.serviceTimeTitleTv.setVisibility(View.GONE);
                        viewHolder.professionTv.setVisibility(View.GONE);
                        viewHolder.tv_time_off.setVisibility(View.GONE);
                        viewHolder.servicedistance_ll.setVisibility(View.GONE);
                        viewHolder.tv_orderid.setVisibility(View.GONE);
                        viewHolder.tvDescriptionContent.setText("收货人      " + detail.getConsigneeName() + "\n" + "收货地址  " + detail.getConsigneeAddress());
                    }
                    // These fields are filled the same way for every order role. Price goes
                    // through formatPrice and creation time through formatTime, and empty values
                    // become "".
                    String money = "";
                    if (!TextUtils.isEmpty(detail.getPrice())) {
                        money = StringUtil.formatPrice(detail.getPrice());
                    }
                    viewHolder.servicePriceTv.setText(money);
                    String time = "";
                    if (!TextUtils.isEmpty(detail.getCreateTime())) {
                        time = StringUtil.formatTime(detail.getCreateTime());
                    }
                    viewHolder.serviceTimeTv.setText(time);
                    String distance = "";
                    if (!TextUtils.isEmpty(detail.getServiceTime())) {
                        distance = detail.getServiceTime();
                    }
                    viewHolder.tvServiceTimeStart.setText(distance);
                    String dis = "";
                    if (!TextUtils.isEmpty(detail.getDistance())) {
                        dis = detail.getDistance();
                    }
                    viewHolder.tvDistance.setText(dis);
                    // Finished orders hide both buttons, the arrow, the countdown and the
                    // distance, and show the completed stamp instead.
                    if (position >= (orderItems.size() + inquiryItems.size()) && position < (orderItems.size() + inquiryItems.size() + finishedOrderItems.size())) {//已完成
                        viewHolder.tvHulveSelect.setVisibility(View.GONE);
                        viewHolder.tvQiangyueSelect.setVisibility(View.GONE);
                        viewHolder.img_maked_logo.setVisibility(View.VISIBLE);
                        viewHolder.right_arrow.setVisibility(View.GONE);
                        viewHolder.tv_time_off.setVisibility(View.GONE);
                        viewHolder.img_maked_logo.setImageResource(R.drawable.icon_qiangyue_bg);
                        viewHolder.tvDistance.setVisibility(View.GONE);
                    } else {//待抢
                        // Pending 009 rows have no ignore button, and roles 003, 008 and 009 hide
                        // the distance.
                        if (detail.getRoleCode().equals("009")) {
                            viewHolder.tvHulveSelect.setVisibility(View.GONE);
                        } else {
                            viewHolder.tvHulveSelect.setVisibility(View.VISIBLE);
                        }
                        if (detail.getRoleCode().equals("003") || detail.getRoleCode().equals("009") || detail.getRoleCode().equals("008")) {//去掉距离
                            viewHolder.tvDistance.setVisibility(View.GONE);
                        } else {
                            viewHolder.tvDistance.setVisibility(View.VISIBLE);
                        }
                        viewHolder.tvQiangyueSelect.setVisibility(View.VISIBLE);
                        viewHolder.img_maked_logo.setVisibility(View.GONE);
                        viewHolder.right_arrow.setVisibility(View.VISIBLE);
                    }

                    // Price visibility is decided last, overriding anything a role branch set
                    // above.
                    if (!TextUtils.isEmpty(detail.getPrice())) {
                        viewHolder.servicePriceTv.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.servicePriceTv.setVisibility(View.GONE);
                    }

                } else if (position >= orderItems.size() && position < orderItems.size() + inquiryItems.size()
                || position >= (orderItems.size() + inquiryItems.size() + finishedOrderItems.size()) && position < orderItems.size() + inquiryItems.size() + finishedOrderItems.size() + finishedInquiryItems.size()) {   //问诊部分
                    viewHolder.koudian_tv.setVisibility(View.GONE);
                    final HomeAppointmentListData.HomeAppointmentListItemDetail detail;
                    if (position >= orderItems.size() && position < orderItems.size() + inquiryItems.size()) {
                        detail = inquiryItems.get(position - orderItems.size());
                    } else {
                        // The finished-inquiry index skips the three lists before it. Position 6
                        // minus 2 + 1 + 3 gives finishedInquiryItems[0].
                        detail = finishedInquiryItems.get(position - (orderItems.size() + inquiryItems.size() + finishedOrderItems.size()));
                    }
                    // Inquiry rows grab with "0" and ignore with "1" through inquiryGrabOrIgnore,
                    // whatever their role code.
                    viewHolder.tvQiangyueSelect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            inquiryGrabOrIgnore(detail.getOrderId(), "0");
                        }
                    });

                    // The clickable background is restored because a recycled holder may carry the
                    // disabled background from an expired order row.
                    viewHolder.tvQiangyueSelect.setBackgroundResource(R.drawable.fragment_main_qiangyue_bg);
                    viewHolder.tvHulveSelect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            inquiryGrabOrIgnore(detail.getOrderId(), "1");
                        }
                    });
                    //显示特派的标志
                    if (!TextUtils.isEmpty(detail.getOrderType()) && detail.getOrderType().equals("0")) {
                        viewHolder.special_tip.setVisibility(View.VISIBLE);
                        viewHolder.special_tip.setText("特派");
                    } else {
                        viewHolder.special_tip.setVisibility(View.GONE);
                    }

                    String age = "";
                    String sex = "";
                    if (!TextUtils.isEmpty(detail.getUserAge())) {
                        age = detail.getUserAge();
                    }
                    if (!TextUtils.isEmpty(detail.getUserSex())) {
                        if (detail.getUserSex().equals("0")) {
                            sex = "男";
                        } else {
                            sex = "女";
                        }
                    }
                    // Inquiry rows hide the time, price, distance and title parts that order rows
                    // may have shown in this holder.
                    viewHolder.timeStartEndDistanceLl.setVisibility(View.GONE);
                    viewHolder.servicePriceTv.setVisibility(View.GONE);
                    viewHolder.professionTv.setVisibility(View.GONE);
                    viewHolder.servicedistance_ll.setVisibility(View.GONE);
                    viewHolder.serviceTimeTitleTv.setVisibility(View.GONE);
                    viewHolder.tv_time_off.setVisibility(View.GONE);
                    viewHolder.servicePriceTitleTv.setVisibility(View.GONE);
                    viewHolder.tvQiangyueSelect.setText("抢答");
                    viewHolder.serviceTypeTv.setText("在线问诊");
                    String addressStr = "";
                    if (TextUtils.isEmpty(detail.getDescription())) {
                        addressStr = detail.getRealName() + "(为" + detail.getRelationship() + "预约," + sex + "," + age + "岁)" + "\n" + "发来语音消息";
                    } else {
                        addressStr = detail.getRealName() + "(为" + detail.getRelationship() + "预约," + sex + "," + age + "岁)" + "\n" + detail.getDescription();
                    }
                    viewHolder.tvDescriptionContent.setText(addressStr);

                    String money = "";
                    if (!TextUtils.isEmpty(detail.getPrice())) {
                        money = detail.getPrice();
                    }
                    viewHolder.servicePriceTv.setText(money);
                    String time = "";
                    if (!TextUtils.isEmpty(detail.getCreateTime())) {
                        time = StringUtil.formatTime(detail.getCreateTime());
                    }
                    viewHolder.serviceTimeTv.setText(time);
                    String distance = "";
                    if (!TextUtils.isEmpty(detail.getServiceTime())) {
                        distance = detail.getServiceTime();
                    }
                    viewHolder.tvServiceTimeStart.setText(distance);
                    String dis = "";
                    if (!TextUtils.isEmpty(detail.getDistance())) {
                        dis = detail.getDistance();
                    }
                    viewHolder.tvDistance.setText(dis);
                    // Finished inquiries get a different stamp drawable from finished orders.
                    // Pending ones show both buttons and the arrow.
                    if (position >= (orderItems.size() + inquiryItems.size() + finishedOrderItems.size()) && position < (orderItems.size() + inquiryItems.size() + finishedOrderItems.size() + finishedInquiryItems.size())) {//已完成
                        viewHolder.tvHulveSelect.setVisibility(View.GONE);
                        viewHolder.tvQiangyueSelect.setVisibility(View.GONE);
                        viewHolder.img_maked_logo.setVisibility(View.VISIBLE);
                        viewHolder.right_arrow.setVisibility(View.GONE);
                        viewHolder.img_maked_logo.setImageResource(R.drawable.icon_qiangda_bg);
                    } else {//待抢
                        viewHolder.tvHulveSelect.setVisibility(View.VISIBLE);
                        viewHolder.tvQiangyueSelect.setVisibility(View.VISIBLE);
                        viewHolder.img_maked_logo.setVisibility(View.GONE);
                        viewHolder.right_arrow.setVisibility(View.VISIBLE);
                    }
                }
            }

        }

        @Override
        public int getItemCount() {
            // The sum of the four lists, which must match the ranges onBindViewHolder and the
            // click handler split positions into.
            return inquiryItems.size() + orderItems.size() + finishedInquiryItems.size() + finishedOrderItems.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Every row uses the same layout and ViewHolder, so all four sections share one view
            // type.
            return 0;
        }


        class ViewHolders extends RecyclerView.ViewHolder implements View.OnClickListener {

            private MyClickListener clickListener;

            @Bind(R.id.img_icon)
            ImageView img_icon;

            @Bind(R.id.tv_title)
            TextView tv_title;

            @Bind(R.id.tv_time)
            TextView tv_time;

            @Bind(R.id.tv_remarks)
            TextView tv_remarks;

            @Bind(R.id.adver_view)
            View indexview;

            /**
             * This constructor passes no item view to the superclass.
             */
            protected ViewHolders() {
                super(null);
            }

            @Override
            public void onClick(View v) {
                // Reports the holder's position only when a listener was set.
                if (clickListener != null)
                    clickListener.onItemClick(getPosition());
            }
        }

        /**
         * Holder for item_main_fragment_layout. onBindViewHolder reaches every field directly, so
         * all of them must exist in that layout.
         */
        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            @Bind(R.id.tv_service_time_start)
            TextView tvServiceTimeStart;
            @Bind(R.id.tv_hulve_select)
            TextView tvHulveSelect;
            @Bind(R.id.tv_qiangyue_select)
            TextView tvQiangyueSelect;
            @Bind(R.id.tv_orderid)
            TextView tv_orderid;
            @Bind(R.id.img_distance)
            ImageView img_distance;
            @Bind(R.id.service_type_tv)
            TextView serviceTypeTv;
            @Bind(R.id.service_price_title_tv)
            TextView servicePriceTitleTv;
            @Bind(R.id.service_price_tv)
            TextView servicePriceTv;
            @Bind(R.id.tv_description_content)
            TextView tvDescriptionContent;
            @Bind(R.id.tv_profession)
            TextView professionTv;
            @Bind(R.id.service_time_tip_tv)
            TextView serviceTimeTitleTv;
            @Bind(R.id.service_time_tv)
            TextView serviceTimeTv;
            @Bind(R.id.time_start_end_distance_ll)
            LinearLayout timeStartEndDistanceLl;
            @Bind(R.id.tv_distance)
            TextView tvDistance;
            @Bind(R.id.service_special_tip)
            TextView special_tip;


            @Bind(R.id.ll_line)
            ImageView llLine;

            @Bind(R.id.distance_ll)
            LinearLayout servicedistance_ll;

            @Bind(R.id.img_maked_logo)
            ImageView img_maked_logo;

            @Bind(R.id.tv_time_off)
            TextView tv_time_off;

            @Bind(R.id.ll_title)
            LinearLayout llTitle;

            @Bind(R.id.tv_koudian)
            TextView45 koudian_tv;

            @Bind(R.id.right_arrow)
            ImageView right_arrow;

            public ViewHolder(View itemView, MyClickListener clickListener) {
                super(itemView);
                // Binding happens before anything reads the fields, and a missing id fails here
                // rather than at bind time.
                ButterKnife.bind(this, itemView);
                this.clickListener = clickListener;
                // Whole-row taps come here. The grab and ignore views have their own listeners, so
                // taps on them do not reach the row.
                itemView.setOnClickListener(this);
            }

            private MyClickListener clickListener;

            @Override
            public void onClick(View v) {
                // getPosition can be -1 when the holder has no position. The range checks in
                // initRecycler's onItemClick then ignore the tap.
                if (clickListener != null)
                    clickListener.onItemClick(getPosition());
            }
        }
    }

    //上次刷新时间
    private long lastRefreshTime = 0;

}
