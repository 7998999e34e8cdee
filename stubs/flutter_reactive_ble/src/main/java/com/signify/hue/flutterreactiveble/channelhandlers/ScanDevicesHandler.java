// Stand-in for the flutter_reactive_ble plugin's Android code (it ships inside the Flutter package and is not served): Bluetooth LE is a device this host lacks.
package com.signify.hue.flutterreactiveble.channelhandlers;

/** Streams scan results to the Dart side. */
public final class ScanDevicesHandler {
    private ScanDevicesHandler() {
    }

    /** Forwards one scan result. */
    public static void c(Object sink, Object scanResult) {
        throw new UnsupportedOperationException("Bluetooth LE is not available on this host");
    }
}
