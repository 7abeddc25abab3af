/*
 * Shows one medicine delivery order and lets the signed-in account act on it, depending on its
 * role and the order's state. onCreate reads the order id, hooks the item list adapter to a shared
 * list and calls loadOrderDetail. That method fetches the order, copies it into the activity's
 * string fields, fills the views and calls refreshOrderStatus to pick the status text and the
 * action button's label. ClickReceiveBtn dispatches on that label: it changes the order status,
 * confirms delivery, or prints three receipts over Bluetooth on a worker thread that reports back
 * through printHandler. The receipt methods read only the values the last successful load stored.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.sylevo.cp365.CaiboApp;
import com.sylevo.cp365.R;
import com.sylevo.cp365.caibodata.BaseData;
import com.sylevo.cp365.caibodata.MedicalData;
import com.sylevo.cp365.caibodata.OrderGrabOrIgnoreData;
import com.sylevo.cp365.network.ErrorAction;
import com.sylevo.cp365.util.GlideUtil;
import com.sylevo.cp365.util.MGBluetoothUtil;
import com.sylevo.cp365.util.MyMeasureListView;
import com.sylevo.cp365.util.StringUtil;
import com.sylevo.cp365.util.Util;

import java.io.IOException;
import java.util.ArrayList;

import rx.functions.Action1;

public class MedicineShopAndDeliverDetailActivity extends BaseActivity {

    @Bind(R.id.order_details_delivery_name)
    TextView orderDetailsDeliveryName;
    @Bind(R.id.medical_detail_ll)
    LinearLayout orderDetailsLL;
    @Bind(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @Bind(R.id.order_details_delivery_phone)
    TextView orderDetailsDeliveryPhone;
    @Bind(R.id.order_detail_phone_iv)
    ImageView orderDetailDelieryPhoneIv;
    @Bind(R.id.order_details_medicalshop_addess)
    TextView orderDetailsMedeicalshopAddess;
    @Bind(R.id.order_detail_location_iv)
    ImageView orderDetailMedLocationIv;
    @Bind(R.id.order_detail_delivery_info)
    LinearLayout orderDetailDeliveryInfo;
    @Bind(R.id.order_detail_delivery_rl)
    RelativeLayout orderDetailDeliveryRl;
    @Bind(R.id.order_detail_goods_allmoney_tip)
    TextView orderDetailGoodsAllmoneyTip;
    @Bind(R.id.order_detail_goods_allmoney)
    TextView orderDetailGoodsAllmoney;
    @Bind(R.id.order_detail_status)
    TextView orderDetailStatus;
    @Bind(R.id.order_detail_reacher)
    TextView orderDetailReacher;
    @Bind(R.id.order_detail_reach_phone)
    TextView orderDetailReachPhone;
    @Bind(R.id.order_detail_reach_phone_iv)
    ImageView orderDetailReachPhoneIv;
    @Bind(R.id.order_detail_reach_address)
    TextView orderDetailReachAddress;
    @Bind(R.id.order_detail_reach_location_iv)
    ImageView orderDetailReachLocationIv;
    @Bind(R.id.order_detail_delivery_info_ll)
    LinearLayout orderDetailDeliveryInfoLl;
    @Bind(R.id.order_detail_medical_num)
    TextView orderDetailMedicalNum;
    @Bind(R.id.order_detail_medical_arrow)
    ImageView orderDetailMedicalArrow;
    @Bind(R.id.order_detail_listshow)
    LinearLayout orderDetailListshow;
    @Bind(R.id.order_detail_medical_list_ll)
    MyMeasureListView orderDetailMedicalListLl;
    @Bind(R.id.tv_create_time)
    TextView tvCreateTime;
    @Bind(R.id.tv_order_id)
    TextView tvOrderId;
    @Bind(R.id.order_detail_receive_btn)
    Button orderDetailReceiveBtn;
    /**
     * Created in onCreate. ClickReceiveBtn checks its device before printing, and the receipt
     * methods take their printer from it.
     */
    protected MGBluetoothUtil bluetoothUtil;

    /**
     * Constructed together with the activity, so the no-argument Handler attaches to the main
     * thread's looper and handleMessage runs there. The print thread sends what 0 for success and
     * -1 for any exception. Both paths close the progress dialog opened before the thread started,
     * then show the result.
     */
    Handler printHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissProgress();
            if (msg.what == 0) {
                showAlertDialog("打印成功", "提示");
            } else {
                showAlertDialog("打印失败，请检查打印机后重试", "提示");
            }
        }
    };
    /**
     * Taken from the intent in onCreate. It is sent with every request and printed on each
     * receipt.
     */
    private String orderId = "";
    // 0待抢约、1待服务、2已服务、3已取消、-1已取消、7人工取消、8待确认
    String orderStatus = "";
    /**
     * The shop, courier and customer values below are overwritten on each successful load. Click
     * listeners and receipt printers read them at the moment they run, so they see the latest
     * loaded values.
     */
    String medicalLatitudeLongitude = "";
    String medicalShopPhone = "";
    private String medicalShopOrderId = "";
    String medicalShopName = "";
    String medicalShopAddress = "";
    private String deliveryUserId = "";
    String deliveryPhone = "";
    String deliveryName = "";

    private String receiverId = "";
    String userLatitudeLongitude = "";
    String userAddress = "";
    String userPhone = "";
    String userName = "";
    String medicineStatus = "0";//配药状态    0待配药1已配好药
    /**
     * These stay null until the first successful load. String concatenation on the receipts would
     * print them as "null" before that.
     */
    String deliveryFee;
    String discount;
    String totalAmount;
    String createDate = "";
    String medicalCount = "";
    /**
     * Both are read from the current account when the activity is constructed, so an account must
     * exist by then. userPartId picks the view layout: "008" shows shop details and hides the item
     * list, "009" shows the courier and the list, and any other value gets neither branch's
     * changes.
     */
    private String userId = CaiboApp.getInstance().getCurrentAccount().userId;
    String userPartId = CaiboApp.getInstance().getCurrentAccount().userPartId;
    /**
     * The adapter is given this same list instance. Clearing and refilling it, then calling
     * notifyDataSetChanged, is how the list view updates.
     */
    ArrayList<MedicalData.DataEntity.MedicalListEntity> medicalList = new ArrayList<>();

    MedicalListAdapter medicalListAdapter;//购买药品adapter

    /**
     * false means the list is shown. Each tap on orderDetailListshow flips this flag and the
     * list's visibility together.
     */
    boolean isMedicalListCollapsed = false;

    /**
     * Set to this in onCreate. The adapter and the arrow drawable lookups use it.
     */
    Context context;


    @OnClick({R.id.order_detail_receive_btn})//接单按钮
    void ClickReceiveBtn() {
        // Dispatches on the button's current label, which refreshOrderStatus sets; a label
        // matching none of the four branches does nothing. Example: orderStatus "1", userPartId
        // "009" and medicineStatus "1" give "打印小票", which leads to the print confirmation.
        String text = orderDetailReceiveBtn.getText().toString();
        if (text.equals("抢约")) {
            // Sends type "0" for the grab action. On success updateOrderStatus closes this screen.
            updateOrderStatus(orderId, "0");
        } else if (text.equals("配药")) {

            // Sends type "2" for the dispensing action, which also closes the screen on success.
            updateOrderStatus(orderId, "2");


        } else if (text.equals("打印小票")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("确定要打印该订单吗？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Both a missing device and a device that is not connected open
                    // MGPrintOrderActivity instead of printing. Only a connected device reaches
                    // the print thread.
                    if (bluetoothUtil.getDevice() == null) {
                        //打开绑定页面
                        startActivity(new Intent(MedicineShopAndDeliverDetailActivity.this, MGPrintOrderActivity.class));
                    } else if (bluetoothUtil.getDevice().isConnected()) {
                        showProgress("打印中。。。");
                        // The three receipts print on a new thread, keeping the main thread free.
                        // The outcome reaches the UI only through printHandler, which also closes
                        // the progress dialog shown just above.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The three receipts go to one printer in this order. An
                                    // exception in any of them (a write error comes as an
                                    // unchecked one) skips the remaining ones and reports failure.
                                    printCustomerReceipt();

                                    printPharmacyReceipt();

                                    printCourierReceipt();
                                    printHandler.sendEmptyMessage(0);
                                } catch (Exception e) {
                                    printHandler.sendEmptyMessage(-1);
                                }

                            }
                        }).start();
                    } else {
                        //打开绑定页面
                        startActivity(new Intent(MedicineShopAndDeliverDetailActivity.this, MGPrintOrderActivity.class));
                    }
                }
            });
            builder.setNegativeButton("取消", null);
            builder.create().show();

        } else if (text.equals("确认已送达")) {
            // On code "0000" the detail is reloaded so the status and button show the new state;
            // otherwise the server's message is shown. This request opens no progress dialog.
            subscribe(appClient.confirmDelivered(orderId, CaiboApp.getInstance().getCurrentAccount().userId), new Action1<BaseData>() {
                @Override
                public void call(BaseData baseData) {
                    if (baseData.getCode().equals("0000")) {
                        loadOrderDetail();

                    } else {
                        showToast(baseData.getMessage());
                    }
                }
            }, new ErrorAction(this));
        }
    }

    /**
     * Sends type for orderId with the account's userId. On code "0000" with type "0" or "2" it
     * sets RESULT_OK and finishes, returning to the screen that started this one; other types only
     * close the progress dialog. A non-success code shows the server's message. Errors go through
     * ErrorAction's own handling before the dialog is closed.
     */
    private void updateOrderStatus(String orderId, final String type) {
        showProgress("正在加载，请稍后...");
        subscribe(appClient.grabOrIgnoreOrder(orderId, userId, type), new Action1<OrderGrabOrIgnoreData>() {
            @Override
            public void call(OrderGrabOrIgnoreData baseData) {
                dismissProgress();
                Log.i("wqq", "查询预约订单抢约、忽略接口 = " + baseData.toString());
                if (baseData.getCode().equals("0000")) {
                    if ("0".equals(type) || "2".equals(type)){
                        setResult(RESULT_OK);
                        finish();
                    }
                    dismissProgress();
                } else {
                    showToast(baseData.getMessage());
                }
            }
        }, new ErrorAction(this) {
            @Override
            public void call(Throwable throwable) {
                super.call(throwable);
                dismissProgress();
            }
        });
    }


    /**
     * Fetches the order; on code "0000" it stores its values, fills the common views, applies the
     * role-specific branch and attaches the item-list toggle. A non-success code and an error both
     * also end the progress dialog and the pull-to-refresh spinner, so a failed refresh does not
     * leave the spinner running.
     */
    final void loadOrderDetail() {
        showProgress("正在加载，请稍后...");
        subscribe(appClient.getMedicalOrderDetail(orderId), new Action1<MedicalData>() {
            @Override
            public void call(MedicalData baseData) {
                Log.i("cpm", "预约详情 = " + baseData.toString());
                if (baseData.getCode().equals("0000")) {
                    dismissProgress();
                    swiperefreshlayout.setRefreshing(false);

                    // These fields are what refreshOrderStatus, the listeners and the print
                    // methods read later. They are set before any of those run in this callback.
                    orderStatus = baseData.getData().getOrderStatus();
                    deliveryName = baseData.getData().getSongUserName();
                    deliveryPhone = baseData.getData().getSongUserMobile();
                    medicalShopName = baseData.getData().getMedNickName();
                    medicalShopPhone = baseData.getData().getMedUserMobile();
                    medicalShopPhone = baseData.getData().getMedUserMobile();
                    medicalLatitudeLongitude = baseData.getData().getLatitudeLongitude();
                    medicalShopAddress = baseData.getData().getMedAddress();
                    userName = baseData.getData().getUserName();
                    userPhone = baseData.getData().getUserMobile();
                    userAddress = baseData.getData().getUserAddress();
                    userLatitudeLongitude = baseData.getData().getUserLatitudeLongitude();
                    deliveryFee = baseData.getData().getTransFee();
                    discount = baseData.getData().getReducePrice();
                    totalAmount = baseData.getData().getAmount();
                    createDate = baseData.getData().getCreateDate();

                    orderDetailGoodsAllmoney.setText(baseData.getData().getAmount() + "元");

                    // An empty count keeps medicalCount and its label from the previous load. On a
                    // first load, an empty count leaves the list toggle below unattached.
                    if (!TextUtils.isEmpty(baseData.getData().getMedicalCount())){
                        medicalCount = baseData.getData().getMedicalCount();
                        orderDetailMedicalNum.setText("共"+medicalCount+"件");
                    }
                    tvOrderId.setText("预约号 " + baseData.getData().getOrderId());
                    // Shows only the first ten characters of the creation date; the receipts print
                    // createDate whole.
                    tvCreateTime.setText("发布日期 " + baseData.getData().getCreateDate().substring(0, 10));

                    // A null or empty item list leaves the previously loaded items in place rather
                    // than clearing them.
                    if (baseData.getData().getMedicalList() != null && baseData.getData().getMedicalList().size() > 0) {
                        medicalList.clear();
                        medicalList.addAll(baseData.getData().getMedicalList());
                        medicalListAdapter.notifyDataSetChanged();
                    }

                    // medicineStatus must be assigned before refreshOrderStatus, which reads it
                    // for the "009" cases.
                    medicineStatus = baseData.getData().getMedicineStatus();
                    refreshOrderStatus();

                    // For "008" the top rows show the shop name, address and phone, and the item
                    // list is hidden. Each row is filled only when its value is non-empty, so an
                    // empty value keeps whatever the row showed before.
                    if (userPartId.equals("008")) {

                        if (!TextUtils.isEmpty(medicalShopName)) {

                            orderDetailsDeliveryName.setText("药        店   " + medicalShopName);
                        }

                        if (!TextUtils.isEmpty(medicalShopAddress)) {
                            orderDetailsMedeicalshopAddess.setText("药店地址   " + medicalShopAddress);
                            orderDetailMedLocationIv.setVisibility(View.VISIBLE);
                            // The location icon opens NewMapViewActivity only when coordinates are
                            // present. The click reads the fields at tap time, so a later reload
                            // changes where it points.
                            orderDetailMedLocationIv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!StringUtil.isEmpty(medicalLatitudeLongitude)) {
                                        Intent mapviewIntent = new Intent(MedicineShopAndDeliverDetailActivity.this, NewMapViewActivity.class);
                                        mapviewIntent.putExtra("p_latitude_longitude", medicalLatitudeLongitude);
                                        mapviewIntent.putExtra("address", medicalShopAddress);
                                        startActivity(mapviewIntent);
                                    }

                                }
                            });
                        }


                        if (!TextUtils.isEmpty(medicalShopPhone)) {
                            orderDetailsDeliveryPhone.setText("药店电话   " + StringUtil.mask(medicalShopPhone, 2, 4));


                            // The call icon is shown only when the open flag is exactly "1"; an
                            // empty or other flag hides it. An empty phone skips this block,
                            // leaving the icon's visibility as it was.
                            if (!TextUtils.isEmpty(baseData.getData().getMedUserMobileOpen()) && baseData.getData().getMedUserMobileOpen().equals("1")) {
                                orderDetailDelieryPhoneIv.setVisibility(View.VISIBLE);
                                orderDetailDelieryPhoneIv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Util.showCallDialog(MedicineShopAndDeliverDetailActivity.this, "是否拨打药店电话？", new String[]{medicalShopPhone, "取消"});
                                    }
                                });


                            } else {
                                orderDetailDelieryPhoneIv.setVisibility(View.GONE);

                            }

                        }

                        orderDetailListshow.setVisibility(View.GONE);
                        orderDetailMedicalListLl.setVisibility(View.GONE);
                    }
                    // For "009" the same rows are reused: the courier's name and phone go in the
                    // top rows, and the address row shows the shop name. The item list is made
                    // visible.
                    if (userPartId.equals("009")) {

                        orderDetailListshow.setVisibility(View.VISIBLE);
                        orderDetailMedicalListLl.setVisibility(View.VISIBLE);
                        orderDetailsDeliveryName.setText("送药员   " + deliveryName);
                        orderDetailsMedeicalshopAddess.setText("药    店   " + medicalShopName);

                        if (!TextUtils.isEmpty(deliveryPhone)) {
                            orderDetailsDeliveryPhone.setText("电    话   " + StringUtil.mask(deliveryPhone, 2, 4));
                            if (!TextUtils.isEmpty(baseData.getData().getSongUserMobileOpen()) && baseData.getData().getSongUserMobileOpen().equals("1")) {
                                orderDetailDelieryPhoneIv.setVisibility(View.VISIBLE);
                                orderDetailDelieryPhoneIv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Util.showCallDialog(MedicineShopAndDeliverDetailActivity.this, "是否拨打送药人员电话？", new String[]{deliveryPhone, "取消"});
                                    }
                                });

                            } else {
                                orderDetailDelieryPhoneIv.setVisibility(View.GONE);
                            }

                        }
                    }

                    // The receiver rows are filled for both roles with the same rules as above.
                    // The map icon appears only with a non-empty address, and the call icon only
                    // when the user's open flag is "1".
                    orderDetailReacher.setText(userName);

                    if (!TextUtils.isEmpty(userAddress)) {
                        orderDetailReachAddress.setText(userAddress);
                        orderDetailReachLocationIv.setVisibility(View.VISIBLE);
                        orderDetailReachLocationIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if (!StringUtil.isEmpty(userLatitudeLongitude)) {
                                    Intent mapviewIntent = new Intent(MedicineShopAndDeliverDetailActivity.this, NewMapViewActivity.class);
                                    mapviewIntent.putExtra("p_latitude_longitude", userLatitudeLongitude);
                                    mapviewIntent.putExtra("address", userAddress);
                                    startActivity(mapviewIntent);

                                }
                            }

                        });

                    }


                    if (!TextUtils.isEmpty(userPhone)) {
                        orderDetailReachPhone.setText(StringUtil.mask(userPhone, 2, 4));
                        if (!TextUtils.isEmpty(baseData.getData().getUserMobileOpen()) && baseData.getData().getUserMobileOpen().equals("1")) {
                            orderDetailReachPhoneIv.setVisibility(View.VISIBLE);
                            orderDetailReachPhoneIv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Util.showCallDialog(MedicineShopAndDeliverDetailActivity.this, "是否拨打收货人电话？", new String[]{userPhone, "取消"});
                                }

                            });

                        } else {
                            orderDetailReachPhoneIv.setVisibility(View.GONE);
                        }
                    }


                    // The toggle is attached only when medicalCount parses to more than zero;
                    // Integer.valueOf throws on a non-numeric count. Example: "3" attaches it,
                    // while "0" or empty leaves the header without a listener.
                    if (!TextUtils.isEmpty(medicalCount) && Integer.valueOf(medicalCount) > 0) {
                        orderDetailListshow.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // A collapsed list is shown again with the up arrow; otherwise the
                                // list hides and the arrow points down.
                                if (isMedicalListCollapsed) {
                                    isMedicalListCollapsed = false;
                                    orderDetailMedicalListLl.setVisibility(View.VISIBLE);

                                    orderDetailMedicalArrow.setImageDrawable(context.getResources().getDrawable(R.drawable.my_account_uparrow_img));

                                } else {

                                    isMedicalListCollapsed = true;
                                    orderDetailMedicalListLl.setVisibility(View.GONE);
                                    orderDetailMedicalArrow.setImageDrawable(context.getResources().getDrawable(R.drawable.my_account_downarrow_img));
                                }

                            }
                        });
                    }
                } else {

                    showToast(baseData.getMessage());
                    dismissProgress();
                    swiperefreshlayout.setRefreshing(false);

                }
            }
        }, new ErrorAction(this) {
            @Override
            public void call(Throwable throwable) {
                super.call(throwable);
                dismissProgress();
                swiperefreshlayout.setRefreshing(false);
            }
        });
    }

    /**
     * Maps orderStatus, together with medicineStatus and userPartId, to the status text, the
     * delivery row and the action button. Example: "1" with userPartId "009" and medicineStatus
     * "0" shows "待服务", the delivery row and a "配药" button. Before the first load orderStatus is
     * "", and the final branch hides both the row and the button.
     */
    public final void refreshOrderStatus() {
        if ("0".equals(orderStatus)) {
            orderDetailDeliveryRl.setVisibility(View.GONE);
            orderDetailStatus.setText("待抢约");
            orderDetailReceiveBtn.setVisibility(View.VISIBLE);
            // In state "0", a "009" account sees "配药" only while medicineStatus is "0"; any other
            // value hides the button. Every other account gets "抢约".
            if (userPartId.equals("009")) {
                if (medicineStatus.equals("0")) {
                    orderDetailReceiveBtn.setText("配药");

                } else {
                    orderDetailReceiveBtn.setVisibility(View.GONE);
                }
            } else {
                orderDetailReceiveBtn.setText("抢约");
            }


        } else if ("1".equals(orderStatus)) {

            orderDetailStatus.setText("待服务");

            // In state "1", a "009" account gets the print button when medicineStatus is "1" and
            // the dispense button otherwise. Every other account gets the delivery confirmation.
            if (userPartId.equals("009")) {
                if ("1".equals(medicineStatus)){
                    orderDetailReceiveBtn.setVisibility(View.VISIBLE);
                    orderDetailReceiveBtn.setText("打印小票");
                }else {
                    orderDetailReceiveBtn.setText("配药");
                    orderDetailReceiveBtn.setVisibility(View.VISIBLE);
                }

            } else {

                orderDetailReceiveBtn.setVisibility(View.VISIBLE);
                orderDetailReceiveBtn.setText("确认已送达");
            }



            orderDetailDeliveryRl.setVisibility(View.VISIBLE);


        } else if ("2".equals(orderStatus)) {
            orderDetailDeliveryRl.setVisibility(View.VISIBLE);
            orderDetailReceiveBtn.setVisibility(View.GONE);
            orderDetailStatus.setText("已服务");
            orderDetailStatus.setVisibility(View.VISIBLE);


        } else if ("3".equals(orderStatus)) {
            // "3" and "-1" produce the same display.
            orderDetailDeliveryRl.setVisibility(View.GONE);
            orderDetailStatus.setText("已取消");
            orderDetailReceiveBtn.setVisibility(View.GONE);

        } else if ("-1".equals(orderStatus)) {

            //已取消
            orderDetailDeliveryRl.setVisibility(View.GONE);
            orderDetailStatus.setText("已取消");
            orderDetailReceiveBtn.setVisibility(View.GONE);

        } else if ("7".equals(orderStatus)) {
            orderDetailDeliveryRl.setVisibility(View.GONE);
            orderDetailReceiveBtn.setVisibility(View.GONE);
            orderDetailStatus.setText("人工取消");

        } else if ("8".equals(orderStatus)) {
            orderDetailDeliveryRl.setVisibility(View.VISIBLE);
            orderDetailReceiveBtn.setVisibility(View.GONE);
            orderDetailStatus.setText("待确认");


        } else {
            orderDetailDeliveryRl.setVisibility(View.GONE);
            orderDetailReceiveBtn.setVisibility(View.GONE);
            orderDetailStatus.setText("");

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicalshop_delivery_detail);
        getSupportActionBar().setTitle("预约详情");
        // The id comes from the "orderid" extra. replace removes every ".0" in it, not only a
        // trailing one; for example "1024.0" becomes "1024".
        orderId = getIntent().getStringExtra("orderid");
        context = this;

        bluetoothUtil = new MGBluetoothUtil(this);
        if (orderId.contains(".0")) {
            orderId = orderId.replace(".0", "");
        }
        // The container requests focus here so it holds the screen's initial focus.
        orderDetailsLL.setFocusable(true);
        orderDetailsLL.setFocusableInTouchMode(true);
        orderDetailsLL.requestFocus();
        // The adapter must exist before loadOrderDetail, because its success callback calls
        // notifyDataSetChanged on it.
        medicalListAdapter = new MedicalListAdapter(context, medicalList);
        orderDetailMedicalListLl.setAdapter(medicalListAdapter);
        medicalListAdapter.notifyDataSetChanged();

        loadOrderDetail();

        // If the load has not completed yet, orderStatus is still "", so the button and delivery
        // row start hidden until the data arrives.
        refreshOrderStatus();
        // Pull-to-refresh repeats the same load, and loadOrderDetail stops the spinner on each
        // outcome.
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadOrderDetail();
            }
        });

    }


    /**
     * Renders the activity's item list. It holds a reference to that list rather than a copy, so
     * it shows refills after notifyDataSetChanged.
     */
    public class MedicalListAdapter extends BaseAdapter {
        Context context;
        LayoutInflater inflater;
        ArrayList<MedicalData.DataEntity.MedicalListEntity> medicalList;

        private int selectedPosition = -1;

        public MedicalListAdapter(Context context, ArrayList<MedicalData.DataEntity.MedicalListEntity> medicalList) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.medicalList = medicalList;

        }

        @Override
        public int getCount() {
            return medicalList.size();
        }

        /**
         * getItem and getItemId give no per-row data; getView reads the list by position directly.
         */
        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            final MedicalData.DataEntity.MedicalListEntity medicalListParam = medicalList.get(i);
            // Rows are recycled. A new view is inflated and its children looked up once, then
            // later calls reuse the holder kept in the view's tag. Every field below is therefore
            // set on each call so a recycled row never keeps a previous item's data.
            if (view == null) {
                view = inflater.inflate(R.layout.item_medical_shop_list, null);
                viewHolder = new ViewHolder();
                viewHolder.imageView = (ImageView) view.findViewById(R.id.item_medical_img);
                viewHolder.nameView = (TextView) view.findViewById(R.id.item_medical_name);
                viewHolder.normsView = (TextView) view.findViewById(R.id.item_medical_norms);
                viewHolder.priceView = (TextView) view.findViewById(R.id.item_medical_price);
                viewHolder.numView = (TextView) view.findViewById(R.id.item_medical_num);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            GlideUtil.loadImage(context
                    , medicalListParam.getMedicalPic()
                    , viewHolder.imageView
                    , R.drawable.medical_default_img
                    , new BitmapTransformation[0]);
            viewHolder.nameView.setText(medicalListParam.getMedicalName());
            viewHolder.normsView.setText(medicalListParam.getMedicalSpec());


            // Price gets a ￥ prefix and quantity an X prefix, both using the raw strings from the
            // server.
            viewHolder.priceView.setText("￥" +medicalListParam.getMedicalAmount());
            viewHolder.numView.setText("X" + medicalListParam.getMedicalCount() );


            return view;
        }

        class ViewHolder {
            ImageView imageView;
            TextView nameView;
            TextView priceView;
            TextView numView;
            TextView normsView;

        }
    }

    /**
     * Pharmacy copy: one block per item, then the totals and the customer details. An IOException
     * is logged and rethrown unchecked, so the caller stops and reports failure.
     */
    public void printPharmacyReceipt() {

        // The printer comes from the same MGBluetoothUtil whose device ClickReceiveBtn found
        // connected.
        MGBluetoothUtil.MGBluetoothPrinter receiptPrinter = bluetoothUtil.getPrinter();
        try {
            // Each format call applies to the text printed after it: title for the copy label,
            // header for the shop and order number, body for each item block.
            receiptPrinter.setTitleFormat();
            receiptPrinter.print("药店留用" + "\n\n");
            receiptPrinter.setHeaderFormat();
            receiptPrinter.print(medicalShopName+ "\n");
            receiptPrinter.print("预约号:" + orderId + "\n\n\n");

            for (int i = 0; i < medicalList.size(); i++) {
                receiptPrinter.setBodyFormat();
                MedicalData.DataEntity.MedicalListEntity medicalListParam = medicalList.get(i);
                receiptPrinter.print("药品名称:" + medicalListParam.getMedicalName() + "\n");
                receiptPrinter.print("厂家:" + medicalListParam.getProdent() + "\n");
                receiptPrinter.print("规格:" + medicalListParam.getMedicalSpec() + "\n");
                receiptPrinter.print("单价          数量          金额" + "\n");
                String medicalAmount = medicalListParam.getMedicalAmount();//单价
                String itemCount = medicalListParam.getMedicalCount();//数量
                // The line total is unit price times quantity, to two decimals; for example
                // "12.50" and "2" give "25.00". A non-numeric price or count throws
                // NumberFormatException, which is not an IOException, so it passes straight to the
                // print thread's catch.
                String medicalPay = String.format("%.2f",(Double.parseDouble(medicalAmount) * Double.parseDouble(itemCount)));//金额

                int amountLength = medicalAmount.length();//单价长度
                int countLength = itemCount.length();//数量长度
                int payLength = medicalPay.length();//金额长度

                receiptPrinter.print("￥" +medicalAmount);//单价
                // The two gaps place the quantity between price and total. Example: price "12.50"
                // (length 5), count "2" (1), total "25.00" (5). The first gap is 16-5-2-0 = 9
                // spaces and the second is 16-5-2-1 = 8 spaces; the 2 in each covers the ￥ sign.
                receiptPrinter.print("                               ".substring(0,16-amountLength-2-((countLength-1)/2)));
                receiptPrinter.print(itemCount);//数量
                receiptPrinter.print("                               ".substring(0,16-payLength-2-((countLength+1)/2)));
                receiptPrinter.print("￥" +medicalPay + "\n");

            }
            // The totals use the order-level values from the last load, not sums of the item lines
            // above.
            receiptPrinter.print("\n");
            receiptPrinter.print("药品数量:" + medicalCount + "\n");
            receiptPrinter.print("配送费:  ￥" +deliveryFee + "\n");
            receiptPrinter.print("优惠:    ￥" + discount + "\n");
            receiptPrinter.print("应收金额:￥" +  totalAmount + "\n");
            receiptPrinter.print("日期:    " + createDate+ "\n");
            receiptPrinter.print("实收:    ￥" +  totalAmount + "\n");
            receiptPrinter.print("用户:    " + userName+ "\n");
            receiptPrinter.print("电话:    " + userPhone+ "\n");
            receiptPrinter.print("地址:    " + userAddress+ "\n");


            // A dashed line ends the copy and separates it from the next receipt.
            receiptPrinter.print("\n--------------------------------\n\n");


        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

    }


    /**
     * Customer copy: the same item blocks and totals as the pharmacy copy, plus the return notice
     * and the service line. An IOException is logged and rethrown unchecked.
     */
    public void printCustomerReceipt() {

        // Same layout as the pharmacy copy up to the date. The notice lines are then inserted
        // before the paid amount and the customer details.
        MGBluetoothUtil.MGBluetoothPrinter receiptPrinter = bluetoothUtil.getPrinter();
        try {
            receiptPrinter.setTitleFormat();
            receiptPrinter.print("\n" + "客户留用" + "\n\n");
            receiptPrinter.setHeaderFormat();
            receiptPrinter.print(medicalShopName+ "\n");
            receiptPrinter.print("预约号:" + orderId + "\n\n\n");

            for (int i = 0; i < medicalList.size(); i++) {
                receiptPrinter.setBodyFormat();
                MedicalData.DataEntity.MedicalListEntity medicalListParam = medicalList.get(i);
                receiptPrinter.print("药品名称:" + medicalListParam.getMedicalName() + "\n");
                receiptPrinter.print("厂家:" + medicalListParam.getProdent() + "\n");
                receiptPrinter.print("规格:" + medicalListParam.getMedicalSpec() + "\n");
                receiptPrinter.print("单价          数量          金额" + "\n");
                String medicalAmount = medicalListParam.getMedicalAmount();//单价
                String itemCount = medicalListParam.getMedicalCount();//数量
                // Same line-total and gap arithmetic as in printPharmacyReceipt; a change to one
                // needs the same change in the other.
                String medicalPay = String.format("%.2f",(Double.parseDouble(medicalAmount) * Double.parseDouble(itemCount)));//金额

                int amountLength = medicalAmount.length();//单价长度
                int countLength = itemCount.length();//数量长度
                int payLength = medicalPay.length();//金额长度

                receiptPrinter.print("￥" +medicalAmount);//单价
                receiptPrinter.print("                               ".substring(0,16-amountLength-2-((countLength-1)/2)));
                receiptPrinter.print(itemCount);//数量
                receiptPrinter.print("                               ".substring(0,16-payLength-2-((countLength+1)/2)));
                receiptPrinter.print("￥" +medicalPay + "\n");

            }
            receiptPrinter.print("\n");
            receiptPrinter.print("药品数量:" + medicalCount + "\n");
            receiptPrinter.print("配送费:  ￥" +deliveryFee + "\n");
            receiptPrinter.print("优惠:    ￥" + discount + "\n");
            receiptPrinter.print("应收金额:￥" +  totalAmount + "\n");
            receiptPrinter.print("日期:    " + createDate+ "\n");
            // The return notice and service line appear only on this copy.
            receiptPrinter.print("药品属特殊商品，如无质量问题，一经销售概不退换" + "\n");
            receiptPrinter.print("客服电话:4000-000-000"  + "\n\n");
            receiptPrinter.print("实收:    ￥" +  totalAmount + "\n");
            receiptPrinter.print("用户:    " + userName+ "\n");
            receiptPrinter.print("电话:    " + userPhone+ "\n");
            receiptPrinter.print("地址:    " + userAddress+ "\n\n");


            receiptPrinter.print("\n--------------------------------\n\n");


        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

    }

    /**
     * Courier copy: no item lines, only the customer, the total and the shop name. An IOException
     * is logged and rethrown unchecked.
     */
    public void printCourierReceipt() {

        // There is no item loop here, so no numbers are parsed. This copy fails only on a printer
        // IOException.
        MGBluetoothUtil.MGBluetoothPrinter receiptPrinter = bluetoothUtil.getPrinter();
        try {
            receiptPrinter.setTitleFormat();
            receiptPrinter.print("\n" + "送药员留用" + "\n\n");
            receiptPrinter.setHeaderFormat();
            // A fixed heading replaces the shop name here; the shop name is printed at the end
            // instead.
            receiptPrinter.print("健康送达" + "\n");
            receiptPrinter.print("预约号:" + orderId + "\n\n\n");
            receiptPrinter.setBodyFormat();
            receiptPrinter.print("用户:    " + userName+ "\n");
            receiptPrinter.print("电话:    " + userPhone+ "\n");
            receiptPrinter.print("地址:    " + userAddress+ "\n");
            receiptPrinter.print("总金额:  ￥" + totalAmount + "\n\n");

            // Header format is set again so the closing shop line stands out from the body lines
            // above it.
            receiptPrinter.setHeaderFormat();
            receiptPrinter.print("由" + medicalShopName + "出库");


            receiptPrinter.print("\n--------------------------------\n\n");


        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

    }
}
