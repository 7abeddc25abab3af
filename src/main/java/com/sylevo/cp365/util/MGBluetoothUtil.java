/*
 * Takes a Bluetooth printer through discovery, pairing and connection, and reports each stage as
 * an MGBluetoothPrinterEvent on the default EventBus. startDiscovery() or connect() registers the
 * broadcast receiver. The receiver collects unbonded found devices and opens the device handed to
 * connect() once it has bonded. open() connects on a new thread and replaces the static printer,
 * so getPrinter() and getDevice() return the same object across instances. MGBluetoothPrinter
 * writes format bytes and GBK text to the socket's stream and flushes after each call.
 */
package com.sylevo.cp365.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import de.greenrobot.event.EventBus;

/**
 * Finds, pairs and connects a Bluetooth receipt printer (serial port profile) and prints on it.
 * The connected printer is kept in static state, so it outlives the screen that connected it and
 * every instance prints through it; release() only stops discovery and unregisters the receiver.
 */
public class MGBluetoothUtil {
    /**
     * socket.connect() looks up the printer's service record under this UUID before opening the
     * RFCOMM channel.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Static, so every MGBluetoothUtil sees the same printer and release() leaves it open; it is
     * null while nothing is connected.
     */
    private static MGBluetoothPrinter printer;

    private final Context context;
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Unbonded devices seen since the last startDiscovery(); bonded ones come from
     * getPairedDevices() instead.
     */
    private final List<BluetoothDevice> foundDevices = new ArrayList<>();
    /**
     * The device connect() started bonding; the receiver opens it once it is bonded and clears
     * this field.
     */
    private BluetoothDevice pairing;
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                EventBus.getDefault().post(new MGBluetoothPrinterEvent(100));
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                EventBus.getDefault().post(new MGBluetoothPrinterEvent(101));
            } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // A device reported again in the same run is not added twice, and bonded devices
                // are left out.
                if (device.getBondState() != BluetoothDevice.BOND_BONDED && !foundDevices.contains(device)) {
                    foundDevices.add(device);
                }
                EventBus.getDefault().post(new MGBluetoothPrinterEvent(1000));
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                    foundDevices.remove(device);
                    // Only the device passed to connect() is opened here. Any other bond just
                    // moves that device out of the found list and refreshes listeners.
                    if (device.equals(pairing)) {
                        pairing = null;
                        open(device);
                    }
                }
                EventBus.getDefault().post(new MGBluetoothPrinterEvent(1000));
            }
        }
    };

    public MGBluetoothUtil(Context context) {
        this.context = context;
    }

    public void startDiscovery() {
        register();
        foundDevices.clear();
        // A running scan is cancelled first, so the cleared list and the new run start together.
        if (adapter.isDiscovering()) {
            adapter.cancelDiscovery();
        }
        adapter.startDiscovery();
    }

    public void release() {
        adapter.cancelDiscovery();
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }

    public List<BluetoothDevice> getPairedDevices() {
        // Copies the bonded set into a new list on each call.
        return new ArrayList<>(adapter.getBondedDevices());
    }

    public List<BluetoothDevice> getFoundDevices() {
        return foundDevices;
    }

    public boolean isConnected(BluetoothDevice device) {
        // True only when the shared printer belongs to this device and its socket still reports
        // connected.
        return printer != null && printer.device.equals(device) && printer.isConnected();
    }

    /** Pairs an unbonded device first; the connection is opened once it is bonded. */
    public void connect(BluetoothDevice device) {
        // Bonding runs asynchronously, so the receiver must be registered before createBond() to
        // catch the bonded broadcast that triggers open().
        if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
            register();
            pairing = device;
            device.createBond();
        } else {
            open(device);
        }
    }

    public void disconnect(BluetoothDevice device) {
        // For any device that does not own the shared printer, nothing is closed and no event is
        // posted.
        if (printer != null && printer.device.equals(device)) {
            printer.close();
            printer = null;
            EventBus.getDefault().post(new MGBluetoothPrinterEvent(1001));
        }
    }

    public MGBluetoothPrinter getPrinter() {
        return printer;
    }

    /** The printer that is bound, or null. */
    public MGBluetoothPrinter getDevice() {
        return printer;
    }

    private void register() {
        if (!registered) {
            IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            context.registerReceiver(receiver, filter);
            registered = true;
        }
    }

    /** Connecting blocks, so it runs off the main thread and reports with event 1001. */
    private void open(final BluetoothDevice device) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A running discovery slows the connection, so it is stopped before connect().
                adapter.cancelDiscovery();
                try {
                    BluetoothSocket socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                    // Blocks until connected or throws IOException. On failure, control skips to
                    // the event below and the old printer stays open.
                    socket.connect();
                    if (printer != null) {
                        printer.close();
                    }
                    printer = new MGBluetoothPrinter(device, socket, socket.getOutputStream());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Sent after success and failure alike, so listeners check isConnected() to tell
                // them apart.
                EventBus.getDefault().post(new MGBluetoothPrinterEvent(1001));
            }
        }).start();
    }

    /** An ESC/POS receipt printer on an open socket; text is sent in GBK. */
    public static class MGBluetoothPrinter {
        private final BluetoothDevice device;
        private final BluetoothSocket socket;
        private final OutputStream out;

        MGBluetoothPrinter(BluetoothDevice device, BluetoothSocket socket, OutputStream out) {
            this.device = device;
            this.socket = socket;
            this.out = out;
        }

        public boolean isConnected() {
            return socket.isConnected();
        }

        /** Centred, double size, bold. */
        public void setTitleFormat() throws IOException {
            write(0x1B, 0x61, 1, 0x1D, 0x21, 0x11, 0x1B, 0x45, 1);
        }

        /** Centred, normal size, bold. */
        public void setHeaderFormat() throws IOException {
            write(0x1B, 0x61, 1, 0x1D, 0x21, 0, 0x1B, 0x45, 1);
        }

        /** Left aligned, normal size, not bold. */
        public void setBodyFormat() throws IOException {
            write(0x1B, 0x61, 0, 0x1D, 0x21, 0, 0x1B, 0x45, 0);
        }

        /**
         * Encodes the whole string first, so one call sends one flushed block; an unsupported
         * charset or a closed socket surfaces as IOException.
         */
        public void print(String text) throws IOException {
            out.write(text.getBytes("GBK"));
            out.flush();
        }

        /**
         * OutputStream.write(int) sends only the low 8 bits of each value, and one flush follows
         * the whole sequence.
         */
        private void write(int... bytes) throws IOException {
            for (int b : bytes) {
                out.write(b);
            }
            out.flush();
        }

        void close() {
            try {
                // Failures are only printed, so disconnect() still clears the printer and posts
                // its event.
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
