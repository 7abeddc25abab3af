package com.sylevo.cp365.util;

/**
 * Posted on EventBus by MGBluetoothUtil: 100 discovery started, 101 discovery finished,
 * 1000 a device was found or its bond state changed, 1001 the printer connected or disconnected.
 */
public class MGBluetoothPrinterEvent {
    private final int type;

    public MGBluetoothPrinterEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
