// Stand-in for the flutter_reactive_ble plugin's Android code (it ships inside the Flutter package and is not served): Bluetooth LE is a device this host lacks.
package com.signify.hue.flutterreactiveble.ble;

/** The plugin's client of the radio. Every step needs the radio. */
public final class ReactiveBleClient {
    private ReactiveBleClient() {
    }

    private static UnsupportedOperationException noBle() {
        return new UnsupportedOperationException("Bluetooth LE is not available on this host");
    }

    /** Maps a connection result for a device. */
    public static Object z(String deviceId, EstablishConnectionResult result) {
        throw noBle();
    }

    /** Maps bytes written to a device. */
    public static Object e(String deviceId, byte[] value) {
        throw noBle();
    }

    /** The single source for a value of a connection. */
    public static <T> T q(Object owner, Object value) {
        throw noBle();
    }

    /** Requests a connection priority once connected. */
    public static Object h(ConnectionPriority priority, String deviceId, EstablishConnectionResult result) {
        throw noBle();
    }

    /** Maps a status code for a device. */
    public static Object resultForDevice(Integer status, String deviceId) {
        throw noBle();
    }
}
