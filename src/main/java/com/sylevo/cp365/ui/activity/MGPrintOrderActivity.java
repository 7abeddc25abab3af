/*
 * Lists Bluetooth devices the user can pair with, connect to or disconnect from, and closes only
 * once a connected printer is confirmed. onCreate builds the list and starts discovery, and the
 * swipe-to-refresh gesture starts it again. MGBluetoothUtil holds the paired and found device
 * lists, and the adapter reads them directly on every count and bind. The screen therefore changes
 * only when onEventMainThread gets a printer event and calls notifyDataSetChanged.
 */
package com.sylevo.cp365.ui.activity;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylevo.cp365.R;
import com.sylevo.cp365.util.MGBluetoothPrinterEvent;
import com.sylevo.cp365.util.MGBluetoothUtil;
import com.sylevo.cp365.util.recyclerutil.DividerDecoration;

public class MGPrintOrderActivity extends BaseActivity {
    protected MGBluetoothUtil bluetoothUtil;
    @Bind(R.id.rv_device_list)
    protected RecyclerView rvDeviceList;
    @Bind(R.id.pb_finding)
    protected ProgressBar pbFinding;
    @Bind(R.id.sl_refresh)
    protected SwipeRefreshLayout slRefresh;
    protected DeviceRecycleViewAdapter deviceAdapter;


    @OnClick(R.id.bt_confirm)
    protected void onConfirm() {
        // A null printer or one that is not connected keeps the screen open and shows an alert
        // asking the user to check that the printer is on.
        MGBluetoothUtil.MGBluetoothPrinter printer = bluetoothUtil.getPrinter();
        if(printer != null && printer.isConnected()){
            finish();
        }else {
            showAlertDialog("打印机无效或未连接，请检查打印机是否开启", "提示");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mgprint_order);
        // Binding must follow setContentView because it looks up the field ids in the inflated
        // layout, and the setup below uses those fields.
        ButterKnife.bind(this);
        getSupportActionBar().setTitle("蓝牙打印机");
        bluetoothUtil = new MGBluetoothUtil(this);
        deviceAdapter = new DeviceRecycleViewAdapter();
        DividerDecoration divider = new DividerDecoration(this);
        divider.init();
        rvDeviceList.addItemDecoration(divider);
        rvDeviceList.setAdapter(deviceAdapter);
        rvDeviceList.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                // A recycled row drops its button listener so the old closure no longer points at
                // its previous device; bindDevice sets a new one when the row is reused.
                holder.itemView.findViewById(R.id.bt_connect_or_disconnect).setOnClickListener(null);
            }
        });
        rvDeviceList.setLayoutManager(new LinearLayoutManager(this));
        slRefresh.setOnRefreshListener(new DiscoveryRefreshListener(this));
        // The spinner shows before discovery starts and is hidden only when event 101 arrives.
        pbFinding.setVisibility(View.VISIBLE);
        bluetoothUtil.startDiscovery();
    }

    @Override
    protected void onDestroy() {
        // The util frees what it holds before the activity is torn down.
        bluetoothUtil.release();
        super.onDestroy();
    }

    public void onEventMainThread(MGBluetoothPrinterEvent event) {
        // Every handled code redraws the list because the adapter reads the util's lists live; 101
        // also hides the spinner and ends the swipe refresh, and codes not listed are ignored.
        switch (event.getType()) {
            // discovery finished
            case 101:
                pbFinding.setVisibility(View.GONE);
                slRefresh.setRefreshing(false);
                deviceAdapter.notifyDataSetChanged();
                break;
            // discovery started
            case 100:
                pbFinding.setVisibility(View.VISIBLE);
                deviceAdapter.notifyDataSetChanged();
                break;
            // These two codes only redraw the rows and leave the spinner and refresh state
            // unchanged.
            case 1000:
            case 1001:
                deviceAdapter.notifyDataSetChanged();
                break;
        }
    }

    protected class DeviceListItemViewHodler extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_device_name)
        protected TextView tvDeviceName;
        @Bind(R.id.pb_connecting)
        protected ProgressBar pbConnecting;
        @Bind(R.id.bt_connect_or_disconnect)
        protected Button btConnectOrDisconnect;

        public DeviceListItemViewHodler(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public final void bindDevice(final BluetoothDevice device) {
            // The button depends on state: a connected device gets the disconnect label, its
            // background and a disconnect listener; otherwise it reads connect if bonded or pair
            // if not, and both call connect.
            tvDeviceName.setText(device.getName());
            if (bluetoothUtil.isConnected(device)) {
                btConnectOrDisconnect.setText("断开");
                btConnectOrDisconnect.setBackground(getResources().getDrawable(R.drawable.bg_button_disconnect));
                btConnectOrDisconnect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bluetoothUtil.disconnect(device);
                    }
                });
            } else {
                if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                    btConnectOrDisconnect.setText("连接");
                } else {
                    btConnectOrDisconnect.setText("配对");
                }
                btConnectOrDisconnect.setBackground(getResources().getDrawable(R.drawable.bg_button_connect));
                btConnectOrDisconnect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bluetoothUtil.connect(device);
                    }
                });
            }
        }
    }

    protected class DeviceRecycleViewAdapter extends RecyclerView.Adapter {
        @Override
        public int getItemCount() {
            // Paired devices come first, then found ones; for example, 2 paired and 3 found give 5
            // rows.
            return bluetoothUtil.getPairedDevices().size() + bluetoothUtil.getFoundDevices().size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DeviceListItemViewHodler viewHodler = (DeviceListItemViewHodler) holder;
            BluetoothDevice device;
            // Positions past the last paired index map into the found list: with 2 paired,
            // position 3 becomes found index 1, while positions 0 and 1 read the paired list.
            if (position > bluetoothUtil.getPairedDevices().size() - 1) {
                int pos = position - bluetoothUtil.getPairedDevices().size();
                device = bluetoothUtil.getFoundDevices().get(pos);
            } else {
                device = bluetoothUtil.getPairedDevices().get(position);
            }
            viewHodler.bindDevice(device);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = getLayoutInflater().inflate(R.layout.item_bluetooth_printer, parent, false);
            return new DeviceListItemViewHodler(itemView);
        }
    }

    static class DiscoveryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        final MGPrintOrderActivity activity;

        DiscoveryRefreshListener(MGPrintOrderActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh() {
            // Pulling to refresh starts discovery again, and the refresh indicator keeps spinning
            // until event 101 calls setRefreshing(false).
            activity.bluetoothUtil.startDiscovery();
        }
    }
}
