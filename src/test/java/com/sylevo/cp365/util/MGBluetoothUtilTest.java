/*
 * Drives MGBluetoothUtil end to end against Robolectric's shadowed adapter and device. Discovery
 * broadcasts fill the found list and post bus events. Connecting to an unbonded device only starts
 * pairing, and the connection opens after a bond-state broadcast. A second instance, made after
 * the first is released, still sees that connection and prints through it. The printed bytes are
 * read back from the shadowed socket. Each test registers one Events collector on the default
 * EventBus and unregisters it afterwards, so assertions see only this test's event types.
 */
package com.sylevo.cp365.util;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import de.greenrobot.event.EventBus;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The printer is Robolectric's shadowed Bluetooth device; what is printed is read from its socket. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MGBluetoothUtilTest {
    /**
     * EventBus subscriber that records the type of each MGBluetoothPrinterEvent. A
     * CopyOnWriteArrayList lets the polling loop read the list while another thread adds to it.
     */
    public static class Events {
        public final List<Integer> types = new CopyOnWriteArrayList<>();

        public void onEvent(MGBluetoothPrinterEvent event) {
            types.add(event.getType());
        }
    }

    private final Events events = new Events();
    private Application app;
    private BluetoothAdapter adapter;
    private BluetoothDevice device;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Grants the Bluetooth runtime permissions up front so permission checks on the shadowed
        // application pass.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        // Registers before any MGBluetoothUtil exists so the first events are caught; tearDown
        // must unregister, or the default bus keeps this collector for later tests.
        EventBus.getDefault().register(events);
        adapter = BluetoothAdapter.getDefaultAdapter();
        device = adapter.getRemoteDevice("00:11:22:33:44:55");
        // A non-ASCII name, so the device is not told apart only by ASCII text.
        shadowOf(device).setName("收银打印机");
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
    }

    @Test
    public void pairsAFoundPrinterAndPrintsThroughItAfterTheScreenIsReleased() throws Exception {
        MGBluetoothUtil screen = new MGBluetoothUtil(app);
        screen.startDiscovery();
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_STARTED));
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        // Broadcasts are delivered through the main looper, so it must be idled before the found
        // list and events are checked.
        shadowOf(getMainLooper()).idle();
        assertEquals(Collections.singletonList(device), screen.getFoundDevices());
        // containsAll ignores order and any extra events; it only needs these three types to have
        // been posted.
        assertTrue(events.types.containsAll(java.util.Arrays.asList(100, 1000, 101)));

        // Not bonded yet: connecting pairs first, and the connection opens once the bond is made.
        screen.connect(device);
        // While pairing is pending, no device is held yet.
        assertNull(screen.getDevice());
        // Bond state and the adapter's bonded set are both updated before the broadcast, so the
        // receiver sees the device as bonded when it runs.
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        shadowOf(getMainLooper()).idle();
        // The connection completes off the test thread, so this polls for event 1001 up to 100
        // times 50 ms, about 5 seconds, instead of asserting at once.
        for (int i = 0; i < 100 && !events.types.contains(1001); i++) {
            Thread.sleep(50);
        }
        assertTrue(screen.isConnected(device));
        assertEquals(Collections.singletonList(device), screen.getPairedDevices());
        // Once the device is paired it is expected to leave the found list.
        assertTrue(screen.getFoundDevices().isEmpty());
        screen.release();

        // The detail screen's own instance prints on the printer the pairing screen connected.
        MGBluetoothUtil detail = new MGBluetoothUtil(app);
        // This instance was made after screen.release(), yet it reports the connected device.
        assertTrue(detail.getDevice().isConnected());
        MGBluetoothUtil.MGBluetoothPrinter printer = detail.getPrinter();
        printer.setTitleFormat();
        printer.print("客户留用\n");
        printer.setBodyFormat();
        printer.print("单价  ￥12.50\n");

        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        // The bytes setTitleFormat is expected to write, which come before the title text.
        expected.write(new byte[]{0x1B, 0x61, 1, 0x1D, 0x21, 0x11, 0x1B, 0x45, 1});
        // Text is expected on the wire encoded as GBK, so the Chinese characters and ￥ become GBK
        // bytes.
        expected.write("客户留用\n".getBytes("GBK"));
        expected.write(new byte[]{0x1B, 0x61, 0, 0x1D, 0x21, 0, 0x1B, 0x45, 0});
        expected.write("单价  ￥12.50\n".getBytes("GBK"));
        // The test relies on this call returning the socket the util wrote to, so this serial port
        // profile UUID must match the one the util connects with.
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        InputStream printed = shadowOf(socket).getOutputStreamSink();
        // available() covers every byte written so far, so a single read gets the whole print job.
        byte[] bytes = new byte[printed.available()];
        printed.read(bytes);
        assertArrayEquals(expected.toByteArray(), bytes);

        // Disconnecting must clear the held device and close the socket.
        detail.disconnect(device);
        assertNull(detail.getDevice());
        assertFalse(socket.isConnected());
    }
}
