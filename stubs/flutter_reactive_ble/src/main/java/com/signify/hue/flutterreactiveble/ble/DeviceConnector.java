// Stand-in for the flutter_reactive_ble plugin's Android code (it ships inside the Flutter package and is not served): Bluetooth LE is a device this host lacks.
package com.signify.hue.flutterreactiveble.ble;

/** Keeps one device's connection. Every step needs the radio. */
public final class DeviceConnector {
    private DeviceConnector() {
    }

    private static UnsupportedOperationException noBle() {
        return new UnsupportedOperationException("Bluetooth LE is not available on this host");
    }

    /** The stream of a custom GATT operation. */
    public static <T> T w(Object gatt, Object callback, Object scheduler) {
        throw noBle();
    }

    /** The connection stream for a connection event. */
    public static Object o(boolean autoConnect, DeviceConnector connector, Object event) {
        throw noBle();
    }

    /** Connects the upstream of a connection request. */
    public static <T> T C(Object function, Object upstream) {
        throw noBle();
    }

    /** Records a connection result. */
    public static Object n(DeviceConnector connector, EstablishConnectionResult result) {
        throw noBle();
    }

    /** Records a connection failure. */
    public static Object r(Object subject, Throwable error) {
        throw noBle();
    }

    /** Applies a connection update. */
    public static Object l(Object source, Object update) {
        throw noBle();
    }
}
